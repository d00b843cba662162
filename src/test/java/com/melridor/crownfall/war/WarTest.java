/*
 * Plays claims, protection, war damage, sieges and siege engines end to end on one TestHost shared
 * by the class. A second player, Rival, joins at start and gets a claim around (200, 200), which
 * several tests run into as someone else's land. Tests send console verbs as the host player, call
 * the host's state and war engine directly, and check replies, claims, repair ledgers, sieges,
 * entities and blocks. reset runs after each test and puts back the permission level and the two
 * war config flags that tests change. nextDay and explicit clock settings drive the daily siege
 * work and the 18-23 war window.
 */
package com.melridor.crownfall.war;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.melridor.crownfall.TestHost;
import com.melridor.crownfall.config.CrownfallServerConfig;
import com.melridor.crownfall.military.SoldierEntity;
import com.melridor.crownfall.registry.CrownfallEntities;
import com.melridor.crownfall.settlement.City;
import com.melridor.crownfall.war.engine.SiegeEngineEntity;
import com.melridor.crownfall.war.engine.SiegeEngineType;
import com.melridor.crownfall.war.engine.SiegeProjectileEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Claims, protection, sieges and siege engines as the local player drives them at the launcher's console. */
class WarTest {
    @TempDir static Path dir;
    static TestHost host;
    /**
     * Second player, owner of the claim at (200, 200) that the protection, blast and projectile
     * tests run into.
     */
    static ServerPlayer rival;
    static ServerLevel level;

    @BeforeAll
    static void start() {
        host = TestHost.start(dir);
        level = host.server.m_129783_();
        rival = host.server.join("Rival", 0);
        // Rival's flag on the grass at (200, 63, 200); its claim reaches 16 blocks each way, as
        // the edge test finds x 216 inside and 217 outside.
        rivalFlag(200, 200);
    }

    @AfterEach
    void reset() {
        // Tests drop the host to level 0 to act as an ordinary player and switch the two war
        // flags; putting them back here keeps one test's settings out of the next.
        host.player.standinSetPermissionLevel(4);
        CrownfallServerConfig.BLOCK_DAMAGE_IN_WAR_ONLY.set(true);
        CrownfallServerConfig.WAR_WINDOW_ENABLED.set(false);
        host.player.m_150109_().m_6211_();
    }

