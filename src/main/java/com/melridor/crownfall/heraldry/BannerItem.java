/*
 * Stores a coat of arms as NBT on an item stack, opens the heraldry editor when the item is used,
 * and describes the arms in the tooltip. get and set read and write the arms under
 * HeraldryData.NBT_KEY. use opens HeraldryMenu on the server and sends the hand through the
 * open-screen buffer, so the client-side menu binds to the same stack.
 */
package com.melridor.crownfall.heraldry;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * Item carrying a set of arms in its NBT. Using it opens the heraldry
 * editor for the hand it is held in; the tooltip blazons the stored arms.
 */
public class BannerItem extends Item {

    public BannerItem(Properties properties) {
        super(properties);
    }

    public static HeraldryData get(ItemStack stack) {
        // A stack with no heraldry sub-tag reads as HeraldryData.DEFAULT rather than null, so
        // callers always get arms back.
        CompoundTag tag = stack.getTagElement(HeraldryData.NBT_KEY);
        return tag != null ? HeraldryData.fromNbt(tag) : HeraldryData.DEFAULT;
    }

    public static void set(ItemStack stack, HeraldryData data) {
        // Replaces any earlier arms under the same key and leaves the rest of the stack's tag as
        // it is.
        stack.getOrCreateTag().put(HeraldryData.NBT_KEY, data.toNbt());
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Only the server opens the menu; the client just reports success.
        if (!level.isClientSide) {
            // The hand written into this buffer is read back by HeraldryMenu's buffer constructor,
            // so both sides edit the stack in the same hand.
            NetworkHooks.openScreen((ServerPlayer) player,
                    new SimpleMenuProvider((id, inv, p) -> new HeraldryMenu(id, hand),
                            Component.translatable("gui.crownfall.heraldry.title")),
                    buf -> buf.writeEnum(hand));
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    @Override
    public void appendHoverText(ItemStack stack, @Nullable Level level,
                                List<Component> tooltip, TooltipFlag flag) {
        HeraldryData data = get(stack);
        // The blazon names only the field, charge and charge colour; the division and its colour
        // are left out of the tooltip.
        tooltip.add(Component.translatable("tooltip.crownfall.heraldry.blazon",
                Component.translatable(data.field().translationKey()),
                Component.translatable(data.charge().translationKey()),
                Component.translatable(data.chargeColor().translationKey()))
                .withStyle(ChatFormatting.GRAY));
    }
}
