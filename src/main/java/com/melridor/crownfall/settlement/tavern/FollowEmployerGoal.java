package com.melridor.crownfall.settlement.tavern;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * Makes a hired worker follow its employer while not working: it starts following beyond 6 blocks
 * and stops within 3. Distances are squared and the path is refreshed every 10 ticks.
 */
public class FollowEmployerGoal extends Goal {

    /**
     * Start is further than stop, so a worker between 3 and 6 blocks neither begins nor ends
     * following, which avoids flicker at one threshold.
     */
    private static final double START_DISTANCE_SQR = 36.0; // 6 blocks
    private static final double STOP_DISTANCE_SQR = 9.0; // 3 blocks

    private final WorkerEntity worker;
    @Nullable
    private Player employer;

    public FollowEmployerGoal(WorkerEntity worker) {
        this.worker = worker;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // The owner is looked up fresh on each start check, so an offline owner means no
        // following.
        if (worker.isWorking() || worker.getOwnerId().isEmpty()) return false;
        employer = worker.m_9236_().m_46003_(worker.getOwnerId().orElseThrow());
        return employer != null && employer.m_6084_()
                && worker.m_20280_(employer) > START_DISTANCE_SQR;
    }

    @Override
    public boolean m_8045_() {
        // Stops as soon as the worker starts working, the owner dies, or it is within 3 blocks.
        return employer != null && employer.m_6084_()
                && !worker.isWorking() && worker.m_20280_(employer) > STOP_DISTANCE_SQR;
    }

    @Override
    public void m_8037_() {
        // Repathing every 10 ticks keeps the path current without recomputing it every tick.
        if (employer != null && worker.f_19797_ % 10 == 0) {
            worker.m_21573_().m_5624_(employer, 0.7);
        }
    }

    @Override
    public void m_8041_() {
        // Dropping the reference avoids holding a player after logout, and stopping navigation
        // halts the worker in place.
        employer = null;
        worker.m_21573_().m_26573_();
    }
}
