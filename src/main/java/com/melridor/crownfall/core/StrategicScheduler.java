/*
 * On the end phase of each server tick, this advances every city whose last strategic day lags the
 * current overworld day. It re-checks the elapsed time against the configured budget after each
 * city. When the budget runs out, it returns early and the remaining cities catch up on later
 * ticks. Only in a tick that finishes the city pass does it advance the nation engine and the
 * caravans, once per new day. Each path that gets past the null checks records its elapsed time in
 * StrategicPerf.
 */
package com.melridor.crownfall.core;

import com.melridor.crownfall.config.CrownfallServerConfig;
import com.melridor.crownfall.nation.strategic.StrategicEngine;
import com.melridor.crownfall.settlement.City;
import com.melridor.crownfall.settlement.CityTicker;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "crownfall")
public final class StrategicScheduler {

    private StrategicScheduler() {
    }

    /** Runs the daily city and nation simulation within the configured per-tick time budget. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        ServerLevel overworld = event.getServer().m_129783_();
        if (overworld == null) {
            return;
        }

        long start = System.nanoTime();
        CrownfallWorldState state = CrownfallWorldState.get(event.getServer());
        // The overworld time divided by 24000 ticks per day, so a time of 50,000 gives day 2.
        long day = overworld.m_46468_() / 24000L;
        // Converts milliseconds to nanoseconds to match System.nanoTime, so 2 becomes 2,000,000.
        long budget = CrownfallServerConfig.STRATEGIC_BUDGET_MS.get() * 1_000_000L;

        // Iterates over a snapshot, so city ticks can add or remove cities without breaking the
        // loop.
        for (City city : state.getCitiesSnapshot()) {
            if (city.getLastStrategicDay() >= day) {
                continue;
            }
            CityTicker.tickDaily(overworld, state, city, day);
            // The check runs after a city has ticked, so at least one city advances per tick even
            // if that city alone overruns the budget.
            if (System.nanoTime() - start > budget) {
                StrategicPerf.record(System.nanoTime() - start);
                return; // budget exhausted; remaining cities tick next server tick
            }
        }
        // The nation layer ticks once per server day, after city bookkeeping.
        StrategicEngine engine = state.getEngine(event.getServer());
        // The first time this point is reached, the engine is restored or created. It and the
        // caravans then advance at most once per day, and the state is marked dirty.
        if (engine.getDay() < day) {
            engine.tick(day);
            state.getCaravans().tickDaily(overworld, state, day);
            state.m_77762_();
        }
        StrategicPerf.record(System.nanoTime() - start);
    }
}
