/*
 * Runs two in-world regression checks on persistence. The first builds an old-format save tag by
 * hand and loads it through CrownfallWorldState.load. It checks that a stored field survives and
 * that newer collections start empty, then writes the state out and loads it again. The second
 * spawns a ship and three soldiers owned by the test player, then embarks and disembarks them
 * while checking the counts and the ship's hold. Both run in the empty template and build
 * everything they use themselves.
 */
package com.melridor.crownfall.gametest;

import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.logistics.ShipEntity;
import com.melridor.crownfall.military.SoldierEntity;
import com.melridor.crownfall.registry.CrownfallEntities;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * Persistence and entity-transport regressions for the living world.
 */
@GameTestHolder("crownfall")
public final class PersistenceGameTests {

    private PersistenceGameTests() {
    }

    /** An older schema save must migrate and load, not crash. */
    @PrefixGameTestTemplate(false)
    @GameTest(m_177046_ = "empty", m_177042_ = 100)
    public static void old_schema_save_migrates_and_loads(GameTestHelper helper) {
        // The hand-built tag has the shape of a schema version 1 save: a version number, a fee
        // pool of 4242 and an empty city list, with no lair, caravan or renown data for migration
        // to find.
        CompoundTag old = new CompoundTag();
        old.m_128405_("SchemaVersion", 1);
        old.m_128356_("MintFeePool", 4242L);
        old.m_128365_("Cities", new ListTag());

        CrownfallWorldState migrated = CrownfallWorldState.load(old);
        helper.m_246336_(migrated != null, "an old-schema save must load, not crash");
        helper.m_246336_(migrated.getMintFeePool() == 4242L, "pre-existing fields must survive migration");
        helper.m_246336_(migrated.getLairs().getLairs().isEmpty(), "migrated save has no lairs yet");
        helper.m_246336_(migrated.getCaravans().getCaravans().isEmpty(), "migrated save has no caravans yet");
        // A freshly generated UUID can have no recorded renown, so this lookup must fall back to
        // zero rather than fail on a missing map.
        helper.m_246336_(migrated.getRenown(UUID.randomUUID()) == 0L, "migrated save has no renown yet");

        // Resaving upgrades the document and survives a reload.
        CompoundTag resaved = migrated.m_7176_(new CompoundTag());
        // Reading back the tag written by the resave checks that 4242 survives being written in
        // the upgraded layout, not just that migration kept it in memory.
        CrownfallWorldState reloaded = CrownfallWorldState.load(resaved);
        helper.m_246336_(reloaded.getMintFeePool() == 4242L, "resave must preserve state");
        helper.m_177412_();
    }

    /** The entity-transport regression guard: embarked soldiers must leave the
    *  world, disembarked soldiers must reappear, and cargo must round-trip. */
    @PrefixGameTestTemplate(false)
    @GameTest(m_177046_ = "empty", m_177042_ = 100)
    public static void ship_embarks_and_disembarks_soldiers(GameTestHelper helper) {
        ServerLevel level = helper.m_177100_();
        BlockPos base = helper.m_177449_(new BlockPos(1, 2, 1));
        Player player = helper.m_177368_();
        // The player is moved to the absolute form of the relative position (1, 2, 1) so that the
        // ship and the soldiers all start at the same spot.
        player.m_6034_(base.m_123341_(), base.m_123342_(), base.m_123343_());

        // The ship is built from its registered type, given the COG hull type and positioned at
        // base before it is added to the level.
        ShipEntity ship = CrownfallEntities.SHIP.get().m_20615_(level);
        helper.m_246336_(ship != null, "ship must spawn");
        ship.setShipType(ShipEntity.ShipType.COG);
        ship.m_6034_(base.m_123341_(), base.m_123342_(), base.m_123343_());
        level.m_7967_(ship);

        int soldiers = 3;
        for (int i = 0; i < soldiers; i++) {
            SoldierEntity soldier = CrownfallEntities.SOLDIER.get().m_20615_(level);
            // The half-block x offsets put the three soldiers at base x + 0, + 0.5 and + 1.0, all
            // beside the ship.
            soldier.m_6034_(base.m_123341_() + i * 0.5, base.m_123342_(), base.m_123343_());
            soldier.applyUnit("levy_spearman");
            // Owner ids tie each soldier to this player, because embark and disembark both receive
            // the player and the assertion text expects owned soldiers to board.
            soldier.setOwnerId(player.m_20148_());
            level.m_7967_(soldier);
        }

        int boarded = ship.embark(level, player);
        helper.m_246336_(boarded == soldiers, "all " + soldiers + " owned soldiers must board, got " + boarded);
        helper.m_246336_(ship.getStoredCount() == soldiers, "ship must hold the embarked soldiers as cargo");
        // Searching a box 20 blocks wider than the ship proves the soldiers were taken out of the
        // level, not merely counted as cargo while still standing nearby.
        helper.m_246336_(level.m_45976_(SoldierEntity.class, ship.m_20191_().m_82400_(20.0)).isEmpty(),
                "embarked soldiers must leave the world (no entity leak at sea)");

        int landed = ship.disembark(level, player);
        helper.m_246336_(landed == soldiers, "all soldiers must come ashore, got " + landed);
        helper.m_246336_(ship.getStoredCount() == 0, "ship hold must be empty after disembark");
        // Soldiers whose owner id is present and equals the player's UUID are gathered within 24
        // blocks, wider than the 20 used above, and each gets the same call as the ship on the
        // next line; an empty owner id counts as not owned.
        level.m_6443_(SoldierEntity.class, ship.m_20191_().m_82400_(24.0),
                        soldier -> soldier.getOwnerId().map(player.m_20148_()::equals).orElse(false))
                .forEach(Entity::m_146870_);
        ship.m_146870_();
        helper.m_177412_();
    }
}
