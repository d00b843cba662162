// Stand-in for Minecraft's MoveTowardsRestrictionGoal: only what Crownfall calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;

/** A mob outside its restriction (restrictTo) walks back to its centre. */
public class MoveTowardsRestrictionGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;

    public MoveTowardsRestrictionGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() { // canUse
        return mob.m_21536_() && mob.m_20183_().m_123331_(mob.m_21534_()) >= (double) mob.m_21535_() * mob.m_21535_();
    }

    @Override
    public boolean m_8045_() { return !mob.m_21573_().m_26571_(); } // canContinueToUse

    @Override
    public void m_8056_() { // start
        BlockPos c = mob.m_21534_();
        // Minecraft heads for a random spot toward the centre instead.
        mob.m_21573_().m_26519_(c.m_123341_() + 0.5, c.m_123342_(), c.m_123343_() + 0.5, speedModifier);
    }
}
