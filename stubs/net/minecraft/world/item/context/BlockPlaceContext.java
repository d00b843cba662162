// Stand-in for Minecraft's BlockPlaceContext: only what Crownfall calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/** A use that places a block: in the clicked position when that is air, else next to it on the clicked face. */
public class BlockPlaceContext extends UseOnContext {
    private final BlockPos placePos;

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.m_43718_());
        BlockPos clicked = context.m_8083_();
        // Minecraft also places into any replaceable block.
        this.placePos = context.m_43725_().m_8055_(clicked).m_60795_() ? clicked : clicked.m_5484_(context.m_43718_().m_82434_(), 1);
    }

    @Override
    public BlockPos m_8083_() { return placePos; } // getClickedPos: where the block goes
}
