// Stand-in for Minecraft's LookControl: only what Crownfall calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/** A look turns only the mob's head, which the stand-in does not model: the mob's yaw follows its walking alone. */
public class LookControl {
    public LookControl(Mob mob) { }

    public void m_24946_(double x, double y, double z) { } // setLookAt
}
