// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: only what Crownfall calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.levelgen.Heightmap;

/** Now and then (one chance in 120 a tick) walks to a random spot on the ground within 10 blocks. */
public class WaterAvoidingRandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    private double wantedX, wantedY, wantedZ;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() { // canUse
        // Minecraft also refuses while the mob carries a rider.
        if (mob.m_217043_().m_188503_(120) != 0) return false;
        wantedX = Math.floor(mob.m_20185_()) + mob.m_217043_().m_188503_(21) - 10 + 0.5;
        wantedZ = Math.floor(mob.m_20189_()) + mob.m_217043_().m_188503_(21) - 10 + 0.5;
        wantedY = mob.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(wantedX), (int) Math.floor(wantedZ));
        return !mob.m_9236_().m_8055_(net.minecraft.core.BlockPos.m_274561_(wantedX, wantedY - 1, wantedZ)).m_60819_().m_76170_();
    }

    @Override
    public boolean m_8045_() { return !mob.m_21573_().m_26571_(); } // canContinueToUse

    @Override
    public void m_8056_() { mob.m_21573_().m_26519_(wantedX, wantedY, wantedZ, speedModifier); } // start

    @Override
    public void m_8041_() { mob.m_21573_().m_26573_(); } // stop
}
