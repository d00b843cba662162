// Stand-in for Minecraft's PathNavigation: only what Crownfall calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** The wanted destination (a point or an entity) and speed; no path finding: the mob walks straight at it. */
public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    protected boolean canFloat;
    protected boolean canOpenDoors;
    protected boolean canPassDoors = true;
    private boolean hasTarget;
    private double targetX, targetY, targetZ;
    private Entity targetEntity;
    private double speedModifier;

    protected PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public boolean m_26519_(double x, double y, double z, double speed) { // moveTo
        this.targetX = x;
        this.targetY = Math.floor(y); // a path ends on the floor of the block holding the point
        this.targetZ = z;
        this.targetEntity = null;
        this.speedModifier = speed;
        this.hasTarget = true;
        // Always true here; Minecraft answers false when it finds no path.
        return true;
    }

    public boolean moveTo(double x, double y, double z, double speed) { return m_26519_(x, y, z, speed); }

    public boolean m_5624_(Entity entity, double speed) { // moveTo(Entity)
        this.targetEntity = entity;
        this.speedModifier = speed;
        this.hasTarget = entity != null;
        return hasTarget;
    }

    public boolean m_26571_() { return !hasTarget; } // isDone

    public boolean isDone() { return m_26571_(); }

    public void m_26573_() { hasTarget = false; targetEntity = null; } // stop

    /** One step straight at the destination: speed x the mob's movement speed per tick, facing the way it walks. Done on
     *  arrival (at an entity: once the two touch). */
    public void m_7638_() { // tick
        if (!hasTarget || mob.m_20159_()) return; // a rider goes where its vehicle goes
        if (targetEntity != null && !targetEntity.m_6084_()) { m_26573_(); return; }
        double tx = targetEntity != null ? targetEntity.m_20185_() : targetX;
        double ty = targetEntity != null ? targetEntity.m_20186_() : targetY;
        double tz = targetEntity != null ? targetEntity.m_20189_() : targetZ;
        double dx = tx - mob.m_20185_(), dy = ty - mob.m_20186_(), dz = tz - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double stopAt = targetEntity != null ? (width(mob) + width(targetEntity)) / 2.0 : 0.0;
        double step = speedModifier * mob.m_21133_(Attributes.f_22279_);
        if (dx * dx + dz * dz > 1.0E-6) mob.m_146922_((float) Math.toDegrees(Math.atan2(-dx, dz)));
        if (dist - stopAt <= step) {
            double f = dist < 1.0E-6 ? 0.0 : Math.max(0.0, dist - stopAt) / dist;
            // Minecraft steers through the move control instead, so collisions and gravity apply;
            // here the mob is placed directly.
            mob.m_6034_(mob.m_20185_() + dx * f, mob.m_20186_() + dy * f, mob.m_20189_() + dz * f);
            m_26573_();
            return;
        }
        mob.m_6034_(mob.m_20185_() + dx / dist * step, mob.m_20186_() + dy / dist * step, mob.m_20189_() + dz / dist * step);
    }

    private static double width(Entity e) { return e.m_20191_().f_82291_ - e.m_20191_().f_82288_; }

    public void m_7008_(boolean canFloat) { this.canFloat = canFloat; } // setCanFloat
}
