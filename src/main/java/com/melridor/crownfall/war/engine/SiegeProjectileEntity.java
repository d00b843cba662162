package com.melridor.crownfall.war.engine;

import com.melridor.crownfall.config.CrownfallServerConfig;
import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.registry.CrownfallEntities;
import com.melridor.crownfall.settlement.City;
import com.melridor.crownfall.war.WarDamageEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Siege projectile: hurts entities it hits and breaks blocks around the
 * impact point where block damage is allowed. Outside cities, block damage
 * depends on server config.
 */
public class SiegeProjectileEntity extends ThrowableProjectile implements ItemSupplier {

    /**
     * Not saved to NBT and 0 on the registry constructor, so a reloaded projectile does no block
     * damage.
     */
    private int blockDamageRadius;

    public SiegeProjectileEntity(EntityType<? extends SiegeProjectileEntity> type, Level level) {
        super(type, level);
    }

    public SiegeProjectileEntity(Level level, LivingEntity shooter, int blockDamageRadius) {
        super(CrownfallEntities.SIEGE_PROJECTILE.get(), shooter, level);
        this.blockDamageRadius = blockDamageRadius;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        if (this.m_9236_().f_46443_) {
            return;
        }
        Entity hit = result.m_82443_();
        // Deals a fixed 14 damage; the knockback keeps half of the horizontal speed and adds 0.3
        // upward.
        hit.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), 14);
        hit.m_5997_(this.m_20184_().f_82479_ * 0.5, 0.3, this.m_20184_().f_82481_ * 0.5);
        // The projectile is spent on the first entity it strikes.
        this.m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        if (this.m_9236_().f_46443_) {
            return;
        }
        BlockPos center = result.m_82425_();
        // Permission at the impact centre chooses block damage; each block in the box is then
        // checked again, since its edge may lie in a claim or city with different rules.
        if (blockDamageRadius > 0 && mayDamageBlocks(this.m_9236_(), center)) {
            // The box spans from one block below the impact point up to the radius above it; e.g.
            // radius 2 covers 5 by 4 by 5 blocks.
            for (BlockPos pos : BlockPos.m_121940_(
                    center.m_7918_(-blockDamageRadius, -1, -blockDamageRadius),
                    center.m_7918_(blockDamageRadius, blockDamageRadius, blockDamageRadius))) {
                if (!this.m_9236_().m_8055_(pos).m_60795_()
                        && this.m_9236_().m_8055_(pos).m_60800_(this.m_9236_(), pos) >= 0
                        && mayDamageBlocks(this.m_9236_(), pos)) {
                    recordAndDestroy(this.m_9236_(), pos);
                }
            }
        } else {
            // No block damage: hurt nearby entities instead.
            for (LivingEntity living : this.m_9236_().m_45976_(
                    LivingEntity.class, this.m_20191_().m_82400_(2))) {
                living.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), 6);
            }
        }
        // The projectile is discarded after any block hit.
        this.m_146870_();
    }

    /**
     * Whether siege weapons may break the block at pos: never in claims,
     * in cities only while war damage is allowed, elsewhere per config.
     */
    public static boolean mayDamageBlocks(Level level, BlockPos pos) {
        if (!(level instanceof ServerLevel server)) {
            return false;
        }
        CrownfallWorldState state =
                CrownfallWorldState.get(server.m_7654_());
        if (state.getClaimAt(pos) != null) {
            return false;
        }
        City city =
                state.getCityAt(pos.m_123341_(), pos.m_123343_());
        if (city == null) {
            // Outside cities, blocks break only when the war-only option is off.
            return !CrownfallServerConfig
                    .BLOCK_DAMAGE_IN_WAR_ONLY.get();
        }
        return WarDamageEvents.isDamageAllowed(server, city);
    }

    /**
     * Records the original block into the city ledger, if inside a city,
     * then destroys it.
     */
    public static void recordAndDestroy(Level level, BlockPos pos) {
        if (!(level instanceof ServerLevel server)) {
            return;
        }
        CrownfallWorldState state =
                CrownfallWorldState.get(server.m_7654_());
        City city =
                state.getCityAt(pos.m_123341_(), pos.m_123343_());
        if (city != null) {
            // The block is recorded before it is destroyed, so the ledger keeps the original
            // state.
            WarDamageEvents.recordDamage(
                    state, city, pos, level.m_8055_(pos));
        }
        // The false flag destroys the block without dropping items.
        level.m_46961_(pos, false);
    }

    @Override
    protected float m_7139_() {
        // Stronger gravity than the vanilla throwable default of 0.03, so shots drop faster.
        return 0.05F;
    }

    @Override
    public ItemStack m_7846_() {
        return new ItemStack(Items.f_42594_);
    }
}
