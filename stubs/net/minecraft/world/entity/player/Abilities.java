// Stand-in for Minecraft's Abilities: only what Crownfall calls.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35937_; // instabuild
}
