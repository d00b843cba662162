// Stand-in for Minecraft's NearestAttackableTargetGoal: only what Crownfall calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Now and then (one chance in randomInterval a tick) picks the nearest living target of its class within the follow
 *  range (4 blocks up and down) that the selector accepts. Sight is not checked. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final int randomInterval;
    private final Predicate<LivingEntity> selector;
    protected LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee,
            boolean mustReach, Predicate<LivingEntity> selector) {
        super(mob, mustSee, mustReach);
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.selector = selector;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() { // canUse
        if (randomInterval > 0 && mob.m_217043_().m_188503_(randomInterval) != 0) return false;
        double range = m_7623_();
        target = null;
        double best = Double.MAX_VALUE;
        // Minecraft also rejects candidates beyond the follow range in a straight line; here only
        // the box limits.
        for (T t : mob.m_9236_().m_6443_(targetType, mob.m_20191_().m_82377_(range, 4.0, range),
                t -> m_26150_(t) && (selector == null || selector.test(t)))) {
            double d = mob.m_20280_(t);
            if (d < best) { best = d; target = t; }
        }
        return target != null;
    }

    @Override
    public void m_8056_() { mob.m_6710_(target); targetMob = target; } // start
}
