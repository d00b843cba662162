// Stand-in for Minecraft's UseAnim: only what Crownfall calls.
package net.minecraft.world.item;

public enum UseAnim {
    /**
     * Ordinals differ from Minecraft, which has more animations.
     */
    NONE, DRINK, BLOCK
}
