// Stand-in for Minecraft's PanicGoal: only what Crownfall calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;

/** While a mob has lately been hurt by another, or burns, it runs to a random spot within 5 blocks, again and again. */
public class PanicGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;

    public PanicGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() { return mob.m_21188_() != null || mob.m_6060_(); } // canUse

    @Override
    public boolean m_8045_() { return !mob.m_21573_().m_26571_(); } // canContinueToUse

    @Override
    public void m_8056_() { // start
        mob.m_21573_().m_26519_(mob.m_20185_() + mob.m_217043_().m_188503_(11) - 5, mob.m_20186_(),
                mob.m_20189_() + mob.m_217043_().m_188503_(11) - 5, speedModifier);
    }
}
