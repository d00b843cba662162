/*
 * Keeps a static list of sieges and advances each at most once per in-game day, taken as overworld
 * time divided by 24000, while WarDamageEvents reports the war window open. Each advance runs
 * tickSiege, which ends a siege on a missing city, exhausted supplies, relief by a strong
 * defender, or a breach; otherwise it wears down walls and gate. The world state is marked through
 * m_77762_ after each start and each advance.
 */
package com.melridor.crownfall.war;

import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.economy.CoinPickupHandler;
import com.melridor.crownfall.economy.CoinPurseItem;
import com.melridor.crownfall.economy.Coins;
import com.melridor.crownfall.nation.Nation;
import com.melridor.crownfall.nation.strategic.StrategicEngine;
import com.melridor.crownfall.settlement.City;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Tracks running sieges against cities. Each game day inside the war window a
 * siege drains supplies and damages walls and gate, until it is lifted,
 * relieved, or the city is breached.
 */
@Mod.EventBusSubscriber(modid = "crownfall")
public final class SiegeManager {
    /** Pseudo-attacker id for monster incursions. */
    public static final String MONSTER_ATTACKER = "@monsters";

    /**
     * Supplies drop by one before any other check, so the 30th advance lifts the siege and at most
     * 29 days of pounding happen.
     */
    private static final int SUPPLY_DAYS = 30;
    /**
     * Sallies fire when the remaining supply is 28, 21, 14 or 7: at most four times, each cutting
     * strength by 4%.
     */
    private static final int SALLY_INTERVAL_DAYS = 7;

    /** One running siege. */
    public static final class Siege {
        public final UUID cityId;
        public final String attackerNation;
        public int supplyDays;
        /**
         * Losing 3 a day, the gate needs 34 days to reach 0, but supplies end after 29 pounding
         * days with the gate at 13, so a breach within the supply limit always comes from the
         * walls.
         */
        public int gateHp = 100;
        /**
         * -1 lets the first advance happen even on day 0.
         */
        public long lastDay = -1;
        public double attackerStrength;

        public Siege(UUID cityId, String attackerNation, double attackerStrength) {
            this.cityId = cityId;
            this.attackerNation = attackerNation;
            this.attackerStrength = attackerStrength;
            this.supplyDays = SUPPLY_DAYS;
        }

        public CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            tag.m_128362_("City", cityId);
            tag.m_128359_("Attacker", attackerNation);
            tag.m_128405_("Supply", supplyDays);
            tag.m_128405_("GateHp", gateHp);
            tag.m_128356_("LastDay", lastDay);
            tag.m_128347_("Strength", attackerStrength);
            return tag;
        }

