// Stand-in for Minecraft's BlockStateProperties: only what Crownfall calls.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    public static final DirectionProperty f_61372_ = DirectionProperty.m_61546_("facing", d -> true); // FACING
    public static final DirectionProperty f_61374_ = DirectionProperty.m_61546_("facing", BlockStateProperties::horizontal); // HORIZONTAL_FACING
    public static final BooleanProperty f_61446_ = BooleanProperty.m_61465_("open"); // OPEN
    public static final IntegerProperty f_61423_ = IntegerProperty.m_61631_("moisture", 0, 7); // MOISTURE
    public static final IntegerProperty f_61409_ = IntegerProperty.m_61631_("age", 0, 7); // AGE_7

    private static boolean horizontal(Direction d) {
        return !d.name().equals("UP") && !d.name().equals("DOWN");
    }
}
