// Stand-in for Minecraft's PathNavigation: only what Crownfall calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Holds the wanted destination (a point or an entity) and speed; path following is the host's part. */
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
        this.targetY = y;
        this.targetZ = z;
        this.targetEntity = null;
        this.speedModifier = speed;
        this.hasTarget = true;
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

    public void m_7008_(boolean canFloat) { this.canFloat = canFloat; } // setCanFloat
}
