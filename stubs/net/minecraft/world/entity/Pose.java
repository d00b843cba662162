// Stand-in for Minecraft's Pose: only what Crownfall calls.
package net.minecraft.world.entity;

public enum Pose {
    STANDING;
}
