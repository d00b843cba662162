// Stand-in for Minecraft's Boat: only what Crownfall calls.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class Boat extends Entity {
    public Boat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    public Item m_38369_() { return null; } // getDropItem

    /** Sneaking players are passed on; riding is not modelled by the stand-in. */
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) { // interact
        return InteractionResult.PASS;
    }

    @Override
    public boolean m_6087_() { return m_6084_(); } // isPickable
    @Override
    public boolean m_6094_() { return true; } // isPushable
}
