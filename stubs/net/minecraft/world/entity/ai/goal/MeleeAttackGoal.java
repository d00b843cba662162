// Stand-in for Minecraft's MeleeAttackGoal: only what Crownfall calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

/** Walks at the target and strikes it (doHurtTarget) once in reach, at most every 20 ticks. */
public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private int ticksUntilNextPathRecalculation;
    private int ticksUntilNextAttack;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() { // canUse
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() { // canContinueToUse
        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        // Unlike Minecraft's, which when following unseen targets also stops once the target
        // leaves the mob's restriction or is a creative or spectator player, only a dead or
        // missing target ends this one.
        return followingTargetEvenIfNotSeen || !mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() { // start
        mob.m_21573_().m_5624_(mob.m_5448_(), speedModifier);
        ticksUntilNextPathRecalculation = 0;
        ticksUntilNextAttack = 0;
    }

    @Override
    public void m_8041_() { mob.m_21573_().m_26573_(); } // stop

    @Override
    public void m_8037_() { // tick
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        mob.m_21563_().m_24946_(target.m_20185_(), target.m_20188_(), target.m_20189_());
        double distSq = mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        // Paths again without the sight check that Minecraft's makes.
        if (--ticksUntilNextPathRecalculation <= 0) {
            ticksUntilNextPathRecalculation = 4 + mob.m_217043_().m_188503_(7);
            mob.m_21573_().m_5624_(target, speedModifier);
        }
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        m_6739_(target, distSq);
    }

    protected void m_6739_(LivingEntity target, double distSq) { // checkAndPerformAttack
        if (distSq <= m_6639_(target) && ticksUntilNextAttack <= 0) {
            ticksUntilNextAttack = 20;
            mob.m_6674_(InteractionHand.MAIN_HAND);
            mob.m_7327_(target);
        }
    }

    /** Reach, squared: twice the attacker's width, squared, plus the target's width. */
    protected double m_6639_(LivingEntity target) { // getAttackReachSqr
        double w = mob.m_20191_().f_82291_ - mob.m_20191_().f_82288_;
        return w * 2.0 * w * 2.0 + (target.m_20191_().f_82291_ - target.m_20191_().f_82288_);
    }
}
