// Stand-in for Minecraft's ThrowableProjectile: only what Crownfall calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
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

    /**
     * Flies one step: on the server the first thing on this tick's path (a living entity other than the owner, or a
     * block with a collision shape) is hit (onHit); then it moves by its motion, then drag (0.99) and gravity. Below
     * the world it is gone.
     */
    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        Vec3 motion = m_20184_();
        // Hits are sought only on the server; the game also runs onHit on the client and leaves
        // subclasses to check the side.
        if (!m_9236_().f_46443_) {
            HitResult hit = standinFirstHit(motion);
            if (hit != null) m_6532_(hit);
            if (m_213877_()) return;
        }
        m_6034_(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
        double gravity = m_20068_() ? 0.0 : m_7139_();
        // Drag stays 0.99 in water too; the game slows it to 0.8 there.
        m_20334_(motion.f_82479_ * 0.99, motion.f_82480_ * 0.99 - gravity, motion.f_82481_ * 0.99);
        if (m_20186_() < m_9236_().m_141937_() - 64) m_146870_();
    }

    /** Samples the path every quarter block: entities first at each point, then the block there. */
    private HitResult standinFirstHit(Vec3 motion) {
        double len = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82480_ * motion.f_82480_ + motion.f_82481_ * motion.f_82481_);
        int steps = Math.max(1, (int) Math.ceil(len / 0.25));
        Level level = m_9236_();
        Entity owner = m_19749_();
        AABB box = m_20191_();
        for (int i = 1; i <= steps; i++) {
            double f = (double) i / steps, dx = motion.f_82479_ * f, dy = motion.f_82480_ * f, dz = motion.f_82481_ * f;
            Vec3 at = new Vec3(m_20185_() + dx, m_20186_() + dy, m_20189_() + dz);
            AABB moved = new AABB(box.f_82288_ + dx, box.f_82289_ + dy, box.f_82290_ + dz, box.f_82291_ + dx, box.f_82292_ + dy, box.f_82293_ + dz);
            for (LivingEntity e : level.m_6443_(LivingEntity.class, moved.m_82400_(0.3), e -> e != owner && e.m_6084_())) {
                return new EntityHitResult(e, at);
            }
            BlockPos pos = BlockPos.m_274446_(at);
            BlockState state = level.m_8055_(pos);
            if (!state.m_60795_() && !state.m_60812_(level, pos).m_83281_()) return new BlockHitResult(at, face(motion), pos, false);
        }
        return null;
    }

    /** The face a projectile moving this way strikes: the one turned against its main direction. */
    private static Direction face(Vec3 m) {
        double ax = Math.abs(m.f_82479_), ay = Math.abs(m.f_82480_), az = Math.abs(m.f_82481_);
        if (ay >= ax && ay >= az) return m.f_82480_ < 0 ? Direction.UP : Direction.DOWN;
        if (ax >= az) return m.f_82479_ > 0 ? Direction.WEST : Direction.EAST;
        return m.f_82481_ > 0 ? Direction.NORTH : Direction.SOUTH;
    }

    protected float m_7139_() { return 0.03F; } // getGravity
}
