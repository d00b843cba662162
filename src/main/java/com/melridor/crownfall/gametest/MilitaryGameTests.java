/*
 * GameTests for the military systems, each run in the shared "empty" structure. Recruiting places
 * a barracks, funds a helper-made player with renown and a coin purse, and spends the barracks'
 * daily pool until it refuses. Two tests spawn a SoldierEntity built from a unit id, then wait for
 * it to reach a move goal or kill a zombie. The muster post test stores an owned soldier and
 * restores it, then finds it again by owner id and checks its unit.
 */
package com.melridor.crownfall.gametest;

import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.economy.CoinPickupHandler;
import com.melridor.crownfall.economy.CoinPurseItem;
import com.melridor.crownfall.military.BarracksBlockEntity;
import com.melridor.crownfall.military.MusterPostBlockEntity;
import com.melridor.crownfall.military.SoldierEntity;
import com.melridor.crownfall.military.UnitDef;
import com.melridor.crownfall.military.UnitManager;
import com.melridor.crownfall.registry.CrownfallBlocks;
import com.melridor.crownfall.registry.CrownfallEntities;
import com.melridor.crownfall.registry.CrownfallItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * Military: recruiting against the daily pool, movement orders, combat,
 * and the muster post store/restore round-trip.
 */
@GameTestHolder("crownfall")
public final class MilitaryGameTests {

    private MilitaryGameTests() {}

    @PrefixGameTestTemplate(false)
    @GameTest(m_177046_ = "empty", m_177042_ = 200)
    public static void recruit_flow_and_pool(GameTestHelper helper) {
        BlockPos barracksPos = helper.m_177449_(new BlockPos(0, 2, 0));
        helper.m_177100_().m_7731_(barracksPos,
                CrownfallBlocks.BARRACKS.get().m_49966_(), 3);
        // If the placed block has no BarracksBlockEntity, the test reports it and returns, because
        // every later step needs barracks.
        if (!(helper.m_177100_().m_7702_(barracksPos) instanceof BarracksBlockEntity barracks)) {
            helper.m_177284_("no barracks block entity");
            return;
        }

        Player player = helper.m_177368_();
        // The player's renown is raised in the shared world state before any recruit is tried.
        CrownfallWorldState.get(helper.m_177100_().m_7654_())
                .addRenown(player.m_20148_(), 30_000L);
        ItemStack purse = new ItemStack(CrownfallItems.COIN_PURSE.get());
        CoinPurseItem.deposit(purse, 100_000L);
        player.m_150109_().m_36054_(purse);
        // The later balance check reads this stack returned by findPurse, so the check depends on
        // finding the purse in the player's inventory.
        ItemStack heldPurse = CoinPickupHandler.findPurse(player);
        helper.m_246336_(!heldPurse.m_41619_(), "purse must be in the mock player inventory");

        UnitDef unit = UnitManager.INSTANCE.get("levy_spearman");
        helper.m_246336_(unit != null, "levy_spearman missing from unit data");
        // tryRecruit returns null when a recruit is accepted and a non-null value when it is
        // refused, so success is tested as == null.
        helper.m_246336_(barracks.tryRecruit(helper.m_177100_(), player, unit) == null,
                "paid recruit must succeed");
        helper.m_246336_(barracks.getQueueSize() == 1, "training queue must hold the recruit");

        long balance = CoinPurseItem.getValue(heldPurse);
        // The balance must equal 100,000 minus the unit's cost. For example, a cost of 250 would
        // leave 99,750.
        helper.m_246336_(balance == 100_000L - unit.cost(), "purse must be charged exactly the unit cost, balance " + balance);

        // Burn the daily pool, then the next recruit must be refused.
        int remaining = barracks.getPool();
        // The pool is read after the first recruit, so the loop spends only what is still left
        // today.
        helper.m_246336_(remaining >= 0, "pool must be non-negative");
        for (int i = 0; i < remaining; i++) {
            helper.m_246336_(barracks.tryRecruit(helper.m_177100_(), player, unit) == null,
                    "recruit " + i + " within pool must succeed");
        }
        // Once the loop has used up the pool, one more recruit must be refused with a non-null
        // result.
        helper.m_246336_(barracks.tryRecruit(helper.m_177100_(), player, unit) != null,
                "recruiting past the daily pool must fail");
        helper.m_177412_();
    }

