/*
 * Tests that drive one TestHost for the whole class through console commands (cmd) and scripted
 * verbs (verbs), covering lair stocking and clearing, species traits, artifact effects and repair.
 * The host, the level and the player's inventory are set up once in start and shared by every
 * test, so whatever one test leaves behind can reach the next. clearField runs before each test to
 * remove every non-player entity, call m_21153_(20f) on the player and teleport to 0.5 64 0.5. The
 * helpers summon a monster by species, count live monsters in a box, find an artifact's hotbar
 * slot and attack an entity until it dies.
 */
package com.melridor.crownfall.monster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.melridor.crownfall.TestHost;
import com.melridor.crownfall.economy.CoinPickupHandler;
import com.melridor.crownfall.economy.CoinPurseItem;
import com.melridor.crownfall.registry.CrownfallItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

/** Lairs, monsters by species and artifacts, played from the console as the local player. */
class MonsterJobsTest {
    @TempDir static Path dir;
    static TestHost host;
    static ServerLevel level;

    @BeforeAll
    static void start() {
        host = TestHost.start(dir);
        level = host.player.m_284548_();
        // The tests read the held stack (m_21205_) as the blade, and 'hold 1' is the slot they
        // return to after holding other artifacts.
        host.cmd("give Dev crownfall:coin_purse");
        host.cmd("give Dev crownfall:wyrmfang_blade");
        host.verbs("hold 1");
        // Lairs and provinces only exist after this command, and the lair tests read them from
        // host.state().
        host.cmd("crownfall nation");
    }

    @BeforeEach
    void clearField() {
        // The entity list is copied first, so the loop does not iterate the collection that
        // m_146870_ removes entities from.
        for (Entity e : new ArrayList<>(level.standinEntities())) if (!(e instanceof Player)) e.m_146870_();
        host.player.m_21153_(20f);
        host.cmd("tp 0.5 64 0.5");
    }

    private List<CrownfallMonsterEntity> monsters(AABB box) {
        // This uses the same m_6084_ check that kill loops on, so monsters that have been killed
        // drop out of the counts.
        return level.m_6443_(CrownfallMonsterEntity.class, box, Entity::m_6084_);
    }

    private CrownfallMonsterEntity summon(String species, int x, int z) {
        host.cmd("summon crownfall:monster " + x + " 64 " + z + " {Species:\"" + species + "\"}");
        // The box reaches one block each way around x,z and spans y 63 to 66, and get(0) fails the
        // test if nothing was summoned there; tests place their summons apart so the box catches
        // only the new one.
        return monsters(new AABB(x - 1, 63, z - 1, x + 1, 66, z + 1)).get(0);
    }

    private int slotOf(String artifact) {
        // Only the nine hotbar slots are searched, because 'hold' takes a hotbar index.
        for (int i = 0; i < 9; i++)
            if (host.player.m_150109_().m_8020_(i).m_150930_(CrownfallItems.ARTIFACTS.get(artifact).get())) return i;
        throw new AssertionError("no " + artifact + " in the hotbar");
    }

    private void kill(Entity e) {
        while (e.m_6084_()) host.verbs("attack " + e.m_19879_());
    }

