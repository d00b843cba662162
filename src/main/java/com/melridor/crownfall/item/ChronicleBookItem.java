package com.melridor.crownfall.item;

import com.melridor.crownfall.client.screen.ClientGuideOpener;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/**
 * "The Chronicle": using it opens the ten-page guide. The screen is client-only, so it is reached
 * through {@code ClientGuideOpener}; the server does nothing.
 */
public class ChronicleBookItem extends Item {

    public ChronicleBookItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (level.f_46443_) {
            // DistExecutor runs the supplier only on a client dist. The
            // supplier-of-a-method-reference form keeps ClientGuideOpener from being loaded on a
            // dedicated server.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientGuideOpener::open);
        }
        // Succeeds on the client, where the guide opens, and consumes on the server.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}
