// Stand-in for Minecraft's OpenDoorGoal: only what Crownfall calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

/** Opens a door in the mob's way; the stand-in's world has no door blocks, so there is never one to open. */
public class OpenDoorGoal extends Goal {
    protected final Mob mob;
    private final boolean closeDoor;

    public OpenDoorGoal(Mob mob, boolean closeDoor) {
        this.mob = mob;
        this.closeDoor = closeDoor;
    }

    @Override
    public boolean m_8036_() { return false; } // canUse
}
