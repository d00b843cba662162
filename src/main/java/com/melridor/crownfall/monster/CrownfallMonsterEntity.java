/*
 * Defines a hostile mob whose stats, hitbox, movement and extra behaviors all follow one synced
 * species id string. applySpecies sets that id, pushes the species' health, damage and speed into
 * attributes, switches to flying movement when needed and creates a server boss bar for bosses.
 * getSpecies resolves the id on every call, so size and tick behavior track the current id. Each
 * server tick runs the fear aura, flyer hop, lair leash and boss bar update at tick-count
 * intervals. setLair and the save methods carry the lair link, and loading reapplies the species
 * before restoring saved health.
 */
package com.melridor.crownfall.monster;

import com.melridor.crownfall.military.SoldierEntity;
import com.melridor.crownfall.settlement.folk.FolkEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A monster whose stats, size and behavior come from its synced {@code Species} id
 * (resolved against {@link SpeciesManager}, falling back to the troll). Lair-bound
 * monsters drift back home when they stray; bosses show a boss bar and never
 * despawn for distance.
 */
public class CrownfallMonsterEntity extends Monster implements GeoEntity {

    /**
     * Defaults to troll in m_8097_; the client reads it to size the entity.
     */
    private static final EntityDataAccessor<String> DATA_SPECIES =
            SynchedEntityData.m_135353_(CrownfallMonsterEntity.class, EntityDataSerializers.f_135030_);

    /**
     * Squared below for the leash check against the lair position.
     */
    private static final double LEASH_RANGE = 96.0;

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Present only for boss species, and created only on the server.
     */
    @Nullable
    private ServerBossEvent bossEvent;
    /**
     * Home point for the leash; null means the mob is not lair-bound, and the leash check is
     * skipped.
     */
    @Nullable
    private BlockPos lairPos;
    /**
     * -1 marks no lair; it is saved and restored together with lairPos.
     */
    private int lairId = -1;

