/*
 * Plays the military systems through the test host on one flat world: recruiting at barracks,
 * combat by stance, veterancy and morale, baton and horn orders, muster posts, remains and daily
 * wages. Setup hands the local player a purse and four tools once; before each test every
 * non-player entity is removed, the player is reset, and the purse is set to 100,000 pennies, so
 * each test starts on an empty field with a known balance. Soldiers and zombies are mostly spawned
 * directly by helpers, and outcomes are read from entity state, block entities and the translation
 * key of the newest chat message.
 */
package com.melridor.crownfall.military;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.melridor.crownfall.TestHost;
import com.melridor.crownfall.economy.CoinPickupHandler;
import com.melridor.crownfall.economy.CoinPurseItem;
import com.melridor.crownfall.heraldry.HeraldryData;
import com.melridor.crownfall.registry.CrownfallBlocks;
import com.melridor.crownfall.registry.CrownfallEntities;
import com.melridor.crownfall.registry.CrownfallItems;
import com.melridor.crownfall.war.RemainsEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Barracks, soldiers, orders, muster posts, deaths and wages, played on one flat world as the local player. */
class MilitaryTest {
    @TempDir static Path dir;
    static TestHost host;
    static ServerLevel level;

    @BeforeAll
    static void start() {
        host = TestHost.start(dir);
        level = host.player.m_284548_();
        // Each item must land in the hotbar, because hold() searches only indices 0-8.
        for (String item : List.of("coin_purse", "barracks", "marshals_baton", "war_horn", "muster_post"))
            host.cmd("give Dev crownfall:" + item);
    }

    @BeforeEach
    void clearField() {
        // Iterates a copy of the entity collection so removing entities can't disturb the loop.
        for (Entity e : new ArrayList<>(level.standinEntities())) if (!(e instanceof Player)) e.m_146870_();
        host.player.m_6021_(0.5, 64, 0.5);
        host.verbs("sneak off");
        // The horn works again 60 ticks after use, as mil3 checks, so 61 ticks clear a horn used
        // by the previous test.
        host.server.tick(61); // lets the horn's cooldown run out
        // 100,000 pennies cover every recruit and wage charged, except where a test lowers the
        // purse on purpose.
        setPurse(100_000);
    }

    // ---- MIL-1 ----

