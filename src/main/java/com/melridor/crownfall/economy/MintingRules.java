package com.melridor.crownfall.economy;

/**
 * Fee mechanics for minting: the mint keeps a flat 10% of an ingot's value.
 */
public final class MintingRules {

    public static final long COPPER_INGOT_PENNIES = 16L;

    public static final long SILVER_INGOT_PENNIES = 800L;

    public static final long GOLD_INGOT_PENNIES = 20_000L;

    private MintingRules() {}

    /** What the minter receives from an ingot of the given base value. */
    public static long minterShare(long ingotPennies) {
        // Multiplying before dividing keeps precision; integer division rounds down, so 16 pennies
        // gives 14 to the minter.
        return ingotPennies * 9L / 10L;
    }

    /** Fee retained by the mint. */
    public static long mintFee(long ingotPennies) {
        // Computed as a remainder so share plus fee always equals the ingot value; 16 pennies
        // leaves a fee of 2.
        return ingotPennies - minterShare(ingotPennies);
    }
}
