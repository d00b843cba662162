/*
 * Plays the coin economy through the test host's console verbs on a single world and player, with
 * JUnit running the methods in their @Order sequence. State carries from test to test: the penny
 * picked up in the first lands in the purse filled in the second, the 220 balance feeds the
 * withdrawal test, ingots left in the inventory are minted later, and each fee-pool assertion is
 * taken relative to the pool read at its start. Helpers locate stacks by item, read the purse
 * value and read the translation key of the newest chat message.
 */
package com.melridor.crownfall.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import com.melridor.crownfall.TestHost;
import com.melridor.crownfall.registry.CrownfallItems;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** Purse, coin pickup, mint and the fee pool, played from the launcher's console on one world. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class EconomyPlayTest {
    @TempDir static Path dir;
    static TestHost host;

    @BeforeAll
    static void start() {
        host = TestHost.start(dir);
        host.cmd("crownfall nation"); // the engine and its capitals exist before any fee is pooled
        // The mint is placed against block 2 63 0, and every later test opens it by using 2 64 0.
        host.verbs("/give Dev crownfall:mint", "hold 0", "use 2 63 0");
    }

    /** The mint menu's slot of the first inventory stack of an item (main rows 1-27, hotbar 28-36). */
    static int menuSlot(Item item) {
        // Inventory indices 0-8 (the hotbar) map to menu slots 28-36 and indices 9-35 to slots
        // 1-27: index 3 becomes 31, index 12 becomes 4. Slot 0, where the tests place an item into
        // the mint, is never returned.
        for (int i = 0; i < 36; i++) if (host.player.m_150109_().m_8020_(i).m_150930_(item)) return i < 9 ? 28 + i : i - 8;
        throw new AssertionError("no " + item);
    }

    /**
     * Searches only indices 0-8 because the "hold" verb selects a hotbar index; a stack sitting
     * only in the main rows fails the test.
     */
    static int invSlot(Item item) {
        for (int i = 0; i < 9; i++) if (host.player.m_150109_().m_8020_(i).m_150930_(item)) return i;
        throw new AssertionError("no " + item + " in the hotbar");
    }

    /**
     * Meaningful only once a purse exists, which is from the second test on.
     */
    static long balance() { return CoinPurseItem.getValue(CoinPickupHandler.findPurse(host.player)); }

    static String lastChatKey() {
        List<Component> chat = host.player.receivedMessages();
        // Reduces the newest chat line to its translation key so assertions don't depend on
        // rendered text; a message that is not a translatable component yields the empty string.
        return chat.get(chat.size() - 1) instanceof MutableComponent m && m.translation() != null ? m.translation().m_237508_() : "";
    }

    @Test @Order(1)
    void withoutAPurse_theMintRefusesAndCoinsArePickedUpAsItems() {
        // The two ingots given here stay in the inventory, refused by the mint, until the fifth
        // test mints them.
        host.verbs("/give Dev minecraft:copper_ingot 2", "use 2 64 0");
        host.verbs("click " + menuSlot(Items.f_151052_) + " shift", "press 1");
        assertEquals("msg.crownfall.mint.no_purse", lastChatKey());
        host.verbs("close", "/give Dev crownfall:copper_penny 1");
        // Dropping the held penny empties its stack; after 40 ticks it is back as an item, since
        // without a purse nothing absorbs it.
        host.verbs("hold " + invSlot(CrownfallItems.COPPER_PENNY.get()), "key q");
        assertEquals(2, host.count(Items.f_151052_));
        assertEquals(0, host.count(CrownfallItems.COPPER_PENNY.get()));
        host.verbs("tick 40");
        assertEquals(1, host.count(CrownfallItems.COPPER_PENNY.get()));
    }

    @Test @Order(2)
    void econ1_purseScreenDepositsAllAndWithdrawsCoins() {
        // The penny picked up in the first test plus these 19 pennies and 3 groats make 320, shown
        // as 3s 20c after the deposit; withdrawing one groat leaves 220, shown as 2s 20c.
        host.verbs("/give Dev crownfall:coin_purse", "/give Dev crownfall:copper_penny 19", "/give Dev crownfall:silver_groat 3");
        String shown = host.verbs("hold " + invSlot(CrownfallItems.COIN_PURSE.get()), "use", "press 1", "screen", "press 3");
        assertTrue(shown.contains("Balance: 3s 20c"), shown);
        assertEquals(220, balance());
        assertEquals(0, host.count(CrownfallItems.COPPER_PENNY.get()));
        assertEquals(1, host.count(CrownfallItems.SILVER_GROAT.get()));
        assertTrue(host.verbs("inv").contains("Balance: 2s 20c"));
    }

    @Test @Order(3)
    void econ1_withdrawingMoreThanTheBalanceGivesOnlyWhatItCovers() {
        // Of the two requests, neither yields a crown; the inventory gains two groats, 200
        // pennies' worth, and the remaining 20 stays in the purse.
        host.verbs("press 7", "press 6", "close");
        assertEquals(0, host.count(CrownfallItems.GOLD_CROWN.get()));
        assertEquals(3, host.count(CrownfallItems.SILVER_GROAT.get()));
        assertEquals(20, balance());
    }

    @Test @Order(4)
    void econ2_coinsTouchedWithAPurseGoIntoIt() {
        // The dropped groat is not absorbed after 39 ticks but is after the 40th; 20 plus 100
        // gives 120.
        host.verbs("hold " + invSlot(CrownfallItems.SILVER_GROAT.get()), "key q", "tick 39");
        assertEquals(20, balance());
        host.verbs("tick 1");
        assertEquals(120, balance());
        assertEquals(2, host.count(CrownfallItems.SILVER_GROAT.get()));
    }

    @Test @Order(5)
    void econ3_mintPaysNinetyPercentAndPoolsTheFee() {
        long pool = host.state().getMintFeePool();
        host.verbs("/give Dev minecraft:gold_ingot 1", "use 2 64 0");
        host.verbs("click " + menuSlot(Items.f_151052_) + " shift", "press 1");
        // Each copper ingot from the first test pays 14 to the purse and 2 to the pool, the split
        // CoinsTest asserts, so two ingots add 28 to reach 148.
        assertEquals(120 + 2 * 14, balance());
        host.verbs("click " + menuSlot(Items.f_42417_), "click 0", "press 1", "close");
        // The gold ingot placed directly in slot 0 pays 18,000 to the purse while the pool gains
        // 2,000, the same ninety/ten split.
        assertEquals(148 + 18_000, balance());
        assertEquals(pool + 2 * 2 + 2_000, host.state().getMintFeePool());
        assertEquals(0, host.count(Items.f_151052_) + host.count(Items.f_42417_));
    }

    @Test @Order(6)
    void mintRefusesWrongItemsAndGivesTheInputBackOnClose() {
        // Pressing the mint button with an empty input reports msg.crownfall.mint.nothing.
        host.verbs("/give Dev crownfall:raw_silver 3", "/give Dev minecraft:copper_ingot 4", "use 2 64 0", "press 1");
        assertEquals("msg.crownfall.mint.nothing", lastChatKey());
        int silver = menuSlot(CrownfallItems.RAW_SILVER.get());
        // Neither a shift-click nor placing the carried stack on slot 0 moves raw silver into the
        // mint: the screen dump shows all 3 still on the cursor and slot 0 empty.
        String out = host.verbs("click " + silver + " shift", "click " + silver, "click 0", "screen");
        assertTrue(out.contains("carrying 3 crownfall:raw_silver") && !out.contains("slot 0:"), out);
        // The raw silver is put back first, then the four ingots are shift-clicked in; closing
        // hands the unminted input back.
        host.verbs("click " + silver, "click " + menuSlot(Items.f_151052_) + " shift");
        assertEquals(0, host.count(Items.f_151052_));
        host.verbs("close");
        assertEquals(4, host.count(Items.f_151052_));
        assertEquals(3, host.count(CrownfallItems.RAW_SILVER.get()));
    }

    @Test @Order(7)
    void econ4_aNewCityTakesItsTreasuryFromTheFeePool() {
        long pool = host.state().getMintFeePool();
        // The new city at 0,0 gets a treasury of 2,000 taken out of the fee pool, which the
        // minting above raised by 2,004.
        host.cmd("crownfall debug spawncity 10");
        assertEquals(2_000, host.state().getCityAt(0, 0).getTreasury());
        assertEquals(pool - 2_000, host.state().getMintFeePool());
    }

    @Test @Order(8)
    void aFullPurseRefusesMintingAndLeavesCoinsToTheInventory() {
        // Tops the purse up to exactly Coins.MAX_VALUE, so any further income would pass the cap.
        host.cmd("crownfall debug givecoins " + (Coins.MAX_VALUE - balance()));
        host.verbs("use 2 64 0", "click " + menuSlot(Items.f_151052_) + " shift", "press 1", "close");
        // The mint refuses with msg.crownfall.purse.full and the four ingots remain.
        assertEquals("msg.crownfall.purse.full", lastChatKey());
        assertEquals(4, host.count(Items.f_151052_));
        // A dropped groat touched by the full purse is not absorbed and comes back as an item, so
        // the groat count stays at 2.
        host.verbs("hold " + invSlot(CrownfallItems.SILVER_GROAT.get()), "key q", "tick 40");
        assertEquals(2, host.count(CrownfallItems.SILVER_GROAT.get()));
        assertEquals(Coins.MAX_VALUE, balance());
    }
}
