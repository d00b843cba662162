/*
 * Defines the city inhabitant mob. Variant and profession live in synced entity data, while city
 * id and home position are plain fields. All four are written to and read back from the entity's
 * saved tag. The goal list gives the builder goal priority over wandering and idle looking, and
 * the builder goal itself checks the profession string before it starts. Spawning and despawning
 * are left to FolkPopulationManager, which sets the city id, variant and profession on new folk.
 */
package com.melridor.crownfall.settlement.folk;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** A lightweight city inhabitant — the physical presence of a city's population. */
public class FolkEntity extends PathfinderMob {
    /**
     * Synced data accessors make variant and profession visible to clients without extra packets;
     * the defaults are set in the data-definition override below.
     */
    private static final EntityDataAccessor<Integer> DATA_VARIANT =
            SynchedEntityData.m_135353_(FolkEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<String> DATA_PROFESSION =
            SynchedEntityData.m_135353_(FolkEntity.class, EntityDataSerializers.f_135030_);

    public static final String PROFESSION_CITIZEN = "citizen";
    public static final String PROFESSION_BUILDER = "builder";
    /**
     * Bound for variant values: setVariant wraps any int into 0..3, so -1 becomes 3 and 5 becomes
     * 1.
     */
    public static final int VARIANT_COUNT = 4;

    @Nullable
    private UUID cityId;
    @Nullable
    private BlockPos homePos;

    public FolkEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        ((GroundPathNavigation) this.m_21573_()).m_26477_(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.5);
    }

    /**
     * Lower numbers are higher priority. BuildGoal at 3 outranks the restriction walk, stroll and
     * look goals, so a working builder is not pulled off toward its home area or into wandering.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new OpenDoorGoal(this, true));
        this.f_21345_.m_25352_(3, new BuildGoal(this));
        this.f_21345_.m_25352_(5, new MoveTowardsRestrictionGoal(this, 0.6));
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.5));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // New folk start as variant 0 citizens until the spawner or a load overwrites them.
        this.f_19804_.m_135372_(DATA_VARIANT, 0);
        this.f_19804_.m_135372_(DATA_PROFESSION, PROFESSION_CITIZEN);
    }

    public int getVariant() {
        return this.f_19804_.m_135370_(DATA_VARIANT);
    }

    public void setVariant(int variant) {
        // floorMod rather than %, so negative inputs still land in 0..VARIANT_COUNT-1.
        this.f_19804_.m_135381_(DATA_VARIANT, Math.floorMod(variant, VARIANT_COUNT));
    }

    public String getProfession() {
        return this.f_19804_.m_135370_(DATA_PROFESSION);
    }

    /**
     * Any string is accepted; only PROFESSION_BUILDER enables BuildGoal.
     */
    public void setProfession(String profession) {
        this.f_19804_.m_135381_(DATA_PROFESSION, profession);
    }

    /**
     * Exposed as Optional so callers can map over the id instead of null-checking.
     */
    public Optional<UUID> getCityId() {
        return Optional.ofNullable(cityId);
    }

    public void setCityId(@Nullable UUID cityId) {
        this.cityId = cityId;
    }

    public Optional<BlockPos> getHomePos() {
        return Optional.ofNullable(homePos);
    }

    public void setHomePos(@Nullable BlockPos homePos) {
        this.homePos = homePos;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Variant", getVariant());
        tag.m_128359_("Profession", getProfession());
        // City id and home position are written only when set, and the load path treats an absent
        // key as null.
        if (cityId != null) tag.m_128362_("CityId", cityId);
        if (homePos != null) tag.m_128365_("HomePos", NbtUtils.m_129224_(homePos));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Routed through setVariant, so an out-of-range stored value wraps instead of being kept.
        setVariant(tag.m_128451_("Variant"));
        // A missing profession key keeps the current value, which is the citizen default for a new
        // entity.
        if (tag.m_128441_("Profession")) setProfession(tag.m_128461_("Profession"));
        // Explicitly nulled when absent, so a load never keeps a stale city or home.
        this.cityId = tag.m_128403_("CityId") ? tag.m_128342_("CityId") : null;
        this.homePos = tag.m_128441_("HomePos") ? NbtUtils.m_129239_(tag.m_128469_("HomePos")) : null;
    }

    @Override
    public boolean m_6785_(double distanceSq) {
        return false; // the population manager handles removal
    }
}