    @Test
    void mil1_barracksRecruitsAndTheSoldierWalksOutArmed() {
        host.player.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(CrownfallItems.BANNER.get()));
        // The barracks is placed against 3 63 0 and opened at 3 64 0; press 4 queues the one
        // swordsman checked below.
        String out = host.verbs(hold(CrownfallItems.BARRACKS.get()), "use 3 63 0", "use 3 64 0", "screen", "press 4", "close");
        assertTrue(out.contains("screen BarracksScreen"), out);
        BarracksBlockEntity barracks = (BarracksBlockEntity) level.m_7702_(new BlockPos(3, 64, 0));
        assertEquals(1, barracks.getQueueSize());
        assertEquals(BarracksBlockEntity.ESTATE_POOL - 1, barracks.getPool());
        // A swordsman costs 1,200 pennies, paid when queued, and takes one recruit from the estate
        // pool.
        assertEquals(100_000 - 1200, CoinPurseItem.getValue(purse()));
        host.server.tick(600);
        assertTrue(soldiers().isEmpty(), "still training");
        // Nothing appears after 600 ticks and the soldier appears on the next, so training ends on
        // the 601st tick after queueing.
        host.server.tick(1);
        SoldierEntity s = soldiers().get(0);
        assertEquals("swordsman", s.getUnitId());
        assertEquals(host.player.m_20148_(), s.getOwnerId().orElseThrow());
        // The banner in the off hand gives the recruit its arms, here the packed default arms.
        assertEquals(HeraldryData.DEFAULT.pack(), s.getHeraldry(), "the banner's arms");
        assertEquals(24.0, s.m_21223_());
        assertEquals(6.0, s.m_21133_(Attributes.f_22281_));
        assertTrue(s.m_21205_().m_150930_(Items.f_42383_) && s.m_6844_(EquipmentSlot.CHEST).m_150930_(Items.f_42465_));
        // The recruit appears two blocks out from the barracks at 3 64 0, at 3 64 -2.
        assertEquals(new BlockPos(3, 64, -2), s.m_20183_(), "two blocks out of the front");
        // Clears the off hand again so later tests start without the banner.
        host.player.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
    }

    @Test
    void mil1_shortPurseIsRefusedAndKeepsItsCoins() {
        BarracksBlockEntity barracks = barracks(new BlockPos(-20, 64, 0));
        setPurse(300);
        // 300 pennies fall short of the 1,200 swordsman cost; the refusal must leave purse, queue
        // and pool untouched.
        assertEquals("msg.crownfall.barracks.cannot_pay", key(barracks.tryRecruit(level, host.player, unit("swordsman"))));
        assertEquals(300, CoinPurseItem.getValue(purse()));
        assertEquals(0, barracks.getQueueSize());
        assertEquals(BarracksBlockEntity.ESTATE_POOL, barracks.getPool());
    }

    @Test
    void mil1_armyCapThenEmptyPoolRefuse() {
        BarracksBlockEntity barracks = barracks(new BlockPos(-20, 64, 10));
        UnitDef levy = unit("levy_spearman");
        // A second player with their own purse recruits three levies first, to show those are not
        // counted against the local player's cap.
        Player other = host.server.join("Other", 0);
        other.m_150109_().m_36054_(new ItemStack(CrownfallItems.COIN_PURSE.get()));
        CoinPurseItem.deposit(CoinPickupHandler.findPurse(other), 10_000);
        // tryRecruit returns null on success and a message component on refusal.
        for (int i = 0; i < 3; i++) assertEquals(null, barracks.tryRecruit(level, other, levy));
        for (int i = 0; i < 5; i++) assertEquals(null, barracks.tryRecruit(level, host.player, levy), "others' recruits are not mine");
        // The sixth recruit for a player without renown is refused, so the cap is five.
        assertEquals("msg.crownfall.barracks.cap_reached", key(barracks.tryRecruit(level, host.player, levy)), "a freeman leads 5");
        host.state().addRenown(host.player.m_20148_(), 100);
        // 100 renown lifts the cap; the next two succeed and the following refusal comes from the
        // pool, after ten recruits (three for the other player, seven for the local one).
        for (int i = 0; i < 2; i++) assertEquals(null, barracks.tryRecruit(level, host.player, levy));
        assertEquals("msg.crownfall.barracks.pool_empty", key(barracks.tryRecruit(level, host.player, levy)));
        // Only the local player's seven levies are charged to this purse.
        assertEquals(100_000 - 7 * levy.cost(), CoinPurseItem.getValue(purse()));
    }

    // ---- MIL-2 ----

    @Test
    void mil2_soldiersFightByStance() {
        // Three scenes 60 blocks apart so each soldier meets only its own zombie: an aggressive
        // man-at-arms 3 blocks from one, a default-stance man-at-arms 3 blocks from another, and
        // an aggressive archer 10 blocks from its target.
        SoldierEntity aggressive = soldier("man_at_arms", 0, 10, host.player.m_20148_());
        aggressive.setStance(SoldierEntity.STANCE_AGGRESSIVE);
        Zombie near = zombie(3, 10);
        soldier("man_at_arms", 60, 10, host.player.m_20148_());
        Zombie left = zombie(63, 10);
        soldier("archer", -60, 10, host.player.m_20148_()).setStance(SoldierEntity.STANCE_AGGRESSIVE);
        Zombie shot = zombie(-60, 20);
        host.server.tick(300);
        assertFalse(near.m_6084_(), "the aggressive man-at-arms cuts down the zombie");
        // 20.0 is a zombie's full health, so the default-stance soldier never struck it.
        assertEquals(20.0, left.m_21223_(), "the defensive one leaves it be");
        assertTrue(shot.m_21223_() < 20.0F, "the archer's arrows hit");
    }

    @Test
    void mil2_veterancyRoutAndSaveLoad() {
        SoldierEntity vet = soldier("man_at_arms", 0, 10, host.player.m_20148_());
        vet.setStance(SoldierEntity.STANCE_AGGRESSIVE);
        // Five zombies in a row 2 to 6 blocks east; killing all five makes veterancy 1.
        for (int i = 0; i < 5; i++) zombie(2 + i, 12);
        host.server.tick(1000);
        assertEquals(1, vet.getVeterancy(), "five kills make a veteran");
        // Veterancy 1 raises the man-at-arms' attack of 8 by ten percent, to 8 × 1.1 = 8.8.
        assertEquals(8.0 * 1.1, vet.m_21133_(Attributes.f_22281_), 1e-9);

        vet.m_21153_(7.0F);
        // Health is set to 7 before saving so the reload can be told apart from a fresh soldier at
        // full health.
        CompoundTag tag = vet.m_20240_(new CompoundTag());
        SoldierEntity loaded = CrownfallEntities.SOLDIER.get().m_20615_(level);
        loaded.m_20258_(tag);
        assertEquals(7.0F, loaded.m_21223_(), "wounds are kept");
        // Unit, veterancy, stance and owner must survive save and load, and the raised attack is
        // rebuilt on load.
        assertEquals(List.of("man_at_arms", 1, SoldierEntity.STANCE_AGGRESSIVE, vet.getOwnerId()),
                List.of(loaded.getUnitId(), loaded.getVeterancy(), loaded.getStance(), loaded.getOwnerId()));
        assertEquals(8.0 * 1.1, loaded.m_21133_(Attributes.f_22281_), 1e-9);

        // A company strength of 4 facing two zombies that target the soldier, then a one-point hit
        // attributed to zombie a, must turn the order to RETREAT.
        vet.setCompanyStrength(4);
        Zombie a = zombie(0, 14), b = zombie(0, 6);
        a.m_6710_(vet);
        b.m_6710_(vet);
        vet.m_6469_(vet.m_269291_().m_269333_(a), 1.0F);
        assertEquals(SoldierEntity.Order.RETREAT, vet.getOrder(), "alone against two, a company of four breaks");
    }

    // ---- MIL-3 ----

    @Test
    void mil3_batonWheelSneakMoveAndHorn() {
        SoldierEntity s = soldier("swordsman", 3, 3, host.player.m_20148_());
        // Using the baton opens the radial screen; press 2 sets HOLD.
        String out = host.verbs(hold(CrownfallItems.MARSHALS_BATON.get()), "use", "screen", "press 2");
        assertTrue(out.contains("screen BatonRadialScreen"), out);
        assertEquals(SoldierEntity.Order.HOLD, s.getOrder());
        // After reopening the wheel each time, press 9 sets the wedge formation and press 12 the
        // aggressive stance.
        host.verbs("use", "press 9", "use", "press 12");
        assertEquals(Formation.WEDGE, s.getFormation());
        assertEquals(SoldierEntity.STANCE_AGGRESSIVE, s.getStance());
        // Sneak-using the baton on block 0 63 12 orders a MOVE to the block above it.
        host.verbs("sneak on", "use 0 63 12", "sneak off");
        assertEquals(SoldierEntity.Order.MOVE, s.getOrder());
        assertEquals(new BlockPos(0, 64, 12), s.getOrderPos());
        host.server.tick(200);
        assertTrue(s.m_20183_().m_123331_(new BlockPos(0, 64, 12)) <= 9, "walked to the order: " + s.m_20183_());
        // The immediate second horn use is refused as cooling down, while the first already set
        // FOLLOW.
        out = host.verbs(hold(CrownfallItems.WAR_HORN.get()), "use", "use");
        assertEquals(SoldierEntity.Order.FOLLOW, s.getOrder());
        assertTrue(out.contains("cooling down"), out);
        // After 60 ticks the horn works again.
        host.server.tick(60);
        assertFalse(host.verbs("use").contains("cooling down"));
    }

    @Test
    void mil3_heldCompanyStaysWhereItSettles() {
        // Positions of the four-soldier company are taken once it has settled on HOLD after 200
        // ticks and must not change at all over the next 400.
        host.cmd("crownfall debug spawncompany 4");
        host.verbs(hold(CrownfallItems.MARSHALS_BATON.get()), "use", "press 2");
        host.server.tick(200);
        List<net.minecraft.world.phys.Vec3> settled = soldiers().stream().map(Entity::m_20182_).toList();
        host.server.tick(400);
        assertEquals(settled, soldiers().stream().map(Entity::m_20182_).toList());
    }

    @Test
    void mil3_soldierOfAnotherOwnerIgnoresOrders() {
        // A random owner makes this soldier a stranger's.
        SoldierEntity stranger = soldier("swordsman", 3, 3, UUID.randomUUID());
        stranger.setOrder(SoldierEntity.Order.HOLD, stranger.m_20183_());
        host.verbs(hold(CrownfallItems.MARSHALS_BATON.get()), "use", "press 1");
        // The baton finds none of the player's soldiers and says so.
        assertEquals("msg.crownfall.command.no_soldiers", lastMessage());
        host.verbs(hold(CrownfallItems.WAR_HORN.get()), "use");
        // The horn still reports a rally, but the stranger's HOLD order is untouched.
        assertEquals("msg.crownfall.horn.rallied", lastMessage());
        assertEquals(SoldierEntity.Order.HOLD, stranger.getOrder());
    }

    // ---- MIL-4 ----

    @Test
    void mil4_musterPostStoresAndRestoresToItsOwner() {
        // The post is placed against -4 63 4 and stands at -4 64 4.
        host.verbs(hold(CrownfallItems.MUSTER_POST.get()), "use -4 63 4");
        MusterPostBlockEntity post = (MusterPostBlockEntity) level.m_7702_(new BlockPos(-4, 64, 4));
        SoldierEntity s = soldier("archer", 2, 2, host.player.m_20148_());
        SoldierEntity stranger = soldier("archer", -4, 6, UUID.randomUUID());
        // The stranger's soldier is sent to garrison directly, with no position; press 4 on the
        // wheel sends the player's archer.
        stranger.setOrder(SoldierEntity.Order.GARRISON, null);
        host.verbs(hold(CrownfallItems.MARSHALS_BATON.get()), "use", "press 4");
        host.server.tick(100);
        // After 100 ticks both archers have left the field for the post, which now stores 2.
        assertTrue(s.m_213877_() && stranger.m_213877_());
        assertEquals(2, post.getStoredCount());
        // Using the post restores only the player's soldier, which returns following and bound to
        // the post.
        host.verbs("use -4 64 4");
        assertEquals("msg.crownfall.muster.restored", lastMessage());
        assertEquals(1, post.getStoredCount(), "the stranger's soldier stays");
        SoldierEntity back = soldiers().get(0);
        assertEquals(List.of("archer", SoldierEntity.Order.FOLLOW, new BlockPos(-4, 64, 4)),
                List.of(back.getUnitId(), back.getOrder(), back.getBoundPost().orElseThrow()));
        // With only the stranger's soldier left, the post reports empty to this player.
        host.verbs("use -4 64 4");
        assertEquals("msg.crownfall.muster.empty", lastMessage());
    }

    // ---- MIL-5 ----

    @Test
    void mil5_fallenSoldierLeavesRemainsWithLoot() {
        SoldierEntity s = soldier("levy_spearman", 5, 5, host.player.m_20148_());
        // 1,000 damage kills the levy at once, leaving remains in its place.
        s.m_6469_(s.m_269291_().m_269333_(zombie(5, 7)), 1000F);
        RemainsEntity remains = level.m_45976_(RemainsEntity.class, s.m_20191_().m_82400_(1)).get(0);
        host.verbs("interact " + remains.m_19879_());
        // Interacting removes the remains and drops at least one penny beside them.
        assertTrue(remains.m_213877_());
        assertTrue(level.m_45976_(ItemEntity.class, remains.m_20191_().m_82400_(1)).stream()
                .anyMatch(i -> i.m_32055_().m_150930_(CrownfallItems.COPPER_PENNY.get())));
    }

    @Test
    void mil5_dailyWagesThenDesertionFromAShortPurse() {
        SoldierEntity a = soldier("swordsman", 3, 3, host.player.m_20148_());
        soldier("swordsman", 4, 3, host.player.m_20148_()).setMercenary(true);
        // One day charges 24 for the swordsman and 48 for the mercenary, 72 in total.
        nextDay();
        assertEquals(100_000 - 3 * 24, CoinPurseItem.getValue(purse()), "upkeep, mercenaries double");
        // 50 pennies are less than the 72 owed, so the whole day goes unpaid and the purse keeps
        // all 50.
        setPurse(50);
        nextDay();
        assertEquals(50, CoinPurseItem.getValue(purse()), "a short purse pays nothing and keeps its coins");
        assertEquals(1, a.getUnpaidDays());
        nextDay();
        nextDay();
        // After the third unpaid day the regular swordsman is removed for desertion.
        assertTrue(a.m_213877_(), "three unpaid days: the company deserts");
        assertEquals("msg.crownfall.wages.deserted", lastMessage());
    }

    // ---- helpers ----

    /** To the first tick of the next day (from day 10000 on, a day no other world of this JVM billed wages on). */
    private static void nextDay() {
        // At time 5,000 the day is 0, raised to 10,000, so the time becomes 10,001 × 24,000 − 1 =
        // 240,023,999, and two ticks cross into day 10,001. Each later call moves one day further,
        // since the current day then exceeds 10,000.
        level.m_8615_((Math.max(level.m_46468_() / 24000, 10_000) + 1) * 24000 - 1);
        host.server.tick(2);
    }

    private static SoldierEntity soldier(String unit, double x, double z, UUID owner) {
        SoldierEntity s = CrownfallEntities.SOLDIER.get().m_20615_(level);
        // Puts it at the centre of block x, 64, z, as zombie() does.
        s.m_7678_(x + 0.5, 64, z + 0.5, 0, 0);
        s.applyUnit(unit);
        s.setOwnerId(owner);
        level.m_7967_(s);
        return s;
    }

    private static Zombie zombie(double x, double z) {
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_7678_(x + 0.5, 64, z + 0.5, 0, 0);
        level.m_7967_(zombie);
        return zombie;
    }

    /**
     * Every soldier within 64 blocks of the player's box, which covers all positions these tests
     * use.
     */
    private static List<SoldierEntity> soldiers() { return level.m_45976_(SoldierEntity.class, host.player.m_20191_().m_82400_(64)); }

    private static BarracksBlockEntity barracks(BlockPos pos) {
        // Setting the block creates its block entity, which is then cast; each test uses its own
        // position, so its pool starts full.
        level.m_46597_(pos, CrownfallBlocks.BARRACKS.get().m_49966_());
        return (BarracksBlockEntity) level.m_7702_(pos);
    }

    /**
     * Fails the test at once on an unknown unit id instead of passing null on.
     */
    private static UnitDef unit(String id) { return assertNotNullAnd(UnitManager.INSTANCE.get(id)); }

    private static <T> T assertNotNullAnd(T t) { assertNotNull(t); return t; }

    private static ItemStack purse() { return CoinPickupHandler.findPurse(host.player); }

    /**
     * Withdraws the whole balance and deposits the target, leaving exactly that amount.
     */
    private static void setPurse(long pennies) {
        CoinPurseItem.withdraw(purse(), CoinPurseItem.getValue(purse()));
        CoinPurseItem.deposit(purse(), pennies);
    }

    /**
     * Returns the "hold" verb for host.verbs rather than selecting the slot itself.
     */
    private static String hold(Item item) {
        for (int i = 0; i < 9; i++) if (host.player.m_150109_().m_8020_(i).m_150930_(item)) return "hold " + i;
        throw new AssertionError("no " + item + " in the hotbar");
    }

    private static String key(Component c) {
        // Falls back to the component's string form, so a null result becomes "null".
        return c instanceof MutableComponent m && m.translation() != null ? m.translation().m_237508_() : String.valueOf(c);
    }

    private static String lastMessage() {
        List<Component> chat = host.player.receivedMessages();
        // Throws when no message has been received at all.
        return key(chat.get(chat.size() - 1));
    }
}
