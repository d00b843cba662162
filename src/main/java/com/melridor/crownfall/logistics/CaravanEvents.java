/*
 * On a fixed server-tick interval, walks every caravan that is not lost and works out where it
 * should be on the straight line between its two city centres. It spawns a CaravanEntity there
 * when a player is near and the chunk is loaded. Each caravan's entityId links it to its mirror,
 * so only one mirror is spawned while that mirror is alive.
 */
package com.melridor.crownfall.logistics;

import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.registry.CrownfallEntities;
import com.melridor.crownfall.settlement.City;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Materializes {@link CaravanEntity} mirrors as players approach caravan
 * routes. Runs every {@value #INTERVAL_TICKS} ticks — caravan motion is
 * measured in game-days, so high-frequency simulation would be waste.
 */
@Mod.EventBusSubscriber(modid = "crownfall")
public final class CaravanEvents {

    private static final int INTERVAL_TICKS = 200;
    private static final int MATERIALIZE_RANGE = 80;

    private CaravanEvents() {}

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The pass runs only in the END phase of every 200th server tick.
        if (event.phase != TickEvent.Phase.END
                || event.getServer().getTickCount() % INTERVAL_TICKS != 0) return;

        ServerLevel level = event.getServer().overworld();
        CrownfallWorldState state = CrownfallWorldState.get(event.getServer());
        // Converts to whole game days so the time can be compared with the caravan's day stamps.
        long day = level.getDayTime() / 24000L;

        for (Caravan caravan : state.getCaravans().getCaravans()) {
            if (caravan.lost) continue;

            // clear stale entity references
            if (caravan.entityId >= 0) {
                Entity entity = level.getEntity(caravan.entityId);
                // A missing or dead mirror frees the caravan, so this same pass can spawn a
                // replacement.
                if (entity == null || !entity.isAlive()) caravan.entityId = -1;
                else continue; // already materialized
            }

            // interpolate the caravan's current position along its route
            City from = state.getCity(caravan.fromCity);
            City to = state.getCity(caravan.toCity);
            if (from == null || to == null) continue;

            double t = caravan.progress(day);
            // Linear interpolation by clamped progress: going from x 0 to x 1000 at t 0.25 gives x
            // 250.
            int x = (int) Math.round(from.getCenter().getX()
                    + (to.getCenter().getX() - from.getCenter().getX()) * t);
            int z = (int) Math.round(from.getCenter().getZ()
                    + (to.getCenter().getZ() - from.getCenter().getZ()) * t);

            Player near = level.getNearestPlayer(x, 64, z, MATERIALIZE_RANGE, false);
            // Needs a nearby player and a loaded chunk, so the heightmap lookup and the spawn
            // below act on loaded terrain.
            if (near == null || !level.hasChunkAt(new BlockPos(x, 64, z))) continue;

            CaravanEntity mirror = CrownfallEntities.CARAVAN.get().create(level);
            if (mirror == null) continue;
            // The mirror stands on the top motion-blocking block of that column.
            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
            mirror.moveTo(x + 0.5, y, z + 0.5,
                    level.getRandom().nextFloat() * 360f, 0f);
            mirror.setCaravan(caravan.id, to.getCenter());
            level.addFreshEntity(mirror);
            // Recording the id makes later passes skip this caravan while its mirror is alive.
            caravan.entityId = mirror.getId();
        }
    }
}
