// Stand-in for Minecraft's EntityTypeTest: only what Crownfall calls.
package net.minecraft.world.level.entity;

import javax.annotation.Nullable;

public interface EntityTypeTest<B, T extends B> {
    @Nullable
    T m_141992_(B value); // tryCast
}
