// Stand-in for Minecraft's ItemDisplayContext: only what Crownfall calls.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    NONE,
    /**
     * Ordinals differ from Minecraft, which lists more contexts among these.
     */
    HEAD, GROUND
}
