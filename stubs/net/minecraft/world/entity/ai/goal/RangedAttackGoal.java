// Stand-in for Minecraft's RangedAttackGoal: only what Crownfall calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;

/** Closes to the attack radius, stands, and shoots (performRangedAttack) every attack interval. Sight is not checked. */
public class RangedAttackGoal extends Goal {
    private final RangedAttackMob rangedAttackMob;
    private final Mob mob;
    private final double speedModifier;
    private final int attackInterval;
    private final float attackRadius;
    private LivingEntity target;
    private int attackTime = -1;
    private int seeTime;

    public RangedAttackGoal(RangedAttackMob mob, double speedModifier, int attackInterval, float attackRadius) {
        this.rangedAttackMob = mob;
        this.mob = (Mob) mob;
        this.speedModifier = speedModifier;
        this.attackInterval = attackInterval;
        this.attackRadius = attackRadius;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() { // canUse
        LivingEntity t = mob.m_5448_();
        if (t == null || !t.m_6084_()) return false;
        target = t;
        return true;
    }

    @Override
    public boolean m_8045_() { return m_8036_() || target.m_6084_() && !mob.m_21573_().m_26571_(); } // canContinueToUse

    @Override
    public void m_8041_() { target = null; seeTime = 0; attackTime = -1; mob.m_21573_().m_26573_(); } // stop

    @Override
    public void m_8037_() { // tick
        double distSq = mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        // Counts every tick since the goal began; Minecraft's resets it to 0 whenever the target
        // is out of sight, which holds off standing still to shoot.
        seeTime++;
        if (distSq <= attackRadius * attackRadius && seeTime >= 5) mob.m_21573_().m_26573_();
        else mob.m_21573_().m_5624_(target, speedModifier);
        mob.m_21563_().m_24946_(target.m_20185_(), target.m_20188_(), target.m_20189_());
        if (--attackTime == 0) {
            float f = (float) Math.sqrt(distSq) / attackRadius;
            rangedAttackMob.m_6504_(target, Math.max(0.1F, Math.min(1.0F, f)));
            attackTime = attackInterval;
        } else if (attackTime < 0) {
            attackTime = attackInterval;
        }
    }
}
