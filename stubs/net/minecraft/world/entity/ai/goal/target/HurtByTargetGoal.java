// Stand-in for Minecraft's HurtByTargetGoal: only what Crownfall calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.AABB;

/** Targets the last mob that hurt this one (once per blow, unless its class is ignored); with alertOthers, idle mobs
 *  of the same class nearby take it as target too, except those of the classes given there. */
public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private boolean alertSameType;
    private Class<?>[] toIgnoreAlert = new Class<?>[0];
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() { // canUse
        LivingEntity attacker = mob.m_21188_();
        if (attacker == null || mob.m_21213_() == timestamp) return false;
        for (Class<?> c : toIgnoreDamage) if (c.isAssignableFrom(attacker.getClass())) return false;
        return m_26150_(attacker);
    }

    public HurtByTargetGoal m_26044_(Class<?>... toIgnoreAlert) { // setAlertOthers
        this.alertSameType = true;
        this.toIgnoreAlert = toIgnoreAlert;
        return this;
    }

    @Override
    public void m_8056_() { // start
        LivingEntity attacker = mob.m_21188_();
        mob.m_6710_(attacker);
        targetMob = attacker;
        timestamp = mob.m_21213_();
        if (alertSameType) alertOthers(attacker);
    }

    private void alertOthers(LivingEntity attacker) {
        double range = m_7623_();
        AABB box = new AABB(mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), mob.m_20185_() + 1, mob.m_20186_() + 1, mob.m_20189_() + 1)
                .m_82377_(range, 10.0, range);
        // Minecraft also skips mobs allied to the attacker and tamed mobs of another owner.
        for (Mob other : mob.m_9236_().m_6443_(mob.getClass(), box, m -> m != mob && m.m_5448_() == null)) {
            boolean ignored = false;
            for (Class<?> c : toIgnoreAlert) ignored |= other.getClass() == c;
            if (!ignored) other.m_6710_(attacker);
        }
    }
}