    public CrownfallMonsterEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * Baseline values for the entity type; applySpecies overwrites the base max health, attack
     * damage and movement speed per species, while the other three stay as set here.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 40)
                .m_22268_(Attributes.f_22281_, 8)
                .m_22268_(Attributes.f_22279_, 0.35)
                .m_22268_(Attributes.f_22277_, 40)
                .m_22268_(Attributes.f_22280_, 0.6)
                .m_22268_(Attributes.f_22278_, 0.5);
    }

    /**
     * Lower numbers take precedence: floating outranks attacking, which outranks wandering and
     * looking around. Targeting first retaliates against whatever hurt it, then picks the nearest
     * visible player, folk or soldier, in that order.
     */
    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.1, true));
        f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.8));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, FolkEntity.class, true));
        f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, SoldierEntity.class, true));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(DATA_SPECIES, "troll");
    }

    /** A species synced to the client resizes the entity there too. */
    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (DATA_SPECIES.equals(key)) m_6210_();
    }

    public MonsterSpecies getSpecies() {
        // Resolved on every call, not cached; any id SpeciesManager does not know, the empty
        // string included, gets the built-in troll from DefaultSpecies, so that entry must stay.
        MonsterSpecies species = SpeciesManager.INSTANCE.get(f_19804_.m_135370_(DATA_SPECIES));
        return species != null ? species : DefaultSpecies.BY_ID.get("troll");
    }

    public void applySpecies(String speciesId) {
        // Set first because getSpecies reads it back; setting it also fires m_7350_, which
        // resizes.
        f_19804_.m_135381_(DATA_SPECIES, speciesId);
        MonsterSpecies species = getSpecies();
        m_21051_(Attributes.f_22276_).m_22100_(species.maxHealth());
        m_21051_(Attributes.f_22281_).m_22100_(species.damage());
        m_21051_(Attributes.f_22279_).m_22100_(species.speed());
        // Refills to the new maximum, so applying a species heals fully; loading restores the
        // saved health afterwards.
        m_21153_((float) species.maxHealth());

        // Only flying species get a flying move control and a navigation that can float; others
        // keep the controllers already installed.
        if (species.flying()) {
            this.f_21342_ = new FlyingMoveControl(this, 12, true);
            this.f_21344_ = createFlyingNavigation();
        }
        // Created at most once, with the display name as it stands at this moment.
        if (species.boss() && bossEvent == null && !m_9236_().f_46443_) {
            bossEvent = new ServerBossEvent(m_5446_(), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS);
        }
        m_6210_();
    }

    private PathNavigation createFlyingNavigation() {
        FlyingPathNavigation flying = new FlyingPathNavigation(this, m_9236_());
        flying.m_26440_(false);
        flying.m_7008_(true);
        flying.m_26443_(true);
        return flying;
    }

    public void setLair(int lairId, BlockPos pos) {
        this.lairId = lairId;
        this.lairPos = pos;
    }

    public int getLairId() {
        return lairId;
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        MonsterSpecies species = getSpecies();
        return EntityDimensions.m_20395_(species.width(), species.height());
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Everything below changes server state, so clients skip it.
        if (m_9236_().f_46443_) return;
        MonsterSpecies species = getSpecies();

        // Fear aura: Weakness + Slowness on nearby enemies every couple seconds.
        if (species.fearAura() && f_19797_ % 40 == 0) {
            for (LivingEntity victim : m_9236_().m_6443_(LivingEntity.class,
                    m_20191_().m_82400_(8), entity ->
                            entity instanceof Player
                                    || entity instanceof FolkEntity
                                    || entity instanceof SoldierEntity)) {
                victim.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 0));
                victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 0));
            }
        }

        // Idle flyers on the ground hop back up into the air.
        if (species.flying() && m_5448_() == null && f_19797_ % 60 == 0 && m_20096_()) {
            // Adds 0.6 upward velocity to the current motion, at most once every 60 ticks.
            m_20256_(m_20184_().m_82520_(0, 0.6, 0));
        }

        // Lair-bound: drift back toward home when strayed too far.
        if (lairPos != null && f_19797_ % 100 == 0 && lairPos.m_123331_(m_20183_()) > LEASH_RANGE * LEASH_RANGE) {
            // Checked every 100 ticks against 96 squared, 9216, using the 3D distance from the
            // lair to the mob's block position: a mob 100 blocks away on level ground gives 10000
            // and is sent home at speed 1.2.
            m_21573_().m_26519_(lairPos.m_123341_(), lairPos.m_123342_(), lairPos.m_123343_(), 1.2);
        }

        if (bossEvent != null) {
            // Health over max health gives the 0 to 1 fill, refreshed every server tick.
            bossEvent.m_142711_(m_21223_() / m_21233_());
        }
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // Players join the bar when they start tracking this entity and leave it in m_6452_ when
        // they stop, so only players in tracking range see it.
        if (bossEvent != null) bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        if (bossEvent != null) bossEvent.m_6539_(player);
    }

    @Override
    public boolean m_6785_(double distanceSq) {
        // Bosses never despawn for distance; others only past a squared distance of 128.
        return !getSpecies().boss() && distanceSq > 128;
    }

    // ---- animation -----------------------------------------------------------

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // No animation controllers are registered.
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }

    // ---- persistence ---------------------------------------------------------

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the id is stored; stats, movement and the boss bar are rebuilt by reapplying the
        // species on load. LairPos is written only when set.
        tag.m_128359_("Species", f_19804_.m_135370_(DATA_SPECIES));
        tag.m_128405_("LairId", lairId);
        if (lairPos != null) tag.m_128365_("LairPos", NbtUtils.m_129224_(lairPos));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing tag reads as an empty string, which resolves to the troll fallback. The
        // species refills health, so a saved health is put back after it.
        float health = m_21223_();
        applySpecies(tag.m_128461_("Species"));
        // setHealth clamps to max health, so this must follow applySpecies, which set the species
        // maximum; a troll saved at 30 of 60 comes back at 30.
        if (tag.m_128441_("Health")) m_21153_(health);
        // Missing keys restore the unbound state: lair id -1 and no lair position.
        this.lairId = tag.m_128441_("LairId") ? tag.m_128451_("LairId") : -1;
        this.lairPos = tag.m_128441_("LairPos") ? NbtUtils.m_129239_(tag.m_128469_("LairPos")) : null;
    }
}
