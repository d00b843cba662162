package com.melridor.crownfall.gametest;

import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.nation.strategic.StrategicEngine;
import com.melridor.crownfall.settlement.City;
import com.melridor.crownfall.settlement.CityReconciler;
import com.melridor.crownfall.settlement.CityTicker;
import com.melridor.crownfall.war.SiegeManager;
import com.melridor.crownfall.war.WarDamageEvents;

import java.util.Iterator;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * Siege and repair regression tests: ledger-driven repair,
 * peacetime protection, and the breach-and-occupy assault lifecycle.
 */
@GameTestHolder("crownfall")
public final class SiegeGameTests {

    private SiegeGameTests() {
    }

    /** Damage recorded in the ledger must be physically restored on the next
    *  morning, draining the ledger and integrity to full. */
    @PrefixGameTestTemplate(false)
    @GameTest(m_177046_ = "empty", m_177042_ = 400)
    public static void repair_ledger_restores_city(GameTestHelper helper) {
        ServerLevel level = helper.m_177100_();
        CrownfallWorldState state = CrownfallWorldState.get(level.m_7654_());
        City city = new City(UUID.randomUUID(), "RepairTest",
                helper.m_177449_(new BlockPos(0, 2, 0)), 48);
        // Repairs cost treasury, so a large balance keeps funds from limiting the repair pass.
        city.addTreasury(10000);

        // Damage one protected block and book it as siege damage.
        BlockPos damagedPos = helper.m_177449_(new BlockPos(2, 2, 2));
        level.m_7731_(damagedPos, Blocks.f_50652_.m_49966_(), 3);
        // The damage is booked while the block is still present, so the ledger holds the original
        // state, and only then is the block cleared to air.
        WarDamageEvents.recordDamage(state, city, damagedPos,
                level.m_8055_(damagedPos));
        level.m_7731_(damagedPos, Blocks.f_50016_.m_49966_(), 3);
        // This also passes if the city has no buildings, so a building-less city may not report
        // lower integrity.
        helper.m_246336_(city.getIntegrity() < 100 || city.getBuildings().isEmpty(),
                "ledger must register damage");

        // One morning: the repair pass must restore the block.
        CityTicker.tickDaily(level, state, city, 1);
        // The daily tick only pays for the repair; the repair pass after it places the block
        // again.
        CityReconciler.applyRepairs(level, state, city);

        helper.m_246336_(level.m_8055_(damagedPos).m_60713_(Blocks.f_50652_),
                "damaged block must be restored");
        helper.m_246336_(city.getRepairLedger().isEmpty(), "ledger must drain to empty");
        helper.m_246336_(city.getIntegrity() == 100, "integrity must return to 100");
        helper.m_177412_();
    }

    /** In peacetime, city blocks must survive an explosion
    *  centered inside the protection radius. */
    @PrefixGameTestTemplate(false)
    @GameTest(m_177046_ = "empty", m_177042_ = 400)
    public static void peacetime_protection_blocks_explosions(GameTestHelper helper) {
        ServerLevel level = helper.m_177100_();
        CrownfallWorldState state = CrownfallWorldState.get(level.m_7654_());
        BlockPos center = helper.m_177449_(new BlockPos(0, 2, 0));
        City city = new City(UUID.randomUUID(), "PeaceTest", center, 48);
        // The city is registered with the world state so that explosion handling can find it,
        // unlike the repair test's city.
        state.addCity(city);

        // Put a block inside the protection radius and blow it up.
        BlockPos target = helper.m_177449_(new BlockPos(1, 2, 1));
        level.m_7731_(target, Blocks.f_50652_.m_49966_(), 3);
        // A null source with TNT interaction and power 4 blows up centred on the middle of the
        // target block.
        level.m_254849_(null, target.m_123341_() + 0.5, target.m_123342_() + 0.5, target.m_123343_() + 0.5, 4.0f,
                Level.ExplosionInteraction.TNT);

        helper.m_246336_(level.m_8055_(target).m_60713_(Blocks.f_50652_),
                "protected city block must survive the explosion");
        helper.m_246336_(city.getRepairLedger().isEmpty(),
                "no ledger entries in peacetime — damage was prevented, not recorded");
        helper.m_177412_();
    }

    /** A hostile siege that outguns the garrison must breach the wall and end
    *  in occupation by the attacker. */
    @PrefixGameTestTemplate(false)
    @GameTest(m_177046_ = "empty", m_177042_ = 400)
    public static void siege_breaches_wall_and_occupies(GameTestHelper helper) {
        ServerLevel level = helper.m_177100_();
        CrownfallWorldState state = CrownfallWorldState.get(level.m_7654_());
        StrategicEngine engine = state.getEngine(level.m_7654_());

        // The first two nations in key order act as defender and attacker, so at least two
        // bootstrap nations must exist.
        Iterator<String> it = engine.getNations().keySet().iterator();
        helper.m_246336_(it.hasNext(), "bootstrap nations required");
        String defenderNation = it.next();
        helper.m_246336_(it.hasNext(), "need a second nation as attacker");
        String attackerNation = it.next();

        City city = new City(UUID.randomUUID(), "SiegeTest",
                helper.m_177449_(new BlockPos(0, 2, 0)), 48);
        city.setNationId(defenderNation);
        city.setPopulation(40);
        state.addCity(city);

        // Open the siege, then collapse the garrison's field army mid-scene so
        // the assault is guaranteed to breach within this test's window.
        helper.m_246336_(SiegeManager.start(state, city, attackerNation, 400.0), "siege must open");
        // Assumes start appends the new siege to the end of the list.
        SiegeManager.Siege siege =
                SiegeManager.getSieges().get(SiegeManager.getSieges().size() - 1);
        // Defender strength is set to zero after the siege opens, so the assault cannot be
        // repelled within the 40-day loop.
        engine.getNations().get(defenderNation).setArmyStrength(0.0);

        boolean ended = false;
        for (int day = 0; day < 40 && !ended; day++) {
            ended = SiegeManager.tickSiege(level.m_7654_(), state, siege);
        }
        // The siege is removed from the shared list so it does not linger into other tests.
        SiegeManager.getSieges().remove(siege);

        helper.m_246336_(ended, "siege must conclude within the supply window");
        helper.m_246336_(attackerNation.equals(city.getOccupierNationId()),
                "city must be occupied by the attacker, got " + city.getOccupierNationId());
        helper.m_246336_(city.getWallIntegrity() == 0 || siege.gateHp == 0,
                "breach must come from wall or gate collapse");
        helper.m_177412_();
    }
}
