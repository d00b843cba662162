// Stand-in for Minecraft's UseOnContext: only what Crownfall calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private static final String[] HORIZONTAL_BY_QUARTER = {"SOUTH", "WEST", "NORTH", "EAST"};

    private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hitResult;
    private final Level level;
    private final ItemStack itemStack;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hitResult) {
        this(player.m_9236_(), player, hand, player.m_21120_(hand), hitResult);
    }

    protected UseOnContext(Level level, Player player, InteractionHand hand, ItemStack itemStack, BlockHitResult hitResult) {
        this.player = player;
        this.hand = hand;
        this.hitResult = hitResult;
        this.itemStack = itemStack;
        this.level = level;
    }

    protected final BlockHitResult m_43718_() { return hitResult; } // getHitResult
    public BlockPos m_8083_() { return hitResult.m_82425_(); } // getClickedPos
    public Player m_43723_() { return player; } // getPlayer
    public InteractionHand m_43724_() { return hand; } // getHand
    public Level m_43725_() { return level; } // getLevel
    public ItemStack m_43722_() { return itemStack; } // getItemInHand

    public Direction m_8125_() { // getHorizontalDirection: from the player's yaw, north without a player
        if (player == null) return Direction.NORTH;
        int quarter = (int) Math.floor(player.m_146908_() / 90.0 + 0.5) & 3;
        return Direction.valueOf(HORIZONTAL_BY_QUARTER[quarter]);
    }
}
