// Stand-in for Minecraft's ClampedItemPropertyFunction: only what Crownfall calls.
package net.minecraft.client.renderer.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

@FunctionalInterface
public interface ClampedItemPropertyFunction {
    float m_142187_(ItemStack stack, Level level, LivingEntity entity, int seed); // unclampedCall
}
