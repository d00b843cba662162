/*
 * Two Forge event handlers share the world state's lair list. The tick handler periodically
 * filters uncleared lairs by player proximity, province, species region and cities, then tops up
 * each remaining lair's pack. Each spawned entity carries its lair id. The death handler reads
 * that id back to find the lair, lower its strength, clear it at zero and pay a player killer.
 */
package com.melridor.crownfall.monster;

import com.melridor.crownfall.config.CrownfallServerConfig;
import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.economy.CoinPickupHandler;
import com.melridor.crownfall.economy.CoinPurseItem;
import com.melridor.crownfall.economy.Coins;
import com.melridor.crownfall.nation.Province;
import com.melridor.crownfall.nation.strategic.StrategicEngine;
import com.melridor.crownfall.registry.CrownfallEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Keeps lairs populated: every interval, lairs with a player nearby are topped up to their
 * pack cap, scaled by the density config. Monsters carry their lair id; each kill weakens the
 * lair, and when its strength runs out the lair is cleared and the killer is paid a bounty.
 */
@Mod.EventBusSubscriber(modid = "crownfall")
public final class MonsterSpawner {

    /**
     * Spawning runs only at the end phase of ticks whose server tick counter is a multiple of
     * this.
     */
    private static final int INTERVAL_TICKS = 400;
    /**
     * Base pack size for non-boss species before density scaling; bosses use 1.
     */
    private static final int PACK_BUDGET = 4;
    /**
     * Radius around the lair's ground point within which a player must stand for spawning to
     * happen.
     */
    private static final int LAIR_ACTIVATION_RANGE = 96;

    private MonsterSpawner() {}

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END
                || event.getServer().m_129921_() % INTERVAL_TICKS != 0) {
            return;
        }
        // Every lair is checked for players and spawned into this one level.
        ServerLevel level = event.getServer().m_129783_();
        CrownfallWorldState state = CrownfallWorldState.get(event.getServer());
        StrategicEngine engine = state.getEngine(event.getServer());
        double density = CrownfallServerConfig.MONSTER_DENSITY.get();
        // A density of zero or less turns spawning off, while kills still weaken lairs through the
        // death handler.
        if (density <= 0) {
            return;
        }
        for (LairManager.Lair lair : state.getLairs().getLairs()) {
            if (lair.cleared) {
                continue;
            }
            // Only populate lairs a player is near, measured from the ground at the lair.
            int groundY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, lair.pos.m_123341_(), lair.pos.m_123343_());
            // A nearest entity that is not a ServerPlayer counts as no player.
            ServerPlayer nearby = level.m_45924_(lair.pos.m_123341_(), groundY, lair.pos.m_123343_(),
                    LAIR_ACTIVATION_RANGE, false) instanceof ServerPlayer p ? p : null;
            if (nearby == null) {
                continue;
            }
            Province province = engine.getProvinces().get(lair.provinceId);
            MonsterSpecies species = SpeciesManager.INSTANCE.get(lair.species);
            // Lairs whose province or species no longer resolves, or whose region tag is absent
            // from the province, are skipped but stay uncleared.
            if (province == null || species == null || !LairManager.isSpeciesAllowed(species, province)) {
                continue;
            }
            // No spawning inside a city.
            if (state.getCityAt(lair.pos.m_123341_(), lair.pos.m_123343_()) != null) {
                continue;
            }
            spawnPack(level, state, lair, species, density);
        }
    }

    /**
     * Tops up instead of adding a full pack: living monsters of this lair within 48 blocks count
     * toward the cap.
     */
    private static void spawnPack(ServerLevel level, CrownfallWorldState state,
                                  LairManager.Lair lair, MonsterSpecies species, double density) {
        int groundY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, lair.pos.m_123341_(), lair.pos.m_123343_());
        BlockPos spot = new BlockPos(lair.pos.m_123341_(), groundY, lair.pos.m_123343_());
        // A non-boss at density 0.6 gives ceil(2.4) = 3 and at density 2 gives 8. A boss at 0.5
        // still gets ceil(0.5) = 1, so any positive density yields at least one.
        int cap = (int) Math.ceil((species.boss() ? 1 : PACK_BUDGET) * density);
        // Monsters that wandered more than 48 blocks from the spot are not counted, so
        // replacements may spawn for them.
        List<CrownfallMonsterEntity> existing = level.m_6443_(CrownfallMonsterEntity.class,
                new AABB(spot).m_82400_(48.0),
                m -> m.getLairId() == lair.id && m.m_6084_());
        for (int i = existing.size(); i < cap; i++) {
            CrownfallMonsterEntity monster = CrownfallEntities.MONSTER.get().m_20615_(level);
            // If the entity type yields no instance, the rest of the pack is abandoned until the
            // next interval.
            if (monster == null) {
                return;
            }
            // Each monster is placed within -4 to 4 blocks on X and Z of the ground spot, one
            // block above it, with a random yaw.
            monster.m_7678_(spot.m_123341_() + level.m_213780_().m_188503_(9) - 4, spot.m_123342_() + 1,
                    spot.m_123343_() + level.m_213780_().m_188503_(9) - 4,
                    level.m_213780_().m_188501_() * 360f, 0);
            monster.applySpecies(species.id());
            // The lair id set here is the one onMonsterDeath reads back.
            monster.setLair(lair.id, spot);
            level.m_7967_(monster);
        }
    }

    @SubscribeEvent
    public static void onMonsterDeath(LivingDeathEvent event) {
        // Monsters with a negative lair id are not tied to a lair and never affect one.
        if (!(event.getEntity() instanceof CrownfallMonsterEntity monster)
                || !(monster.m_9236_() instanceof ServerLevel level) || monster.getLairId() < 0) {
            return;
        }
        CrownfallWorldState state = CrownfallWorldState.get(level.m_7654_());
        LairManager.Lair lair = state.getLairs().byId(monster.getLairId());
        // Already cleared lairs ignore further kills, so the chronicle entry and bounty happen
        // once.
        if (lair == null || lair.cleared) {
            return;
        }
        // Strength drops by one for every death, whatever the cause, and the world state is
        // flagged after each drop so partial progress is kept.
        lair.strength--;
        state.m_77762_();
        if (lair.strength > 0) {
            return;
        }
        // A non-boss lair starting at strength 5 reaches this point on its fifth kill.
        lair.cleared = true;
        state.addChronicle(level.m_7654_(), "chronicle.crownfall.lair_cleared",
                Component.m_237115_("monster.crownfall." + lair.species).getString());
        // Bounty to the killer.
        if (event.getSource().m_7639_() instanceof Player player) {
            MonsterSpecies species = SpeciesManager.INSTANCE.get(lair.species);
            // Falls back to 1000 pennies when the species id no longer resolves.
            long bounty = species != null ? species.bountyPennies() : 1000;
            ItemStack purse = CoinPickupHandler.findPurse(player);
            // Without a purse the coins are not given, but renown and the message still are.
            if (!purse.m_41619_()) {
                CoinPurseItem.deposit(purse, bounty);
            }
            // Renown is the bounty divided by 100 with integer division, so 1000 gives 10 and 250
            // gives 2.
            state.addRenown(player.m_20148_(), bounty / 100);
            player.m_5661_(Component.m_237110_("msg.crownfall.bounty.paid",
                    Coins.format(bounty), bounty / 100), false);
        }
    }
}
