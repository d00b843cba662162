// Stand-in for Minecraft's AbstractArrow: only what Crownfall calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Flies by its motion (drag 0.99, gravity 0.05 a tick); the first living entity other than its owner whose box (grown
 *  by 0.3) the arrow's centre enters takes ceil(speed x base damage) as arrow damage and the arrow is gone; a solid
 *  block stops it, and it rots there after 1200 ticks. */
public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;
    private byte pierceLevel;
    private boolean inGround;
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    /** Starts just below the shooter's eyes, owned by the shooter. */
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        m_5602_(shooter);
    }

    public void m_36781_(double damage) { this.baseDamage = damage; } // setBaseDamage
    /**
     * The pierce level is stored but never read or saved, so the arrow stops at its first target;
     * in the game it passes through that many more.
     */
    public void m_36767_(byte level) { this.pierceLevel = level; } // setPierceLevel

    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        if (inGround) {
            if (++life >= 1200) m_146870_();
            return;
        }
        Vec3 motion = m_20184_();
        double len = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82480_ * motion.f_82480_ + motion.f_82481_ * motion.f_82481_);
        int steps = Math.max(1, (int) Math.ceil(len / 0.25));
        for (int i = 1; i <= steps && !m_213877_(); i++) {
            Vec3 at = new Vec3(m_20185_() + motion.f_82479_ / steps, m_20186_() + motion.f_82480_ / steps, m_20189_() + motion.f_82481_ / steps);
            m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
            for (Entity e : m_9236_().m_6443_(Entity.class, new AABB(at, at).m_82400_(0.3), e -> e != this && e != m_19749_()
                    && e instanceof LivingEntity && e.m_6084_() && e.m_20191_().m_82400_(0.3).m_82390_(at))) {
                hitEntity(e, len);
                return;
            }
            if (!m_9236_().m_8055_(m_20183_()).m_60795_()) {
                inGround = true;
                m_20334_(0, 0, 0);
                return;
            }
        }
        m_20334_(motion.f_82479_ * 0.99, motion.f_82480_ * 0.99 - (m_20068_() ? 0.0 : 0.05), motion.f_82481_ * 0.99);
        if (m_20186_() < m_9236_().m_141937_() - 64) m_146870_();
    }

    private void hitEntity(Entity target, double speed) {
        int damage = (int) Math.ceil(Math.max(0.0, speed * baseDamage));
        Entity owner = m_19749_();
        target.m_6469_(m_269291_().m_269418_(this, owner != null ? owner : this), damage);
        m_146870_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        tag.m_128347_("damage", baseDamage);
        tag.m_128379_("inGround", inGround);
        tag.m_128405_("life", life);
    }

    @Override
    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        if (tag.m_128441_("damage")) baseDamage = tag.m_128459_("damage");
        inGround = tag.m_128471_("inGround");
        life = tag.m_128451_("life");
    }
}
