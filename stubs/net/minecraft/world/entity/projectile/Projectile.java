// Stand-in for Minecraft's Projectile: only what Crownfall calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(Entity owner) { this.owner = owner; } // setOwner
    public Entity m_19749_() { return owner; } // getOwner

    /** Aims along (x, y, z) at the given speed, spread by inaccuracy, and faces the flight direction. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) { // shoot
        double len = Math.sqrt(x * x + y * y + z * z);
        // A near-zero aim leaves motion and facing as they were; the game still sets motion from
        // the spread alone.
        if (len < 1.0E-7) return;
        double spread = 0.0172275 * inaccuracy; // triangular spread, as the game's
        Vec3 motion = new Vec3((x / len + spread * (f_19796_.m_188501_() - f_19796_.m_188501_())) * velocity,
                (y / len + spread * (f_19796_.m_188501_() - f_19796_.m_188501_())) * velocity,
                (z / len + spread * (f_19796_.m_188501_() - f_19796_.m_188501_())) * velocity);
        m_20256_(motion);
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        m_146922_((float) Math.toDegrees(Math.atan2(motion.f_82479_, motion.f_82481_)));
        m_146926_((float) Math.toDegrees(Math.atan2(motion.f_82480_, horizontal)));
    }

    /** onHit: an entity hit goes to onHitEntity, a block hit to onHitBlock. */
    protected void m_6532_(HitResult result) { // onHit
        if (result instanceof EntityHitResult e) m_5790_(e);
        else if (result instanceof BlockHitResult b && result.m_6662_() == HitResult.Type.BLOCK) m_8060_(b);
    }

    protected void m_5790_(EntityHitResult result) { } // onHitEntity
    protected void m_8060_(BlockHitResult result) { } // onHitBlock
}
