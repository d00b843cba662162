// Stand-in for Minecraft's Rarity: only what Crownfall calls.
package net.minecraft.world.item;

public enum Rarity {
    /**
     * EPIC has ordinal 1 here and 3 in Minecraft.
     */
    COMMON, EPIC
}
