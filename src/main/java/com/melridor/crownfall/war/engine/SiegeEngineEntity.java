/*
 * Runs a placed siege weapon as a mob whose kind is a synced string id, read back through
 * SiegeEngineType. Each server tick counts down a cooldown. A siege tower pulses an effect onto
 * nearby soldiers every 40 ticks. A ranged engine lets nearby crew fire once per 20-tick check. A
 * player's right-click fires along their look, or makes a battering ram break blocks ahead. Both
 * firing paths go through fireAt, and every shot or bash resets the cooldown from the type. The
 * type is saved under EngineType and restored through setEngineType.
 */
package com.melridor.crownfall.war.engine;

import com.melridor.crownfall.military.SoldierEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Siege weapon entity: trebuchet, mangonel, ballista, battering ram or
 * siege tower. Ranged engines are fired by nearby siege_engineer soldiers
 * at their targets, or by a player right-clicking in the look direction.
 */
public class SiegeEngineEntity extends Mob implements GeoEntity {

    /**
     * Holds the type's lower-case id. byId maps unknown ids to TREBUCHET, so a bad value still
     * gives a working engine.
     */
    private static final EntityDataAccessor<String> DATA_TYPE =
            SynchedEntityData.m_135353_(SiegeEngineEntity.class, EntityDataSerializers.f_135030_);

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Ticks until the next shot, shared by manual and crew firing. It is not written by the save
     * method, so it starts at 0 after a reload.
     */
    private int cooldown;

    public SiegeEngineEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        // No AI and never despawns.
        m_21557_(true);
        m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0)
                .m_22268_(Attributes.f_22279_, 0.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Every engine is a trebuchet until setEngineType is called.
        this.f_19804_.m_135372_(DATA_TYPE, SiegeEngineType.TREBUCHET.id());
    }

    public SiegeEngineType getEngineType() {
        return SiegeEngineType.byId(this.f_19804_.m_135370_(DATA_TYPE));
    }

    public void setEngineType(SiegeEngineType type) {
        this.f_19804_.m_135381_(DATA_TYPE, type.id());
        // Both current health and the max-health attribute take the type's value, e.g. a battering
        // ram gets 80 of 80.
        m_21153_(type.maxHealth());
        this.m_21051_(Attributes.f_22276_).m_22100_(type.maxHealth());
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (this.m_9236_().f_46443_) {
            return InteractionResult.SUCCESS;
        }
        SiegeEngineType type = getEngineType();
        // While cooling down, the click is consumed and nothing fires.
        if (cooldown > 0) {
            return InteractionResult.CONSUME;
        }
        // Manual use by a player aims along the player's look direction.
        if (type.isRanged()) {
            var look = player.m_20154_();
            // Aims at a point 80% of the range along the look, lowered by four times the arc. A
            // trebuchet aims 72 blocks out and 12 down; a ballista aims 48 out and 1.6 down.
            Vec3 target = this.m_20182_().m_82549_(look.m_82490_(type.rangeBlocks() * 0.8))
                    .m_82520_(0, -type.arcHeight() * 4, 0);
            fireAt(target, type);
        } else if (type == SiegeEngineType.BATTERING_RAM) {
            bashForward(player);
        } else {
            // Siege towers do nothing on click and set no cooldown.
            return InteractionResult.CONSUME;
        }
        cooldown = type.cooldownTicks();
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (cooldown > 0) {
            cooldown--;
        }
        SiegeEngineType type = getEngineType();
        // Siege tower gives nearby soldiers damage resistance.
        if (type == SiegeEngineType.SIEGE_TOWER && this.f_19797_ % 40 == 0) {
            for (SoldierEntity soldier : this.m_9236_().m_45976_(
                    SoldierEntity.class, this.m_20191_().m_82400_(6))) {
                soldier.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 60, 0));
            }
        }
        // Crew firing is tried only on every 20th tick, and only once the cooldown has run out.
        if (type.isRanged() && cooldown <= 0 && this.f_19797_ % 20 == 0) {
            crewFire(type);
        }
    }

    /** Nearby siege_engineer soldiers fire at their current target when it is in range. */
    private void crewFire(SiegeEngineType type) {
        Level level = this.m_9236_();
        // Crew are living soldiers within 4 blocks of the engine's box whose unit id is
        // siege_engineer.
        for (SoldierEntity crew : level.m_6443_(SoldierEntity.class,
                this.m_20191_().m_82400_(4),
                s -> "siege_engineer".equals(s.getUnitId()) && s.m_6084_())) {
            LivingEntity target = crew.m_5448_();
            if (target != null && target.m_6084_()
                    && target.m_20270_(this) <= type.rangeBlocks()) {
                fireAt(target.m_20182_(), type);
                cooldown = type.cooldownTicks();
                return;
            }
        }
    }

    private void fireAt(Vec3 target, SiegeEngineType type) {
        SiegeProjectileEntity projectile = new SiegeProjectileEntity(this.m_9236_(), this,
                type.blockDamageRadius());
        // The shot starts 2.5 blocks above the engine's position.
        projectile.m_6034_(this.m_20185_(), this.m_20186_() + 2.5, this.m_20189_());
        Vec3 delta = target.m_82546_(projectile.m_20182_());
        // Horizontal distance only. The lift added to the aim is dist × 0.25 × arc / 3, so at 40
        // blocks a trebuchet (arc 3) adds 10, a mangonel adds about 5.3 and a ballista adds about
        // 1.3.
        double dist = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
        projectile.m_6686_(delta.f_82479_, delta.f_82480_ + dist * 0.25 * type.arcHeight() / 3.0, delta.f_82481_,
                type == SiegeEngineType.BALLISTA ? 2.4F : 1.5F, 2.0F);
        this.m_9236_().m_7967_(projectile);
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11798_,
                SoundSource.NEUTRAL, 2.0F, 0.5F);
    }

    /** Battering ram bash: breaks up to three soft blocks ahead in the player's look direction. */
    private void bashForward(Player player) {
        var look = player.m_20154_();
        // Targets two blocks ahead horizontally and half a block up. The vertical part of the look
        // is ignored.
        BlockPos front = BlockPos.m_274446_(this.m_20182_()
                .m_82520_(look.f_82479_ * 2, 0.5, look.f_82481_ * 2));
        for (int dy = 0; dy < 3; dy++) {
            BlockPos pos = front.m_6630_(dy);
            BlockState state = this.m_9236_().m_8055_(pos);
            // Skips air, positions refused by mayDamageBlocks, and blocks whose destroy-speed
            // value is negative or above 5.
            if (!state.m_60795_() && SiegeProjectileEntity.mayDamageBlocks(this.m_9236_(), pos)
                    && state.m_60800_(this.m_9236_(), pos) >= 0
                    && state.m_60800_(this.m_9236_(), pos) <= 5.0F) {
                SiegeProjectileEntity.recordAndDestroy(this.m_9236_(), pos);
            }
        }
        // The sound plays even when no block breaks.
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11668_,
                SoundSource.NEUTRAL, 1.5F, 0.4F);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // No animations.
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    // Engines never despawn and cannot be pushed.
    @Override
    public boolean m_6785_(double distanceSq) {
        return false;
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Saved as the lower-case id, e.g. battering_ram.
        tag.m_128359_("EngineType", getEngineType().id());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Goes through setEngineType, which refills health, so a saved health is put back after.
        float health = m_21223_();
        setEngineType(SiegeEngineType.byId(tag.m_128461_("EngineType")));
        // Without a saved Health the engine keeps the full health set by its type.
        if (tag.m_128441_("Health")) m_21153_(health);
    }
}
