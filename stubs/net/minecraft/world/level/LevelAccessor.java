// Stand-in for Minecraft's LevelAccessor: only what Crownfall calls.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends BlockGetter {
    boolean m_7731_(BlockPos pos, BlockState state, int flags); // setBlock
    boolean m_7967_(Entity entity); // addFreshEntity
    /**
     * Defaults to null here; Minecraft has no default body.
     */
    @Nullable
    default MinecraftServer m_7654_() { return null; } // getServer
}
