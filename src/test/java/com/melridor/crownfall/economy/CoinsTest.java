/*
 * Checks the coin arithmetic without a world: rendering a penny count as gold, silver and copper
 * parts, clamping sums into zero to Coins.MAX_VALUE, and splitting a copper ingot's value between
 * minter and mint.
 */
package com.melridor.crownfall.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CoinsTest {

    @Test
    void formatOmitsZeroDenominations() {
        // A gold coin counts 10,000 pennies and a silver 100, so 12,345 splits into 1g 23s 45c;
        // 20,005 has no silver and that part is left out.
        assertEquals("1g 23s 45c", Coins.format(12_345));
        assertEquals("0c", Coins.format(0));
        assertEquals("2g 5c", Coins.format(20_005));
        assertEquals("-1s", Coins.format(-100));
    }

    @Test
    void addClampedStopsAtTheCapAndAtZero() {
        assertEquals(Coins.MAX_VALUE, Coins.addClamped(Coins.MAX_VALUE - 1, 10));
        // The raw sum overflows a long, yet the result must still be the cap.
        assertEquals(Coins.MAX_VALUE, Coins.addClamped(Long.MAX_VALUE - 1, Long.MAX_VALUE));
        assertEquals(0, Coins.addClamped(5, -10));
        assertEquals(15, Coins.addClamped(5, 10));
    }

    @Test
    void mintingKeepsTenPercentRoundedForTheMint() {
        long ingot = MintingRules.COPPER_INGOT_PENNIES;
        assertEquals(14, MintingRules.minterShare(ingot));
        assertEquals(2, MintingRules.mintFee(ingot));
    }
}
