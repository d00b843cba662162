// Stand-in for Minecraft's MobSpawnType: only what Crownfall calls.
package net.minecraft.world.entity;

public enum MobSpawnType {
    MOB_SUMMONED,
    PATROL;
}
