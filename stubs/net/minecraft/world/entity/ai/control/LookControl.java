// Stand-in for Minecraft's LookControl: only what Crownfall calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/** Holds the point the mob wants to look at; a mob that is not walking turns to face it (one yaw for head and body). */
public class LookControl {
    protected final Mob mob;
    protected boolean hasWanted;
    protected double wantedX, wantedY, wantedZ;

    public LookControl(Mob mob) { this.mob = mob; }

    public void m_24946_(double x, double y, double z) { // setLookAt
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.hasWanted = true;
    }

    public void m_8128_() { // tick
        if (!hasWanted) return;
        hasWanted = false;
        double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20188_(), dz = wantedZ - mob.m_20189_();
        if (!mob.m_21573_().m_26571_() || dx * dx + dz * dz < 1.0E-6) return;
        mob.m_146922_((float) Math.toDegrees(Math.atan2(-dx, dz)));
        mob.m_146926_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }
}
