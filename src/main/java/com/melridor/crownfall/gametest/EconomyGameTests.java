/*
 * Three GameTests for the coin economy. Two fill and drain fresh purse stacks through
 * CoinPurseItem, whose deposit and withdraw return the amount actually moved rather than the
 * amount asked. The third adds a mint fee to the shared CrownfallWorldState and measures it as a
 * change in the pool.
 */
package com.melridor.crownfall.gametest;

import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.economy.CoinPurseItem;
import com.melridor.crownfall.economy.Coins;
import com.melridor.crownfall.economy.MintingRules;
import com.melridor.crownfall.registry.CrownfallItems;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * GameTests for the economy: coin purse deposits, withdrawals and the
 * purse cap, and the mint fee reaching the world state.
 */
@GameTestHolder("crownfall")
public final class EconomyGameTests {

    private EconomyGameTests() {}

    @PrefixGameTestTemplate(false)
    @GameTest(m_177046_ = "empty")
    public static void purse_deposit_withdraw(GameTestHelper helper) {
        ItemStack purse = new ItemStack(CrownfallItems.COIN_PURSE.get());
        helper.m_246336_(CoinPurseItem.getValue(purse) == 0L, "new purse must be empty");

        long deposited = CoinPurseItem.deposit(purse, 34_217L);
        helper.m_246336_(deposited == 34_217L, "deposit accepted wrong amount: " + deposited);
        helper.m_246336_(
                CoinPurseItem.getValue(purse) == 34_217L,
                "balance wrong after deposit");

        // 34,217 deposited minus 4,200 withdrawn leaves the 30,017 that the balance check expects.
        long withdrawn = CoinPurseItem.withdraw(purse, 4_200L);
        helper.m_246336_(withdrawn == 4_200L, "withdraw removed wrong amount: " + withdrawn);
        helper.m_246336_(
                CoinPurseItem.getValue(purse) == 30_017L,
                "balance wrong after withdraw");

        // Overdraft removes only what exists.
        long overdraft = CoinPurseItem.withdraw(purse, Long.MAX_VALUE >> 1);
        // Long.MAX_VALUE >> 1 far exceeds the 30,017 held, so withdraw must clamp to the balance
        // and return exactly that amount.
        helper.m_246336_(overdraft == 30_017L, "overdraft must drain exactly the balance");
        helper.m_246336_(CoinPurseItem.getValue(purse) == 0L, "purse must be empty after drain");
        helper.m_177412_();
    }

    @PrefixGameTestTemplate(false)
    @GameTest(m_177046_ = "empty")
    public static void purse_cap_enforced(GameTestHelper helper) {
        ItemStack purse = new ItemStack(CrownfallItems.COIN_PURSE.get());
        // Ten pennies short of the cap.
        long first = CoinPurseItem.deposit(purse, 2_305_843_009_213_693_941L);
        helper.m_246336_(first == 2_305_843_009_213_693_941L, "large deposit rejected");

        // The first deposit leaves room for exactly 10 more, so a deposit of 100 must be clipped
        // to 10. These checks therefore require Coins.MAX_VALUE to equal the first amount plus 10.
        long second = CoinPurseItem.deposit(purse, 100L);
        helper.m_246336_(second == 10L, "cap overflow must accept only the remaining space, got " + second);
        helper.m_246336_(
                CoinPurseItem.getValue(purse) == Coins.MAX_VALUE,
                "purse must sit exactly at cap");

        // At the cap no room is left, so even a single penny is refused and 0 is returned.
        long third = CoinPurseItem.deposit(purse, 1L);
        helper.m_246336_(third == 0L, "deposit into a full purse must accept nothing");
        helper.m_177412_();
    }

    @PrefixGameTestTemplate(false)
    @GameTest(m_177046_ = "empty")
    public static void mint_fee_reaches_world_state(GameTestHelper helper) {
        CrownfallWorldState state = CrownfallWorldState.get(helper.m_177100_().m_7654_());
        // The world state outlives each test and may already hold fees, so the fee is judged as
        // after minus before, never as an absolute pool value.
        long before = state.getMintFeePool();

        // A silver ingot is minted at 800 pennies face value.
        state.addMintFee(MintingRules.mintFee(MintingRules.SILVER_INGOT_PENNIES));
        long after = state.getMintFeePool();
        helper.m_246336_(
                after - before == 80L,
                "silver ingot fee must be 80 pennies, got " + (after - before));
        helper.m_177412_();
    }
}
