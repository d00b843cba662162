// Stand-in for Minecraft's MoveControl: only what Crownfall calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/**
 * Holds only the mob; the game's control also keeps a wanted position and moves the mob each tick.
 */
public class MoveControl {
    protected final Mob mob;

    public MoveControl(Mob mob) { this.mob = mob; }
}
