/*
 * Plays caravans, escort pay, raids and ships through the test host on one world shared by all
 * tests, with two cities spawned once in setup. No method order is declared, so each test begins
 * by teleporting the player where it needs to be. Caravans are read from and added straight to the
 * list in host.state(), so a hand-made caravan is processed on the next day like one the economy
 * created. Coins, soldiers and ships are counted directly from entities in the level.
 */
package com.melridor.crownfall.logistics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.melridor.crownfall.TestHost;
import com.melridor.crownfall.economy.CoinPickupHandler;
import com.melridor.crownfall.economy.CoinPurseItem;
import com.melridor.crownfall.military.SoldierEntity;
import com.melridor.crownfall.registry.CrownfallItems;
import com.melridor.crownfall.settlement.City;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.AABB;

/** Caravans between two cities and ships at a dock, played from the console as the local player. */
class LogisticsJobsTest {
    @TempDir static Path dir;
    static TestHost host;
    static ServerLevel level;
    static City from, to;

    /** A fed hamlet at the origin and a starving town 600 blocks east. */
    @BeforeAll
    static void start() {
        host = TestHost.start(dir);
        level = host.player.m_284548_();
        host.cmd("give Dev crownfall:coin_purse");
        // Each city is created where the player stands, which puts them at 0,0 and, after the
        // teleport, at 600,0; the lookups below rely on those positions.
        host.cmd("crownfall debug spawncity 20");
        host.cmd("tp 600 64 0");
        host.cmd("crownfall debug spawncity 600");
        from = host.state().getCityAt(0, 0);
        to = host.state().getCityAt(600, 0);
    }

    /**
     * Reads the balance of the purse handed out in setup.
     */
    private long purse() { return CoinPurseItem.getValue(CoinPickupHandler.findPurse(host.player)); }

    private int hold(Item item) {
        // Selects the hotbar index holding the item and returns it, so a caller can take the stack
        // out and put it back later.
        for (int i = 0; i < 9; i++) if (host.player.m_150109_().m_8020_(i).m_150930_(item)) { host.verbs("hold " + i); return i; }
        throw new AssertionError("not in the hotbar: " + item);
    }

    @Test
    void log1_surplusLeavesAsCaravanAndArrivesWithItsEscortPaid() {
        host.cmd("tp 0 64 0");
        // A whole day passes before a caravan is looked for; the extra 200 ticks let its entity
        // appear near the player, as the next assertion checks.
        host.verbs("tick 24000", "tick 200");
        Caravan caravan = host.state().getCaravans().getCaravans().stream().filter(c -> c.good.equals("grain")).findFirst().orElseThrow();
        assertEquals(from.getId(), caravan.fromCity);
        assertEquals(to.getId(), caravan.toCity);
        assertTrue(level.m_6815_(caravan.entityId) instanceof CaravanEntity, "the caravan shows near the player");
        assertTrue(host.verbs("interact " + caravan.entityId).contains("Escort contract accepted"));
        long before = purse();
        // Pay is the base pay plus two pennies per unit of cargo, credited on arrival during the
        // next day.
        assertTrue(host.verbs("tick 24000", "tick 200").contains("Escort pay received: " + (CaravanManager.ESCORT_BASE_PAY + caravan.amount * 2) + "c"));
        assertEquals(before + CaravanManager.ESCORT_BASE_PAY + caravan.amount * 2, purse());
        assertTrue(to.getStock("grain") >= caravan.amount, "the cargo reached the hungry town");
        // A delivered caravan is gone from the manager's list.
        assertTrue(!host.state().getCaravans().getCaravans().contains(caravan));

        long day = level.m_46468_() / 24000;
        // Caravan 98 carries 10 grain back from the town, due the day after today, with the player
        // already its escort.
        Caravan unpursed = new Caravan(98, to.getId(), from.getId(), "grain", 10, day, day + 1);
        unpursed.escort = host.player.m_20148_();
        host.state().getCaravans().getCaravans().add(unpursed);
        int slot = hold(CrownfallItems.COIN_PURSE.get());
        // The purse is taken out of its slot so findPurse finds none; it is put back at the end so
        // other tests still read it.
        net.minecraft.world.item.ItemStack purse = host.player.m_150109_().m_8016_(slot);
        // For 10 grain the pay is 70c, and without a purse it arrives as 70 single pennies in the
        // inventory.
        assertTrue(host.verbs("tick 24000").contains("Escort pay received: 70c"));
        assertEquals(70, host.count(CrownfallItems.COPPER_PENNY.get()), "without a purse the pay comes as coins");
        host.player.m_150109_().m_6836_(slot, purse);
    }