    @Test
    void mon1_lairStockedNearPlayerAndClearedForBounty() {
        // This takes the first lair that is not yet cleared and whose species is not a boss, so
        // the pack-of-four count applies to it.
        LairManager.Lair lair = host.state().getLairs().getLairs().stream()
                .filter(l -> !l.cleared && !SpeciesManager.INSTANCE.get(l.species).boss()).findFirst().orElseThrow();
        // The box reaches 48 blocks each way from the lair and spans y 54 to 80, so it holds the
        // whole pack.
        AABB around = new AABB(lair.pos.m_123341_() - 48, 54, lair.pos.m_123343_() - 48,
                lair.pos.m_123341_() + 48, 80, lair.pos.m_123343_() + 48);
        host.cmd("tp " + lair.pos.m_123341_() + " 64 " + lair.pos.m_123343_());
        // Baselines are read before any kill, so the bounty is checked as a difference from them.
        long coins = CoinPurseItem.getValue(CoinPickupHandler.findPurse(host.player));
        long renown = host.state().getRenown(host.player.m_20148_());
        host.verbs("tick 400");
        assertEquals(4, monsters(around).size(), "a pack of four at the lair a player stands by");
        // The lair's cleared flag is set by the game, not by the test, so the test kills and ticks
        // until it flips.
        while (!lair.cleared) {
            monsters(around).forEach(this::kill);
            host.verbs("tick 400");
        }
        // A final sweep and tick after clearing let any late arrivals die and the bounty be paid.
        monsters(around).forEach(this::kill);
        host.verbs("tick 400");
        long bounty = SpeciesManager.INSTANCE.get(lair.species).bountyPennies();
        assertEquals(coins + bounty, CoinPurseItem.getValue(CoinPickupHandler.findPurse(host.player)));
        // Renown grows by the bounty divided by 100 using integer division; a bounty of 250
        // pennies, for example, adds 2.
        assertEquals(renown + bounty / 100, host.state().getRenown(host.player.m_20148_()));
        assertTrue(monsters(around).isEmpty(), "a cleared lair is not restocked");
    }

    @Test
    void lairOnHighGroundWakesForThePlayerStandingAtIt() {
        LairManager.Lair lair = host.state().getLairs().getLairs().stream()
                .filter(l -> !l.cleared && !SpeciesManager.INSTANCE.get(l.species).boss()).reduce((a, b) -> b).orElseThrow();
        int x = lair.pos.m_123341_(), z = lair.pos.m_123343_();
        // A stone block at y 200 gives the player footing at 201, far above the lair.
        host.cmd("setblock " + x + " 200 " + z + " minecraft:stone");
        host.cmd("tp " + x + " 201 " + z);
        host.verbs("tick 400");
        // The platform is removed only after the ticks, and the count box spans y 100 to 300 so
        // the pack is found high up.
        host.cmd("setblock " + x + " 200 " + z + " minecraft:air");
        assertEquals(4, monsters(new AABB(x - 16, 100, z - 16, x + 16, 300, z + 16)).size(), "a pack on the mountain top");
    }

    @Test
    void regionLockedSpeciesStopsSpawningWhereItsTagIsGone() {
        LairManager.Lair lair = host.state().getLairs().getLairs().stream().filter(l -> !l.cleared).findFirst().orElseThrow();
        var province = host.state().getEngine(host.server).getProvinces().get(lair.provinceId);
        List<String> tags = new ArrayList<>(province.getRegionTags());
        // Emptying the province's region tags happens before the player arrives, so no spawn can
        // happen while the tags are still in place.
        province.getRegionTags().clear();
        host.cmd("tp " + lair.pos.m_123341_() + " 64 " + lair.pos.m_123343_());
        host.verbs("tick 400");
        // The tags are restored before the assertion so that a failure cannot leave the shared
        // province without them.
        province.getRegionTags().addAll(tags);
        assertTrue(monsters(new AABB(lair.pos).m_82400_(60)).isEmpty());
    }

    @Test
    void mon2_speciesGivesStatsSizeFearFlightAndBossBar() {
        CrownfallMonsterEntity lich = summon("barrow_lich", 0, 60);
        assertEquals(300f, lich.m_21223_());
        // A fresh entity made from the lich's type reads the tag that m_20240_ returns, and the
        // value passed to m_21153_ must survive the trip.
        lich.m_21153_(120f);
        CrownfallMonsterEntity loaded = (CrownfallMonsterEntity) lich.m_6095_().m_20615_(level);
        loaded.m_20258_(lich.m_20240_(new net.minecraft.nbt.CompoundTag()));
        assertEquals(120f, loaded.m_21223_(), "wounds are kept");
        // The difference between the two box bounds must be 0.9, within 1e-6.
        assertEquals(0.9, lich.m_20191_().f_82291_ - lich.m_20191_().f_82288_, 1e-6);
        // One tick lets the player tracking the boss receive the bar.
        assertTrue(host.verbs("tick 1").contains("[bossbar] "), "the boss bar shows to the tracking player");
        assertTrue(summon("wyvern", 0, -60).m_21573_() instanceof FlyingPathNavigation);
        // The wight stands three blocks from the player, and 40 ticks give its aura time to apply
        // both effects.
        summon("barrow_wight", 3, 0);
        host.verbs("tick 40");
        assertTrue(host.player.m_21023_(MobEffects.f_19613_) && host.player.m_21023_(MobEffects.f_19597_), "fear aura");
        lich.m_146870_();
        // Removing the lich must take the bar away on the next tick.
        assertTrue(host.verbs("tick 1").contains(" gone"), "the bar goes with the boss");
    }

