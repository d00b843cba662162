// Stand-in for Minecraft's FloatGoal: only what Crownfall calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

/** A mob in water (fluid at its feet or eyes) swims up a little each tick until it is out. */
public class FloatGoal extends Goal {
    protected final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.JUMP));
    }

    @Override
    public boolean m_8036_() { // canUse
        return inWater(mob.m_20186_()) || inWater(mob.m_20188_());
    }

    private boolean inWater(double y) {
        return mob.m_9236_().m_8055_(net.minecraft.core.BlockPos.m_274561_(mob.m_20185_(), y, mob.m_20189_())).m_60819_().m_76170_();
    }

    @Override
    public void m_8037_() { // tick
        // Lifts the mob 0.04 directly; the game makes it jump through its jump control.
        if (mob.m_217043_().m_188501_() < 0.8F) mob.m_6034_(mob.m_20185_(), mob.m_20186_() + 0.04, mob.m_20189_());
    }
}