    @Test
    void raidOnACaravanWithAnUnknownGoodDropsCoinsAtTenPenniesEach() {
        long day = level.m_46468_() / 24000;
        // Caravan 99 carries 30 units of an unknown good and stays on the road for five days, long
        // enough to be attacked now.
        Caravan caravan = new Caravan(99, from.getId(), to.getId(), "unobtainium", 30, day, day + 5);
        host.state().getCaravans().getCaravans().add(caravan);
        host.cmd("tp 0 64 0");
        // After 200 ticks the caravan's entity exists near the player, and its id is read from the
        // caravan.
        host.verbs("tick 200");
        Entity mirror = level.m_6815_(caravan.entityId);
        String out = "";
        while (mirror.m_6084_()) out += host.verbs("attack " + mirror.m_19879_());
        assertTrue(caravan.lost);
        assertTrue(out.contains("A caravan carrying unobtainium x30 was raided!"), out);
        // Gathers every item entity within one block of the wreck's box; only groats and pennies
        // are counted from it.
        List<ItemEntity> coins = level.m_6443_(ItemEntity.class, mirror.m_20191_().m_82400_(1), i -> true);
        assertEquals(1, coins.stream().filter(i -> i.m_32055_().m_150930_(CrownfallItems.SILVER_GROAT.get())).mapToInt(i -> i.m_32055_().m_41613_()).sum());
        assertEquals(50, coins.stream().filter(i -> i.m_32055_().m_150930_(CrownfallItems.COPPER_PENNY.get())).mapToInt(i -> i.m_32055_().m_41613_()).sum());
    }

    @Test
    void log2_galleyLaunchedAtDocksCarriesSoldiersAndRams() {
        host.cmd("tp 0.5 64 0.5");
        // Every entity but the player in the 60 by 20 by 60 box is removed, so the ship, soldiers
        // and zombie found below are the ones this test creates.
        level.m_6443_(Entity.class, new AABB(-30, 54, -30, 30, 74, 30), e -> e != host.player).forEach(Entity::m_146870_); // the hamlet's folk
        host.cmd("setblock 1 63 0 minecraft:water");
        // Launching needs docks within 16 blocks, as the refusal test shows.
        host.cmd("setblock 0 64 4 crownfall:docks");
        host.cmd("give Dev crownfall:war_galley_kit");
        hold(CrownfallItems.WAR_GALLEY_KIT.get());
        host.verbs("look -90 63", "use");
        // The launched ship is looked for in a small box just above the water block at 1 63 0.
        ShipEntity ship = level.m_6443_(ShipEntity.class, new AABB(0, 62, -1, 3, 66, 2), e -> true).get(0);
        assertEquals(ShipEntity.ShipType.GALLEY, ship.getShipType());
        host.cmd("crownfall debug spawncompany 3");
        // Sneak-interacting boards the company: all three go aboard a galley of capacity 6, and
        // none remain as entities within 20 blocks.
        assertTrue(host.verbs("sneak on", "interact " + ship.m_19879_()).contains("3 soldiers aboard (capacity 6)"));
        assertTrue(level.m_6443_(SoldierEntity.class, ship.m_20191_().m_82400_(20), e -> true).isEmpty());

        // Interacting without sneaking mounts the player, then w is pressed to send the galley
        // toward the zombie summoned at 9 64 0.
        host.verbs("sneak off", "interact " + ship.m_19879_(), "look -90 0", "key w");
        assertSame(ship, host.player.m_20202_());
        host.cmd("summon minecraft:zombie 9 64 0");
        Zombie zombie = level.m_6443_(Zombie.class, ship.m_20191_().m_82400_(12), e -> true).get(0);
        host.verbs("tick 25");
        // After 25 ticks the galley is past x 4 and the zombie ahead has lost health to the ram.
        assertTrue(ship.m_20185_() > 4 && zombie.m_21223_() < zombie.m_21233_(), "the moving galley rams what is ahead ");

        // One tick of sneaking is enough to dismount.
        host.verbs("key w", "sneak on", "tick 1");
        assertNull(host.player.m_20202_(), "sneaking gets off");
        // Sneak-interacting from the shore lands all three within 3 blocks; the next
        // sneak-interact boards them again.
        assertTrue(host.verbs("interact " + ship.m_19879_()).contains("3 soldiers went ashore"));
        assertEquals(3, level.m_6443_(SoldierEntity.class, ship.m_20191_().m_82400_(3), e -> true).size());
        assertTrue(host.verbs("interact " + ship.m_19879_()).contains("3 soldiers aboard"));
        host.verbs("sneak off");
        while (!ship.m_213877_()) host.verbs("attack " + ship.m_19879_());
        assertEquals(3, level.m_6443_(SoldierEntity.class, ship.m_20191_().m_82400_(3), e -> true).size(), "a broken ship lands those aboard");
    }

    @Test
    void shipKitFarFromDocksIsRefusedAndKept() {
        // x 100 is far beyond 16 blocks from the docks at 0 64 4 from the other test, so the first
        // use must be refused.
        host.cmd("tp 100.5 64 0.5");
        host.cmd("setblock 101 63 0 minecraft:water");
        host.cmd("give Dev crownfall:transport_cog_kit");
        int slot = hold(CrownfallItems.TRANSPORT_COG_KIT.get());
        assertTrue(host.verbs("look -90 63", "use").contains("Ships launch within 16 blocks of a Docks."));
        assertEquals(1, host.player.m_150109_().m_8020_(slot).m_41613_());
        assertTrue(level.m_6443_(ShipEntity.class, new AABB(95, 54, -5, 105, 74, 5), e -> true).isEmpty());
        host.cmd("setblock 101 63 0 minecraft:lava");
        host.cmd("setblock 100 64 4 crownfall:docks");
        host.verbs("use");
        // With docks now 4 blocks away but lava instead of water, the kit is still kept and no
        // ship appears.
        assertEquals(1, host.player.m_150109_().m_8020_(slot).m_41613_(), "lava is no water");
        assertTrue(level.m_6443_(ShipEntity.class, new AABB(95, 54, -5, 105, 74, 5), e -> true).isEmpty());
    }
}