    @Test
    void mon3_artifactsDropStrikeGrantAndWard() {
        // The stack is captured before the fight so its wear can be read after the kill.
        ItemStack blade = host.player.m_21205_();
        CrownfallMonsterEntity lich = summon("barrow_lich", 0, 3);
        // The reported hit is 9.0: 1 from the base plus 8 from the blade.
        assertTrue(host.verbs("attack " + lich.m_19879_()).contains("hit for 9.0"), "blade adds 8 to the base 1");
        assertTrue(lich.m_6060_(), "on-hit fire");
        kill(lich);
        assertTrue(blade.m_41773_() > 0, "each hit wears the blade");
        // Exactly one barrow_crown item entity must lie within reach of where the lich died.
        assertTrue(level.m_6443_(ItemEntity.class, lich.m_20191_().m_82400_(2),
                i -> i.m_32055_().m_150930_(CrownfallItems.ARTIFACTS.get("barrow_crown").get())).size() == 1);

        host.cmd("give Dev crownfall:trolls_marrow");
        host.cmd("give Dev crownfall:barrow_crown");
        host.cmd("give Dev crownfall:wolfsbane_charm");
        host.cmd("give Dev crownfall:giants_belt");
        // Holding the belt for 40 ticks lets the passive regeneration from the inventory and the
        // held-item attribute both apply.
        host.verbs("hold " + slotOf("giants_belt"), "tick 40");
        assertTrue(host.player.m_21023_(MobEffects.f_19605_), "passive regeneration from the inventory");
        assertEquals(1.0, host.player.m_21133_(Attributes.f_22278_), "knockback resistance while held");
        // Switching back to slot 1 must drop the m_21133_ value back to 0.0.
        host.verbs("hold 1", "tick 1");
        assertEquals(0.0, host.player.m_21133_(Attributes.f_22278_));

        CrownfallMonsterEntity wight = summon("barrow_wight", 0, 2);
        // The target is set directly, and the crown in the inventory must clear it again.
        wight.m_6710_(host.player);
        assertNull(wight.m_5448_(), "the crown calms barrow wights");
        CrownfallMonsterEntity wolf = summon("werewolf", 2, 0);
        // The player's m_21223_ value is read before the wolf's m_7327_ call and must be unchanged
        // after it.
        float health = host.player.m_21223_();
        wolf.m_7327_(host.player);
        assertEquals(health, host.player.m_21223_(), "the charm wards off werewolves");
    }

    @Test
    void repairWithoutTheCoinsIsRefusedThenPaid() {
        ItemStack blade = host.player.m_21205_();
        // Setting the wear to 256 makes the blade repairable, and the tooltip then offers repair
        // for 15s.
        blade.m_41721_(256);
        assertTrue(host.verbs("inv").contains("Right-click to repair for 15s"));
        String refused = host.verbs("use");
        assertTrue(refused.contains("purse too light"), refused);
        // A refused repair leaves the wear untouched.
        assertEquals(256, blade.m_41773_());
        host.cmd("crownfall debug givecoins 2000");
        long before = CoinPurseItem.getValue(CoinPickupHandler.findPurse(host.player));
        assertTrue(host.verbs("use").contains("Artifact restored for 15s"));
        assertEquals(0, blade.m_41773_());
        // The price shown as 15s is taken from the purse as 1500.
        assertEquals(before - 1500, CoinPurseItem.getValue(CoinPickupHandler.findPurse(host.player)));
    }
}
