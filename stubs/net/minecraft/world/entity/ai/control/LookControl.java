// Stand-in for Minecraft's LookControl: only what Crownfall calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/** Holds the point the mob wants to look at; turning the head is the host's part. */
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
}