    @PrefixGameTestTemplate(false)
    @GameTest(m_177046_ = "empty", m_177042_ = 600)
    public static void soldier_moves_on_order(GameTestHelper helper) {
        SoldierEntity soldier = CrownfallEntities.SOLDIER.get().m_20615_(helper.m_177100_());
        BlockPos start = helper.m_177449_(new BlockPos(0, 2, 0));
        BlockPos goal = helper.m_177449_(new BlockPos(0, 2, 6));
        // Adding 0.5 to x and z puts the soldier in the centre of the start block before it is
        // added to the level.
        soldier.m_7678_(start.m_123341_() + 0.5D, start.m_123342_(), start.m_123343_() + 0.5D, 0.0F, 0.0F);
        soldier.applyUnit("swordsman");
        helper.m_177100_().m_7967_(soldier);

        soldier.setOrder(SoldierEntity.Order.MOVE, goal);
        // The lambda passed to the helper checks the soldier against goal, which lies six blocks
        // from start along z, with a limit of 16.0.
        helper.m_177361_(() -> helper.m_246336_(
                soldier.m_20183_().m_123331_(goal) <= 16.0D,
                "soldier has not reached the move order"));
    }

    @PrefixGameTestTemplate(false)
    @GameTest(m_177046_ = "empty", m_177042_ = 600)
    public static void soldier_fights_monster(GameTestHelper helper) {
        SoldierEntity soldier = CrownfallEntities.SOLDIER.get().m_20615_(helper.m_177100_());
        BlockPos start = helper.m_177449_(new BlockPos(0, 2, 0));
        soldier.m_7678_(start.m_123341_() + 0.5D, start.m_123342_(), start.m_123343_() + 0.5D, 0.0F, 0.0F);
        soldier.applyUnit("man_at_arms");
        // The aggressive stance is set before spawning so that the soldier will engage; the test
        // depends on it fighting, not holding.
        soldier.setStance(SoldierEntity.STANCE_AGGRESSIVE);
        helper.m_177100_().m_7967_(soldier);

        // The zombie spawns four blocks from the soldier along z, close enough for the aggressive
        // soldier to engage it.
        Zombie zombie = EntityType.f_20501_.m_20615_(helper.m_177100_());
        BlockPos zombiePos = helper.m_177449_(new BlockPos(0, 2, 4));
        zombie.m_7678_(zombiePos.m_123341_() + 0.5D, zombiePos.m_123342_(), zombiePos.m_123343_() + 0.5D, 0.0F, 0.0F);
        helper.m_177100_().m_7967_(zombie);

        // The test passes only once the zombie is no longer alive.
        helper.m_177361_(() -> helper.m_246336_(
                !zombie.m_6084_(), "man-at-arms should defeat a zombie"));
    }

    @PrefixGameTestTemplate(false)
    @GameTest(m_177046_ = "empty", m_177042_ = 200)
    public static void muster_store_and_restore(GameTestHelper helper) {
        BlockPos postPos = helper.m_177449_(new BlockPos(1, 2, 1));
        helper.m_177100_().m_7731_(postPos,
                CrownfallBlocks.MUSTER_POST.get().m_49966_(), 3);
        if (!(helper.m_177100_().m_7702_(postPos) instanceof MusterPostBlockEntity post)) {
            helper.m_177284_("no muster post block entity");
            return;
        }

        Player owner = helper.m_177368_();
        SoldierEntity soldier = CrownfallEntities.SOLDIER.get().m_20615_(helper.m_177100_());
        soldier.m_7678_(postPos.m_123341_() + 0.5D, postPos.m_123342_() + 1, postPos.m_123343_() + 0.5D, 0.0F, 0.0F);
        soldier.applyUnit("archer");
        // The owner id must be set, because restore takes the owner and the final search keeps
        // only soldiers owned by this player.
        soldier.setOwnerId(owner.m_20148_());
        helper.m_177100_().m_7967_(soldier);

        post.store(soldier);
        // Either flag is accepted as proof that store took the soldier out of the world.
        helper.m_246336_(!soldier.m_6084_() || soldier.m_213877_(), "stored soldier must despawn");
        helper.m_246336_(post.getStoredCount() == 1, "post must hold one soldier");

        // restore returns how many soldiers it brought back, and the stored count must drop to
        // zero.
        int restored = post.restore(helper.m_177100_(), owner);
        helper.m_246336_(restored == 1, "exactly one soldier must be restored");
        helper.m_246336_(post.getStoredCount() == 0, "post must be empty after restore");

        // The search box is the post's block grown by 4.0. A soldier with no owner id maps to
        // false and is skipped.
        List<SoldierEntity> soldiers = helper.m_177100_().m_6443_(
                SoldierEntity.class, new AABB(postPos).m_82400_(4.0D),
                s -> s.getOwnerId().map(owner.m_20148_()::equals).orElse(false));
        // The original soldier despawned when stored, so exactly one match proves that restore
        // spawned it anew with its "archer" unit id intact.
        helper.m_246336_(soldiers.size() == 1 && soldiers.get(0).getUnitId().equals("archer"),
                "restored soldier must keep its unit");
        helper.m_177412_();
    }
}