    /** Rival right-clicks the grass at x 63 z with a claim flag, as the host's `use X Y Z` does on the server. */
    static void rivalFlag(int x, int z) {
        // Puts the flag in slot 0 and uses it on the UP face of the grass at y 63, centred on that
        // block, since the rival has no console of its own.
        rival.m_150109_().m_6836_(0, new ItemStack(com.melridor.crownfall.registry.CrownfallItems.CLAIM_FLAG.get()));
        BlockPos pos = new BlockPos(x, 63, z);
        rival.m_21205_().m_41720_().m_6225_(new UseOnContext(rival, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82539_(pos), Direction.UP, pos, false)));
    }

    static String say(String... lines) { return host.verbs(lines); }

    /** A city founded where the player stands, its nation at war with another. */
    static City cityAtWar(int x) {
        host.cmd("tp " + x + " 64 0");
        host.cmd("crownfall debug spawncity 20");
        City city = host.state().getCityAt(x, 0);
        var engine = host.state().getEngine(host.server);
        // War id 900 plus x/1000, for example 902 for x 2000, keeps each test's war apart; the
        // city joins n0 after the war exists.
        engine.getWars().add(new War(900 + x / 1000, "n0", "n1", War.CasusBelli.SERVER_WAR, engine.getDay()));
        city.setNationId("n0");
        return city;
    }

    static <T extends Entity> java.util.List<T> near(Class<T> cls, double x, double z, double r) {
        // Searches only y 54 to 84, r blocks each way in x and z.
        return level.m_45976_(cls, new AABB(x - r, 54, z - r, x + r, 84, z + r));
    }

    @Test
    void war1_claimFlagClaimsAndUnclaimsLand() {
        host.cmd("give Dev crownfall:claim_flag 1");
        assertTrue(say("hold 0", "use 100 63 100").contains("Estate claimed"));
        // (116, 0, 84) is 16 blocks off the flag on both axes and at y 0, so the claim covers that
        // whole square at every height.
        assertEquals(host.player.m_20148_(), host.state().getClaimAt(new BlockPos(116, 0, 84)).owner());
        // The flag stands on the ground at y 64; breaking it must remove the claim.
        assertTrue(say("attack 100 64 100").contains("broke crownfall:claim_flag"));
        assertNull(host.state().getClaimAt(new BlockPos(100, 64, 100)));
    }

    @Test
    void war1_flagInsideAnotherClaimIsRefusedAndDropped() {
        host.cmd("give Dev crownfall:claim_flag 1");
        int claims = host.state().getClaims().size();
        assertTrue(say("hold 0", "use 210 63 190").contains("You cannot claim here."));
        // Inside the rival's claim, the flag is not placed at y 64, no claim is added, and the
        // flag drops as one item within a block of that spot.
        assertTrue(level.m_8055_(new BlockPos(210, 64, 190)).m_60795_());
        assertEquals(claims, host.state().getClaims().size());
        assertEquals(1, near(ItemEntity.class, 210.5, 190.5, 1).size());
        host.cmd("give Dev crownfall:claim_flag 1");
        // 225 lies outside the rival's claim, but a 16-block reach back to 209 would cover x 209
        // to 216 of the rival's.
        assertTrue(say("hold 0", "use 225 63 200").contains("You cannot claim here."), "its claim would overlap the rival's");
        host.cmd("tp 8000 64 0");
        host.cmd("crownfall debug spawncity 20");
        int radius = host.state().getCityAt(8000, 0).getRadius();
        host.cmd("give Dev crownfall:claim_flag 1");
        // Radius + 10 from the centre, so a 16-block reach would run 6 blocks into the city.
        assertTrue(say("hold 0", "use " + (8000 + radius + 10) + " 63 0").contains("You cannot claim here."), "or the city's");
        assertEquals(claims, host.state().getClaims().size());
    }

    @Test
    void war1_othersClaimsAndProtectedCitiesRefuseAPlayer() {
        host.cmd("give Dev minecraft:cobblestone 2");
        host.player.standinSetPermissionLevel(0);
        assertTrue(say("attack 203 63 203").contains("refused"));
        // Placing the cobblestone from slot 0 on the rival's ground fails, and use on the rival's
        // flag at y 64 is refused.
        assertTrue(say("hold 0", "use 203 63 203").contains("FAIL"));
        assertTrue(say("use 200 64 200").contains("refused"));
        host.cmd("tp 1000 64 0");
        host.cmd("crownfall debug spawncity 20");
        assertTrue(say("attack 1002 63 0").contains("refused"));
        // Level 4 breaks through the city's protection, but such a break adds nothing to the
        // repair ledger.
        host.player.standinSetPermissionLevel(4);
        assertTrue(say("attack 1002 63 0").contains("broke"));
        assertTrue(host.state().getCityAt(1000, 0).getRepairLedger().isEmpty());
    }

    @Test
    void war1_damageInACityAtWarIsRecordedInsideTheWarWindow() {
        City city = cityAtWar(2000);
        host.player.standinSetPermissionLevel(0);
        // In a city at war, even a level-0 player may break blocks; the broken grass is logged
        // with its state for repair.
        assertTrue(say("attack 2003 63 0").contains("broke"));
        assertEquals("minecraft:grass_block", city.getRepairLedger().get(0).stateTag().m_128461_("Name"));
        CrownfallServerConfig.WAR_WINDOW_ENABLED.set(true);
        // Start of the current day: at 30,500 this gives 24,000.
        long morning = level.m_46468_() / 24000 * 24000;
        level.m_8615_(morning + 1000); // 07:00, before the 18-23 window
        assertTrue(say("attack 2004 63 0").contains("refused"));
        level.m_8615_(morning + 13000); // 19:00
        // A power-3 TNT-style blast at 19:00, caused by no entity, clears the grass at (2010, 63,
        // 0) and logs more than five blocks.
        level.m_254849_(null, 2010.5, 64.5, 0.5, 3f, Level.ExplosionInteraction.TNT);
        assertTrue(level.m_8055_(new BlockPos(2010, 63, 0)).m_60795_());
        assertTrue(city.getRepairLedger().size() > 5);
        // The same blast beside the rival's flag leaves the claim's grass whole.
        level.m_254849_(null, 205.5, 64.5, 195.5, 3f, Level.ExplosionInteraction.TNT);
        assertTrue(level.m_8055_(new BlockPos(205, 63, 195)).m_60713_(Blocks.f_50440_), "claims spare their blocks");
    }

    @Test
    void war2_siegeTicksDailyToBreachAndOccupation() {
        host.cmd("tp 3000 64 0");
        host.cmd("crownfall debug spawncity 20");
        City city = host.state().getCityAt(3000, 0);
        host.state().getEngine(host.server).getNations().get("n2").setArmyStrength(1000);
        // The command's result is 1 when the siege starts.
        assertEquals(1, host.cmd("crownfall debug startsiege n2"));
        SiegeManager.Siege siege = SiegeManager.getSieges().stream().filter(s -> s.cityId.equals(city.getId())).findFirst().orElseThrow();
        nextDay();
        // One daily tick leaves 29 supply days and 97 gate points, and the walls are already below
        // 100.
        assertEquals(29, siege.supplyDays);
        assertEquals(97, siege.gateHp);
        assertTrue(city.getWallIntegrity() < 100);
        // At most ten more days; the loop stops once the siege is no longer listed, and by then
        // the city must be held by n2.
        for (int day = 0; day < 10 && SiegeManager.getSieges().contains(siege); day++) nextDay();
        assertEquals("n2", city.getOccupierNationId());
        // The fall is announced in the next tick's output.
        assertTrue(say("tick").contains("falls and is occupied"));
    }

    @Test
    void war2_aBesiegedCityTakesNoSecondSiegeUntilRelieved() {
        City city = cityAtWar(4000);
        // n0, the defender, gets by far the larger army, so the siege by n1 is broken after one
        // day.
        host.state().getEngine(host.server).getNations().get("n0").setArmyStrength(100000);
        assertEquals(1, host.cmd("crownfall debug startsiege n1"));
        // While the city is besieged, a second incursion is refused.
        assertFalse(SiegeManager.startIncursion(host.state(), city, 100));
        long renown = host.state().getRenown(host.player.m_20148_());
        nextDay();
        assertTrue(say("tick").contains("A relief army breaks the siege"));
        // Breaking the siege gives the host player 10 renown.
        assertEquals(renown + 10, host.state().getRenown(host.player.m_20148_()));
        assertTrue(SiegeManager.startIncursion(host.state(), city, 100));
        // Removes any siege still on this city so that later daily ticks don't run it.
        SiegeManager.getSieges().removeIf(s -> s.cityId.equals(city.getId()));
    }

    @Test
    void war2_withTheWarWindowOnASiegeAdvancesOnceADayInsideIt() {
        host.cmd("tp 7000 64 0");
        host.cmd("crownfall debug spawncity 20");
        CrownfallServerConfig.WAR_WINDOW_ENABLED.set(true);
        long morning = level.m_46468_() / 24000 * 24000;
        level.m_8615_(morning + 1000); // 07:00, before the 18-23 window
        assertEquals(1, host.cmd("crownfall debug startsiege n3"));
        SiegeManager.Siege siege = SiegeManager.getSieges().get(SiegeManager.getSieges().size() - 1);
        // One tick at 07:00, outside the window, must not advance the siege.
        host.server.tick();
        level.m_8615_(morning + 13000); // 19:00
        // The first ticks inside the window at 19:00 advance it once, to 29.
        say("tick 2");
        assertEquals(29, siege.supplyDays);
        nextDay();
        // nextDay lands on the next midnight, outside the window; 37,000 after the morning is the
        // next day's 19:00, where a second advance gives 28.
        level.m_8615_(morning + 37000); // the next day's 19:00
        say("tick 2");
        assertEquals(28, siege.supplyDays);
        // Removed so that later daily ticks leave it alone.
        SiegeManager.getSieges().remove(siege);
    }

    /** The next morning: the clock jumps to the next day and the server ticks once (the daily tick). */
    static void nextDay() {
        // At 30,500 this gives (1 + 1) × 24,000 = 48,000, the next day's start; the one tick after
        // it runs the daily work.
        level.m_8615_((level.m_46468_() / 24000 + 1) * 24000);
        host.server.tick();
    }

    @Test
    void war3_kitsDeployAndEnginesFireRamAndBuff() {
        String[] kits = {"trebuchet", "mangonel", "ballista", "battering_ram", "siege_tower"};
        for (int i = 0; i < 5; i++) {
            host.cmd("give Dev crownfall:" + kits[i] + "_kit");
            // Kits are used 10 blocks apart from x 5000, trebuchet first and siege tower last at
            // 5040.
            say("hold 0", "use " + (5000 + 10 * i) + " 63 0");
        }
        Set<SiegeEngineType> types = near(SiegeEngineEntity.class, 5020, 0, 30).stream().map(SiegeEngineEntity::getEngineType).collect(Collectors.toSet());
        // Every engine type must appear among the engines within 30 blocks of 5020, and no other.
        assertEquals(Set.of(SiegeEngineType.values()), types);
        SiegeEngineEntity trebuchet = near(SiegeEngineEntity.class, 5000.5, 0.5, 1).get(0);
        trebuchet.m_21153_(25f);
        SiegeEngineEntity reloaded = CrownfallEntities.SIEGE_ENGINE.get().m_20615_(level);
        // Saves the battered trebuchet to a tag and loads it into a new entity; the value of 25
        // must come back.
        reloaded.m_20258_(trebuchet.m_20240_(new net.minecraft.nbt.CompoundTag()));
        assertEquals(25f, reloaded.m_21223_(), "a battered engine stays battered");
        host.cmd("summon minecraft:zombie 4989 64 0");
        net.minecraft.world.entity.Mob zombie = near(net.minecraft.world.entity.Mob.class, 4989, 0, 1).get(0);
        zombie.m_21557_(true); // stands still
        // Yaw 90 faces west, toward the zombie at x 4989, 11 blocks from the trebuchet; after
        // firing, 20 ticks must bring its health below 20.
        say("look 90 0", "interact " + trebuchet.m_19879_(), "tick 20");
        assertTrue(zombie.m_21223_() < 20, "the stone hit the zombie");
        // engineers: a siege engineer with a target in range fires the mangonel while it passes (it charges its target)
        SoldierEntity engineer = spawn(CrownfallEntities.SOLDIER.get(), 5015, 0.5);
        // Made a siege engineer and given the zombie at 4980 as its target; on its way west it
        // passes the mangonel at 5010.
        engineer.applyUnit("siege_engineer");
        LivingEntity target = spawn(EntityType.f_20501_, 4980, 0);
        engineer.m_6710_(target);
        boolean fired = false;
        for (int t = 0; t < 20 && !fired; t++) {
            host.server.tick();
            // Counts a shot only if an engine of type mangonel owns it; the loop stops at the
            // first such shot or after 20 ticks.
            fired = near(SiegeProjectileEntity.class, 5010, 0, 40).stream().anyMatch(p -> p.m_19749_() instanceof SiegeEngineEntity e
                    && e.getEngineType() == SiegeEngineType.MANGONEL);
        }
        assertTrue(fired);
        // the tower shields soldiers beside it
        SoldierEntity soldier = spawn(CrownfallEntities.SOLDIER.get(), 5042, 2);
        // Soldier 2 blocks off the siege tower at 5040; after 40 ticks it must carry the tower's
        // effect.
        host.server.tick(40);
        assertTrue(soldier.m_21023_(MobEffects.f_19606_));
        // the ram breaks soft blocks ahead where block damage is allowed
        CrownfallServerConfig.BLOCK_DAMAGE_IN_WAR_ONLY.set(false);
        level.m_7731_(new BlockPos(5030, 64, 2), Blocks.f_50652_.m_49966_(), 3);
        // Stands just north of the ram facing south (yaw 0) and works it; the block set 2 ahead at
        // z 2 must be gone.
        say("/tp 5030 64 -1", "look 0 0", "interact " + near(SiegeEngineEntity.class, 5030.5, 0.5, 1).get(0).m_19879_());
        assertTrue(level.m_8055_(new BlockPos(5030, 64, 2)).m_60795_());
    }

    static <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T e = type.m_20615_(level);
        // Places the entity at y 64 with yaw 0 and pitch 0 before adding it to the level.
        e.m_7678_(x, 64, z, 0, 0);
        level.m_7967_(e);
        return e;
    }

    @Test
    void war3_projectileBreaksBlocksButNotOnAClaim() {
        CrownfallServerConfig.BLOCK_DAMAGE_IN_WAR_ONLY.set(false);
        SiegeEngineEntity engine = spawn(CrownfallEntities.SIEGE_ENGINE.get(), 6000, 0);
        LivingEntity zombie = spawn(EntityType.f_20501_, 202.5, 200.5);
        // One stone is dropped straight down from y 69 onto open ground at 6020 and one onto the
        // rival's claim at 200, each given 10 ticks.
        for (double x : new double[] {6020.5, 200.5}) {
            SiegeProjectileEntity stone = new SiegeProjectileEntity(level, engine, 2);
            stone.m_6034_(x, 69, x > 1000 ? 0.5 : 200.5);
            stone.m_20334_(0, -1, 0);
            level.m_7967_(stone);
            host.server.tick(10);
        }
        assertTrue(level.m_8055_(new BlockPos(6020, 63, 0)).m_60795_());
        // The crater on open ground goes two blocks deep: y 63 and 62 are cleared, y 61 is left.
        assertTrue(level.m_8055_(new BlockPos(6020, 62, 0)).m_60795_() && !level.m_8055_(new BlockPos(6020, 61, 0)).m_60795_());
        assertTrue(level.m_8055_(new BlockPos(201, 63, 201)).m_60713_(Blocks.f_50440_), "a claim's ground holds");
        SiegeProjectileEntity edge = new SiegeProjectileEntity(level, engine, 2);
        edge.m_6034_(217.5, 69, 200.5);
        edge.m_20334_(0, -1, 0);
        level.m_7967_(edge);
        host.server.tick(10);
        // At x 217, one block past the claim's edge, the blocks at 217 and 219 are cleared while
        // 216, inside the claim, holds.
        assertTrue(level.m_8055_(new BlockPos(217, 63, 200)).m_60795_() && level.m_8055_(new BlockPos(219, 63, 200)).m_60795_());
        assertTrue(level.m_8055_(new BlockPos(216, 63, 200)).m_60713_(Blocks.f_50440_), "the claim's edge holds");
        // The zombie at 202.5 stands on claimed ground, whose blocks are spared, yet the blasts
        // still hurt it.
        assertTrue(zombie.m_21223_() < 20, "blocks spared: the blast hurts who stands by");
        LivingEntity struck = spawn(EntityType.f_20501_, 6100.5, 4.5);
        SiegeProjectileEntity shot = new SiegeProjectileEntity(level, engine, 2);
        shot.m_6034_(6100.5, 65, 0.5);
        // Moves +z at one block per tick from z 0.5 toward the zombie at z 4.5; after 10 ticks the
        // stone must be gone and the zombie alive.
        shot.m_20334_(0, 0, 1);
        level.m_7967_(shot);
        host.server.tick(10);
        assertTrue(shot.m_213877_() && struck.m_6084_(), "one stone, one blow");
    }
}
