// Stand-in for Minecraft's TargetGoal: only what Crownfall calls.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/** Keeps the mob's target while it lives and stays within the follow range; clears it on stop. */
public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    private final boolean mustReach;
    protected LivingEntity targetMob;

    public TargetGoal(Mob mob, boolean mustSee) { this(mob, mustSee, false); }

    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
        this.mob = mob;
        this.mustSee = mustSee;
        this.mustReach = mustReach;
    }

    @Override
    public boolean m_8045_() { // canContinueToUse
        LivingEntity target = mob.m_5448_() != null ? mob.m_5448_() : targetMob;
        if (target == null || !target.m_6084_()) return false;
        double range = m_7623_();
        // Unlike Minecraft, mustSee has no effect here, so a target out of sight is kept.
        if (mob.m_20280_(target) > range * range) return false;
        mob.m_6710_(target);
        return true;
    }

    protected double m_7623_() { return mob.m_21133_(Attributes.f_22277_); } // getFollowDistance

    /** A living target other than the mob itself; players in creative are left alone. */
    protected boolean m_26150_(LivingEntity target) { // canAttack
        return target != null && target != mob && target.m_6084_() && !(target instanceof Player p && p.m_150110_().f_35937_);
    }

    @Override
    public void m_8041_() { mob.m_6710_(null); targetMob = null; } // stop
}
