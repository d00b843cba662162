package com.melridor.crownfall.war;

import com.melridor.crownfall.config.CrownfallServerConfig;
import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.nation.strategic.StrategicEngine;
import com.melridor.crownfall.settlement.City;

import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Protects claims and cities from block damage. Inside cities, damage is
 * only allowed while war damage is permitted; every damaged block is
 * recorded in the city's repair ledger.
 */
@Mod.EventBusSubscriber(modid = "crownfall")
public final class WarDamageEvents {

    private WarDamageEvents() {
    }

    /**
     * Whether block damage is allowed in a city right now: always when
     * peacetime protection is off, otherwise only while the city's nation
     * is at war and inside the war window.
     */
    public static boolean isDamageAllowed(ServerLevel level, City city) {
        if (!CrownfallServerConfig.PEACETIME_PROTECTION.get()) {
            return true;
        }
        String owner = city.getNationId();
        if (owner == null) {
            return false;
        }
        StrategicEngine engine = CrownfallWorldState.get(level.m_7654_())
                .getEngine(level.m_7654_());
        if (!engine.isAtWar(owner)) {
            return false;
        }
        return isInsideWarWindow(level);
    }

    /** Whether the in-game hour (day time 0 is 06:00) lies in the configured war window. */
    public static boolean isInsideWarWindow(ServerLevel level) {
        if (!CrownfallServerConfig.WAR_WINDOW_ENABLED.get()) {
            return true;
        }
        // Day time 0 is 06:00, so hour = (ticks / 1000 + 6) mod 24; e.g. 18000 ticks gives hour 0.
        long dayTime = level.m_46468_() % 24000;
        int hour = (int) ((dayTime / 1000 + 6) % 24);
        int start = CrownfallServerConfig.WAR_WINDOW_START_HOUR.get();
        int end = CrownfallServerConfig.WAR_WINDOW_END_HOUR.get();
        // Both ends are inclusive; when start is greater than end the window wraps past midnight,
        // e.g. 22 to 4 allows hours 22 through 4.
        return start <= end ? (hour >= start && hour <= end)
                : (hour >= start || hour <= end);
    }

    /**
     * Blocks in another's claim cannot be broken; blocks in a city can only
     * be broken (except by operators) while war damage is allowed.
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        CrownfallWorldState state = CrownfallWorldState.get(level.m_7654_());
        BlockPos pos = event.getPos();
        // Claims are checked before cities, so a claim inside a city blocks breaking even during
        // war.
        if (state.isClaimedByOther(pos, event.getPlayer())) {
            event.setCanceled(true);
            return;
        }
        City city = state.getCityAt(pos.m_123341_(), pos.m_123343_());
        if (city == null) {
            return;
        }
        if (!isDamageAllowed(level, city)) {
            // Operators (permission level 2) may break city blocks outside war, but that damage is
            // not written to the ledger.
            if (!event.getPlayer().m_20310_(2)) {
                event.setCanceled(true);
            }
            return;
        }
        recordDamage(state, city, pos, event.getState());
    }

    @SubscribeEvent
    public static void onExplosion(ExplosionEvent.Detonate event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        CrownfallWorldState state = CrownfallWorldState.get(level.m_7654_());
        List<BlockPos> affected = event.getAffectedBlocks();
        Iterator<BlockPos> it = affected.iterator();
        while (it.hasNext()) {
            BlockPos pos = it.next();
            // Any claim, whoever owns it, removes the block from the explosion, because explosions
            // have no player to test ownership against.
            if (state.getClaimAt(pos) != null) {
                it.remove();
                continue;
            }
            City city = state.getCityAt(pos.m_123341_(), pos.m_123343_());
            if (city == null) {
                continue;
            }
            if (isDamageAllowed(level, city)) {
                // The state is read before the explosion removes the block, so the ledger keeps
                // the block as it stood.
                recordDamage(state, city, pos, level.m_8055_(pos));
            } else {
                it.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)
                || !(event.getEntity() instanceof Player player)) {
            return;
        }
        CrownfallWorldState state = CrownfallWorldState.get(level.m_7654_());
        if (state.isClaimedByOther(event.getPos(), player)
                && !player.m_20310_(2)) {
            event.setCanceled(true);
        }
    }

    /** Saves the original block into the city ledger for repair. */
    public static void recordDamage(CrownfallWorldState state, City city,
                                    BlockPos pos, BlockState previous) {
        // Air is skipped so repairs never place air over whatever was built there afterwards.
        if (previous.m_60795_()) {
            return;
        }
        CompoundTag tag = NbtUtils.m_129202_(previous);
        city.getRepairLedger().add(
                new City.DamagedBlock(pos.m_7949_(), tag));
        // Marks the saved data dirty so the ledger is written with the world.
        state.m_77762_();
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        // Only the claim owner (or an operator) may use a claim flag.
        CrownfallWorldState state = CrownfallWorldState.get(level.m_7654_());
        CrownfallWorldState.Claim claim = state.getClaimAt(event.getPos());
        if (claim != null && !claim.owner().equals(event.getEntity().m_20148_())
                && !event.getEntity().m_20310_(2)) {
            // Other blocks in a foreign claim can still be right-clicked; only the claim flag is
            // protected.
            if (level.m_8055_(event.getPos()).m_60734_()
                    instanceof ClaimFlagBlock) {
                event.setCanceled(true);
            }
        }
    }
}
