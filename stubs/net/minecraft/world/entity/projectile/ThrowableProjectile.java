// Stand-in for Minecraft's ThrowableProjectile: only what Crownfall calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    /** Starts just below the shooter's eyes, owned by the shooter. */
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
        m_5602_(shooter);
    }

    /** Flies one step: moves by its motion, then drag (0.99) and gravity. Hit detection is the host's part. */
    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        Vec3 motion = m_20184_();
        m_6034_(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
        double gravity = m_20068_() ? 0.0 : m_7139_();
        m_20334_(motion.f_82479_ * 0.99, motion.f_82480_ * 0.99 - gravity, motion.f_82481_ * 0.99);
    }

    protected float m_7139_() { return 0.03F; } // getGravity
}
