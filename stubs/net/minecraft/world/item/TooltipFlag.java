// Stand-in for Minecraft's TooltipFlag: only what Crownfall calls.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag f_256752_ = () -> false; // NORMAL

    boolean m_7050_(); // isAdvanced
}
