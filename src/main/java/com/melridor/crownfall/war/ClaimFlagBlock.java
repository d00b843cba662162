package com.melridor.crownfall.war;

import com.melridor.crownfall.core.CrownfallWorldState;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * A claim flag: on placement it registers a player claim around itself, unless
 * it overlaps an existing claim or a city. Removing the flag drops the claim.
 */
public class ClaimFlagBlock extends Block {
    public static final int CLAIM_RADIUS = 16;

    public ClaimFlagBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // Claims are only made on the server and only for a player; other placers leave a plain
        // block with no claim.
        if (!(level instanceof ServerLevel serverLevel) || !(placer instanceof Player player)) {
            return;
        }
        CrownfallWorldState world = CrownfallWorldState.get(serverLevel.m_7654_());
        // The new claim's whole square, not only the flag, must keep clear of every claim square
        // and city circle; height makes no difference.
        if (world.getClaims().stream().anyMatch(claim ->
                Math.abs(pos.m_123341_() - claim.pos().m_123341_()) <= claim.radius() + CLAIM_RADIUS
                && Math.abs(pos.m_123343_() - claim.pos().m_123343_()) <= claim.radius() + CLAIM_RADIUS)
                || world.getCities().stream().anyMatch(city -> {
                    // The point of the square nearest the city's centre decides.
                    long dx = Math.max(0, Math.abs(pos.m_123341_() - city.getCenter().m_123341_()) - CLAIM_RADIUS);
                    long dz = Math.max(0, Math.abs(pos.m_123343_() - city.getCenter().m_123343_()) - CLAIM_RADIUS);
                    return dx * dx + dz * dz <= (long) city.getRadius() * city.getRadius();
                })) {
            // overlapping a claim or a city — flag not allowed here
            player.m_5661_(Component.m_237115_("msg.crownfall.claim.blocked"), true);
            // Breaks the flag and drops it, so the player gets the item back.
            level.m_46961_(pos, true);
            return;
        }
        world.addClaim(new CrownfallWorldState.Claim(pos.m_7949_(), player.m_20148_(), CLAIM_RADIUS));
        player.m_5661_(Component.m_237110_("msg.crownfall.claim.placed", CLAIM_RADIUS), true);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Only a real block change removes the claim; a state change of the flag itself keeps it.
        if (level instanceof ServerLevel serverLevel && !state.m_60713_(newState.m_60734_())) {
            CrownfallWorldState.get(serverLevel.m_7654_()).removeClaimAt(pos);
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }
}
