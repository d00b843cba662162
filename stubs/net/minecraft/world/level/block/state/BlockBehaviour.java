// Stand-in for Minecraft's BlockBehaviour: only what Crownfall calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties f_60439_; // properties

    protected BlockBehaviour(Properties properties) {
        this.f_60439_ = properties;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { // use
        return InteractionResult.PASS;
    }

    /** Default: a changed block takes its block entity with it. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) { // onRemove
        if (state.m_155947_() && !state.m_60713_(newState.m_60734_())) level.m_46747_(pos);
    }

    public FluidState m_5888_(BlockState state) { return FluidState.EMPTY; } // getFluidState
    public float m_7325_() { return f_60439_.explosionResistance; } // getExplosionResistance (Block's in the game)

    public static class Properties {
        MapColor mapColor = MapColor.f_283808_;
        float destroyTime;
        float explosionResistance;
        boolean requiresCorrectToolForDrops;
        boolean hasCollision = true;
        SoundType soundType = SoundType.f_56742_;

        private Properties() {}

        public static Properties m_284310_() { return new Properties(); } // of
        public Properties m_284180_(MapColor color) { this.mapColor = color; return this; } // mapColor
        public Properties m_60999_() { this.requiresCorrectToolForDrops = true; return this; } // requiresCorrectToolForDrops
        public Properties m_60913_(float destroyTime, float explosionResistance) { // strength
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }
        public Properties m_60978_(float strength) { return m_60913_(strength, strength); } // strength
        public Properties m_60918_(SoundType sound) { this.soundType = sound; return this; } // sound
        public Properties m_60910_() { this.hasCollision = false; return this; } // noCollission
    }
}
