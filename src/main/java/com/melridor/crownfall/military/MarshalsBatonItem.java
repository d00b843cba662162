package com.melridor.crownfall.military;

import com.melridor.crownfall.client.ClientHooks;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/**
 * A baton carries no logic of its own, only a company index; its commands go through
 * {@link ArmyCommands}.
 */
public class MarshalsBatonItem extends Item {

    public static final String TAG_COMPANY = "Company";

    public MarshalsBatonItem(Properties properties) {
        super(properties);
    }

    public static int getCompany(ItemStack stack) {
        // An absent or non-positive tag reads as 0, which maps to company one.
        int c = stack.m_41784_().m_128451_(TAG_COMPANY);
        return c > 0 ? c : 1; // an unbound baton commands company one
    }

    /**
     * Point this baton at another company (at least 1).
     */
    public static void setCompany(ItemStack stack, int company) {
        stack.m_41784_().m_128405_(TAG_COMPANY, Math.max(1, company));
    }

    /**
     * Open the wheel. The class reference is client-only, so going through {@code ClientHooks} lets
     * the server jar load this item without touching a {@code Screen}.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Sneaking on the client skips the wheel, leaving sneak-use for block orders.
        if (level.f_46443_ && !player.m_6144_()) {
            DistExecutor.unsafeRunWhenOn(
                    Dist.CLIENT,
                    () -> ClientHooks::openBatonRadial);
        }
        // Succeeds on the client and consumes on the server, so the wheel opens with the arm swing
        // only client-side.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }

    /** Sneak-use on a block orders the company to move above it. */
    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Player player = ctx.m_43723_();
        // Without sneaking, block use passes through to the normal block interaction.
        if (player == null || !player.m_6144_()) return InteractionResult.PASS;
        if (!ctx.m_43725_().f_46443_) {
            ArmyCommands.apply((ServerPlayer) player, ArmyCommands.Command.MOVE,
                    getCompany(ctx.m_43722_()), ctx.m_8083_().m_7494_(), -1);
        }
        // Success on the client for the hand swing, consume on the server.
        return InteractionResult.m_19078_(ctx.m_43725_().f_46443_);
    }
}