        /**
         * The constructor's 30-day supply is overwritten by the saved value.
         */
        public static Siege load(CompoundTag tag) {
            Siege siege = new Siege(tag.m_128342_("City"), tag.m_128461_("Attacker"), tag.m_128459_("Strength"));
            siege.supplyDays = tag.m_128451_("Supply");
            siege.gateHp = tag.m_128451_("GateHp");
            siege.lastDay = tag.m_128454_("LastDay");
            return siege;
        }
    }

    /**
     * Static and shared; getSieges hands out this live list, not a copy.
     */
    private static final List<Siege> SIEGES = new ArrayList<>();

    private SiegeManager() {
    }

    public static List<Siege> getSieges() {
        return SIEGES;
    }

    public static ListTag saveAll() {
        ListTag list = new ListTag();
        SIEGES.forEach(siege -> list.add(siege.save()));
        return list;
    }

    public static void loadAll(ListTag list) {
        // Clearing first makes loading replace the list rather than add to it.
        SIEGES.clear();
        for (Tag tag : list) {
            SIEGES.add(Siege.load((CompoundTag) tag));
        }
    }

    /**
     * Open a siege unless one already runs against the city.
     *
     * @return false when the city is already under siege
     */
    public static boolean start(CrownfallWorldState state, City city, String attackerNation, double attackerStrength) {
        // One siege per city, whoever the attacker is.
        for (Siege siege : SIEGES) {
            if (siege.cityId.equals(city.getId())) {
                return false;
            }
        }
        SIEGES.add(new Siege(city.getId(), attackerNation, attackerStrength));
        state.m_77762_();
        return true;
    }

    public static boolean startIncursion(CrownfallWorldState state, City city, double strength) {
        // Uses MONSTER_ATTACKER, so a breach takes the incursion path rather than occupation.
        return start(state, city, MONSTER_ATTACKER, strength);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || SIEGES.isEmpty()) {
            return;
        }
        ServerLevel level = event.getServer().m_129783_();
        // For example, time 50000 gives day 2.
        long day = level.m_46468_() / 24000L;
        CrownfallWorldState state = CrownfallWorldState.get(event.getServer());
        Iterator<Siege> iterator = SIEGES.iterator();
        while (iterator.hasNext()) {
            Siege siege = iterator.next();
            // The day check comes before the window check and lastDay is set only inside the
            // window, so a day that passes entirely outside the window is skipped, not made up.
            if (siege.lastDay >= day) {
                continue;
            }
            // sieges only advance inside the war window, once a day
            if (!WarDamageEvents.isInsideWarWindow(level)) {
                continue;
            }
            siege.lastDay = day;
            if (tickSiege(event.getServer(), state, siege)) {
                // Removing through the iterator allows ending a siege mid-loop.
                iterator.remove();
            }
            // Marked after every advance, whether the siege ended or not.
            state.m_77762_();
        }
    }

    /**
     * Advance one day of siege. Returns true when the siege is over.
     */
    public static boolean tickSiege(MinecraftServer server, CrownfallWorldState state, Siege siege) {
        City city = state.getCity(siege.cityId);
        if (city == null) {
            // city no longer exists
            return true;
        }
        StrategicEngine engine = state.getEngine(server);
        // Population 200 gives a garrison of 50.
        double garrison = city.getPopulation() / 5.0 + 10.0;

        // supplies run down while the ring holds
        siege.supplyDays--;
        if (siege.supplyDays <= 0) {
            state.addChronicle(server, "chronicle.crownfall.siege_lifted", city.getName());
            return true;
        }

        // a relieving army dispersed the attackers
        Nation defender = city.getNationId() == null ? null : engine.getNations().get(city.getNationId());
        // Compares the city's own nation, not its occupier; an attacker at 100 needs a defender
        // army above 150.
        if (defender != null && defender.getArmyStrength() > siege.attackerStrength * 1.5) {
            state.addChronicle(server, "chronicle.crownfall.siege_relieved", city.getName());
            payReliefQuest(server, state, city);
            return true;
        }

        // sallies thin the besiegers over time
        if (siege.supplyDays % SALLY_INTERVAL_DAYS == 0) {
            siege.attackerStrength *= 0.96;
        }

        // a day of pounding
        int wallDamage = (int) (4.0 + siege.attackerStrength / 50.0);
        city.setWallIntegrity(city.getWallIntegrity() - wallDamage);
        siege.gateHp = Math.max(0, siege.gateHp - 3);

        // Either walls or gate reaching 0 counts as a breach.
        if (city.getWallIntegrity() > 0 && siege.gateHp > 0) {
            return false;
        }

        // the breach!
        if (MONSTER_ATTACKER.equals(siege.attackerNation)) {
            // the incursion ends at a price for the city
            city.setProsperity(city.getProsperity() - 10);
            // At least one citizen is lost: population 25 loses 2, population 5 loses 1.
            city.setPopulation(city.getPopulation() - Math.max(1, city.getPopulation() / 10));
            state.addChronicle(server, "chronicle.crownfall.incursion_breach", city.getName());
            return true;
        }
        // Occupation needs strictly more than the garrison; an equal strength is repulsed.
        if (siege.attackerStrength > garrison) {
            city.setOccupierNationId(siege.attackerNation);
            city.setProsperity(city.getProsperity() - 20);
            for (War war : engine.getWars()) {
                if (war.involves(siege.attackerNation)) {
                    // Every war involving the attacking nation gets +10 where it is the attacker
                    // and −10 where it is not.
                    war.addScore(war.isAttacker(siege.attackerNation) ? 10.0 : -10.0);
                }
            }
            Nation attacker = engine.getNations().get(siege.attackerNation);
            state.addChronicle(server, "chronicle.crownfall.city_occupied",
                    city.getName(), attacker != null ? attacker.getName() : siege.attackerNation);
            return true;
        }

        // assault repulsed: the besiegers take losses and the siege goes on
        siege.attackerStrength *= 0.9;
        // A repulsed assault cuts strength by 10%, e.g. 100 to 90.
        return false;
    }

    /** Players in the overworld within 96 blocks of the relieved city get a coin reward and renown. */
    private static void payReliefQuest(MinecraftServer server, CrownfallWorldState state, City city) {
        // Every qualifying player receives the full 500; it is not divided among them.
        long reward = 500L;
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Compares squared distances: 96 × 96 = 9216.
            if (player.m_9236_() != server.m_129783_()
                    || player.m_20183_().m_123331_(city.getCenter()) > 96.0 * 96.0) {
                continue;
            }
            ItemStack purse = CoinPickupHandler.findPurse(player);
            // A player without a purse gets no coins but still gains renown and the message.
            if (!purse.m_41619_()) {
                CoinPurseItem.deposit(purse, reward);
            }
            state.addRenown(player.m_20148_(), 10L);
            player.m_5661_(Component.m_237110_(
                    "msg.crownfall.quest.relief_paid", Coins.format(reward), city.getName()), false);
        }
    }
}
