/*
 * A player-owned fighting mob. Unit id, stance, veterancy tier and heraldry sit in
 * SynchedEntityData, while owner, company, orders, formation, kills, pay and post binding are
 * plain fields saved in m_7380_ and read back in m_7378_. applyUnit copies a UnitDef's health,
 * speed, damage and armor into base attributes and hands out gear, and getUnit supplies that
 * definition with a levy_spearman fallback. Attack goals are gated on the unit being ranged and on
 * stance; a hit from m_7327_ on a countered category adds a second hit, kills raise a tier that
 * scales health and damage, and damage through m_6469_ can trigger a morale check that orders the
 * whole nearby company into RETREAT.
 */
package com.melridor.crownfall.military;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class SoldierEntity extends PathfinderMob implements RangedAttackMob {

    /**
     * Orders are saved with name() and read back with valueOf, so renaming a constant makes
     * soldiers saved under the old name load with FOLLOW.
     */
    public enum Order { FOLLOW, HOLD, MOVE, PATROL, GARRISON, RETREAT }

    /**
     * Stances are plain ints in DATA_STANCE and setStance accepts any value; the goals here test
     * only for HOLD_FIRE, which blocks both attack goals, and AGGRESSIVE, the only stance under
     * which monsters are picked as targets.
     */
    public static final int STANCE_AGGRESSIVE = 0;
    public static final int STANCE_DEFENSIVE = 1;
    public static final int STANCE_HOLD_FIRE = 2;

    /**
     * m_8097_ gives each of these four accessors its initial value; unit, stance and heraldry are
     * also saved, while veterancy is recomputed from kills on load.
     */
    private static final EntityDataAccessor<String> DATA_UNIT = SynchedEntityData.m_135353_(SoldierEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<Integer> DATA_STANCE = SynchedEntityData.m_135353_(SoldierEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_VETERANCY = SynchedEntityData.m_135353_(SoldierEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_HERALDRY = SynchedEntityData.m_135353_(SoldierEntity.class, EntityDataSerializers.f_135028_);

    /**
     * A fixed id lets applyVeterancyModifiers remove the previous tier's modifier before adding
     * the next, so tiers replace each other instead of stacking.
     */
    private static final UUID VETERANCY_MODIFIER_ID = UUID.fromString("5b9f0c1e-8a3d-4c7e-9f21-c2f1a15b6a01");

    /**
     * Null means unowned: no Owner key is saved, muster posts never restore such a soldier, and
     * morale checks count unowned soldiers as allies of each other.
     */
    @Nullable
    private UUID ownerId;
    /**
     * Kept at 1 or more by setCompany and by loading; morale checks group allies by an equal
     * company number.
     */
    private int company = 1;
    private Order order = Order.FOLLOW;
    @Nullable
    private BlockPos orderPos;
    @Nullable
    private BlockPos patrolPos;
    @Nullable
    private BlockPos boundPost;
    private Formation formation = Formation.LINE;
    private int formationSlot;
    /**
     * Drives the veterancy tier: 0 to 4 kills give tier 0, 5 to 14 give 1, and 15 or more give 2.
     */
    private int kills;
    private int unpaidDays;
    /**
     * The size a morale check compares the nearby company against; kept at 1 or more by its setter
     * and by loading.
     */
    private int companyStrength = 1;
    /**
     * Value of f_19797_ at the last morale check; it is not saved.
     */
    private int lastMoraleCheck;
    private boolean mercenary;
    /**
     * Set only by markStoredInPost; it is never cleared and not saved.
     */
    private boolean storedInPost;

    public SoldierEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /**
     * The first four values are the ones applyUnit later overwrites with the unit's maxHealth,
     * speed, damage and armor; f_22277_ keeps 32 because applyUnit does not touch it.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.5)
                .m_22268_(Attributes.f_22281_, 4.0)
                .m_22268_(Attributes.f_22284_, 0.0)
                .m_22268_(Attributes.f_22277_, 32.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new SoldierOrderGoal(this));
        // The ranged and melee goals gate on isRangedUnit in opposite ways, so at most one of them
        // can start for a unit, and neither starts under STANCE_HOLD_FIRE; the ranged goal moves
        // at 0.55, fires every 30 ticks and reaches 14 blocks.
        this.f_21345_.m_25352_(3, new RangedAttackGoal(this, 0.55, 30, 14f) {
            @Override
            public boolean m_8036_() {
                return isRangedUnit() && getStance() != STANCE_HOLD_FIRE && super.m_8036_();
            }
        });
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 0.6, true) {
            @Override
            public boolean m_8036_() {
                return !isRangedUnit() && getStance() != STANCE_HOLD_FIRE && super.m_8036_();
            }
        });
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // m_26044_ alerts idle soldiers nearby except those of the classes given; it is given
        // SoldierEntity.class, so no other soldier is alerted.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(SoldierEntity.class));
        // The predicate reads the stance each time a target is searched for, so a change of stance
        // applies at the next search without rebuilding the goals.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<Monster>(this, Monster.class, 10, true, false,
                target -> getStance() == STANCE_AGGRESSIVE));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Only defaults are set here; attributes and equipment stay at the createAttributes values
        // until applyUnit runs.
        this.f_19804_.m_135372_(DATA_UNIT, "levy_spearman");
        this.f_19804_.m_135372_(DATA_STANCE, STANCE_DEFENSIVE);
        this.f_19804_.m_135372_(DATA_VETERANCY, 0);
        this.f_19804_.m_135372_(DATA_HERALDRY, 0);
    }

    public String getUnitId() {
        return this.f_19804_.m_135370_(DATA_UNIT);
    }

    public int getHeraldry() {
        return this.f_19804_.m_135370_(DATA_HERALDRY);
    }

    public void setHeraldry(int packedArms) {
        this.f_19804_.m_135381_(DATA_HERALDRY, packedArms);
    }

    /**
     * The id is looked up on every call, so each isRangedUnit check and attack re-reads
     * UnitManager; an unknown id yields the levy_spearman definition from DefaultUnits.
     */
    public UnitDef getUnit() {
        UnitDef unit = UnitManager.INSTANCE.get(getUnitId());
        return unit != null ? unit : DefaultUnits.BY_ID.get("levy_spearman");
    }

    public boolean isRangedUnit() {
        return getUnit().ranged();
    }

    public int getStance() {
        return this.f_19804_.m_135370_(DATA_STANCE);
    }

    /**
     * The value is stored before the HOLD_FIRE case passes null to m_6710_.
     */
    public void setStance(int stance) {
        this.f_19804_.m_135381_(DATA_STANCE, stance);
        if (stance == STANCE_HOLD_FIRE) {
            m_6710_(null);
        }
    }

    public int getVeterancy() {
        return this.f_19804_.m_135370_(DATA_VETERANCY);
    }

    public Optional<UUID> getOwnerId() {
        return Optional.ofNullable(ownerId);
    }

    public void setOwnerId(@Nullable UUID ownerId) {
        this.ownerId = ownerId;
    }

    @Nullable
    public Player getOwner() {
        // Null when unowned or when the level's lookup by that UUID finds no player.
        return ownerId == null ? null : m_9236_().m_46003_(ownerId);
    }

    public int getCompany() {
        return company;
    }

    public void setCompany(int company) {
        // Zero or negative values become 1.
        this.company = Math.max(1, company);
    }

    public Order getOrder() {
        return order;
    }

    @Nullable
    public BlockPos getOrderPos() {
        return orderPos;
    }

    @Nullable
    public BlockPos getPatrolPos() {
        return patrolPos;
    }

    /**
     * Passing null clears orderPos; patrolPos is left as it was, so it keeps the second flag of
     * any earlier patrol.
     */
    public void setOrder(Order order, @Nullable BlockPos pos) {
        this.order = order;
        this.orderPos = pos;
        this.m_21573_().m_26573_();
    }

    /**
     * Sets PATROL directly: flagA goes to orderPos and flagB to patrolPos.
     */
    public void setPatrolFlags(BlockPos flagA, BlockPos flagB) {
        this.order = Order.PATROL;
        this.orderPos = flagA;
        this.patrolPos = flagB;
        this.m_21573_().m_26573_();
    }

    public Formation getFormation() {
        return formation;
    }

    public void setFormation(Formation formation) {
        this.formation = formation;
    }

    public int getFormationSlot() {
        return formationSlot;
    }

    public void setFormationSlot(int formationSlot) {
        this.formationSlot = formationSlot;
    }

    public Optional<BlockPos> getBoundPost() {
        return Optional.ofNullable(boundPost);
    }

    public void setBoundPost(@Nullable BlockPos boundPost) {
        this.boundPost = boundPost;
    }

    public int getUnpaidDays() {
        return unpaidDays;
    }

    public void setUnpaidDays(int unpaidDays) {
        this.unpaidDays = Math.max(0, unpaidDays);
    }

    public boolean isMercenary() {
        return mercenary;
    }

    public void setMercenary(boolean mercenary) {
        this.mercenary = mercenary;
    }

    public int getCompanyStrength() {
        return companyStrength;
    }

    public void setCompanyStrength(int companyStrength) {
        this.companyStrength = Math.max(1, companyStrength);
    }

    public void markStoredInPost() {
        this.storedInPost = true;
    }

    public void applyUnit(String unitId) {
        // The id is stored first so getUnit resolves it; an id UnitManager does not know stays
        // stored while stats and gear come from the levy_spearman fallback.
        this.f_19804_.m_135381_(DATA_UNIT, unitId);
        UnitDef unit = getUnit();
        setBase(Attributes.f_22276_, unit.maxHealth());
        setBase(Attributes.f_22279_, unit.speed());
        setBase(Attributes.f_22281_, unit.damage());
        setBase(Attributes.f_22284_, unit.armor());
        // Health is set to the unit's maxHealth only after the base values are in place.
        this.m_21153_((float) unit.maxHealth());
        equip(unit);
    }

    private void setBase(Attribute attribute, double value) {
        AttributeInstance instance = m_21051_(attribute);
        if (instance != null) {
            instance.m_22100_(value);
        }
    }

    private void equip(UnitDef unit) {
        // Maille fills chest and head, plate fills chest, head and legs, and any other tier fills
        // chest only; slots a tier does not list keep whatever they held.
        switch (unit.equipmentTier()) {
            case UnitDef.TIER_MAILLE -> {
                m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42465_));
                m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42464_));
            }
            case UnitDef.TIER_PLATE -> {
                m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42469_));
                m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42468_));
                m_8061_(EquipmentSlot.LEGS, new ItemStack(Items.f_42470_));
            }
            default -> m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42408_));
        }
        // Chosen by the resolved unit's id, so a soldier on the levy_spearman fallback also gets
        // that unit's weapon; ids not listed get the default item.
        ItemStack weapon = switch (unit.id()) {
            case "archer" -> new ItemStack(Items.f_42411_);
            case "crossbowman" -> new ItemStack(Items.f_42717_);
            case "levy_spearman", "pikeman" -> new ItemStack(Items.f_42425_);
            case "siege_engineer" -> new ItemStack(Items.f_42386_);
            default -> new ItemStack(Items.f_42383_);
        };
        m_8061_(EquipmentSlot.MAINHAND, weapon);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            this.m_21409_(slot, 0.0f);
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hit = super.m_7327_(target);
        // The bonus needs a hit that landed on another soldier whose category appears in this
        // unit's counters; a unit with damage 6 deals an extra 3.0 through the target's m_6469_,
        // which for a SoldierEntity may also run its morale check.
        if (hit && target instanceof SoldierEntity enemy) {
            String category = DefaultUnits.category(enemy.getUnit());
            if (getUnit().counters().contains(category)) {
                // The first hit left the target briefly invulnerable, which would swallow the
                // bonus.
                target.f_19802_ = 0;
                target.m_6469_(m_269291_().m_269333_(this), (float) (getUnit().damage() * 0.5));
            }
        }
        return hit;
    }

    @Override
    public void m_6504_(LivingEntity target, float power) {
        ItemStack weapon = m_21205_();
        Arrow arrow = new Arrow(this.m_9236_(), this);
        // Base arrow damage is half the unit damage; with the weapon matching f_42717_, which
        // equip hands to "crossbowman", it becomes damage / 1.5 instead, so damage 6 gives 3.0
        // normally and 4.0 from a crossbow.
        arrow.m_36781_(getUnit().damage() / 2.0);
        if (weapon.m_150930_(Items.f_42717_)) {
            arrow.m_36781_(getUnit().damage() / 1.5);
            arrow.m_36767_((byte) 1);
        }
        // Horizontal offsets run from this soldier to the target, while the height is measured
        // from the arrow to m_20227_(0.33) on the target.
        double dx = target.m_20185_() - this.m_20185_();
        double dy = target.m_20227_(0.33) - arrow.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // The aim is raised by a fifth of the horizontal distance, so a target 10 blocks away adds
        // 2.0 to dy; 1.6f and 6.0f are passed as they stand.
        arrow.m_6686_(dx, dy + horizontal * 0.2, dz, 1.6f, 6.0f);
        this.m_5496_(weapon.m_150930_(Items.f_42717_) ? SoundEvents.f_11847_ : SoundEvents.f_11687_, 1.0f, 1.0f);
        this.m_9236_().m_7967_(arrow);
    }

    public void addKill() {
        // Modifiers change only when the tier moves: the 5th kill applies +10% and the 15th +20%
        // through MULTIPLY_TOTAL, and since kills only grow here the tier never falls.
        kills++;
        int tier = kills >= 15 ? 2 : kills >= 5 ? 1 : 0;
        if (tier != getVeterancy()) {
            this.f_19804_.m_135381_(DATA_VETERANCY, tier);
            applyVeterancyModifiers(tier);
        }
    }

    private void applyVeterancyModifiers(int tier) {
        // Only the attributes applyUnit fills from maxHealth and damage are scaled; the old
        // modifier is removed first, tier 0 leaves none, and tier n adds 0.10 times n.
        for (Attribute attribute : List.of(Attributes.f_22276_, Attributes.f_22281_)) {
            AttributeInstance instance = m_21051_(attribute);
            if (instance == null) {
                continue;
            }
            instance.m_22120_(VETERANCY_MODIFIER_ID);
            if (tier > 0) {
                instance.m_22125_(new AttributeModifier(VETERANCY_MODIFIER_ID, "crownfall.veterancy",
                        0.10 * tier, AttributeModifier.Operation.MULTIPLY_TOTAL));
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // Runs only when the damage was taken, level.f_46443_ is false, and the soldier still
        // passes m_6084_ afterwards.
        if (hurt && !m_9236_().f_46443_ && m_6084_()) {
            checkMorale();
        }
        return hurt;
    }

    private void checkMorale() {
        // At most one check per 40 ticks of f_19797_, and none while retreating; since
        // lastMoraleCheck starts at 0, no check happens before f_19797_ reaches 40.
        if (order == Order.RETREAT || f_19797_ - lastMoraleCheck < 40) {
            return;
        }
        lastMoraleCheck = f_19797_;
        // The list includes this soldier itself, matching by owner and company within 24 of its
        // box; Optional.equals also pairs unowned soldiers together.
        List<SoldierEntity> allies = m_9236_().m_6443_(SoldierEntity.class,
                this.m_20191_().m_82400_(24.0),
                soldier -> soldier.m_6084_() && soldier.getOwnerId().equals(getOwnerId())
                        && soldier.getCompany() == company);
        // Enemies are live mobs whose m_5448_ is this soldier or one of the allies found above.
        List<Mob> enemies = m_9236_().m_6443_(Mob.class,
                this.m_20191_().m_82400_(24.0),
                mob -> mob.m_6084_() && mob.m_5448_() != null && (mob.m_5448_() == this || allies.contains(mob.m_5448_())));
        // With companyStrength 10 and 4 allies, 8 < 10 holds, so 8 or more enemies trigger a
        // retreat; with 5 allies, 10 < 10 fails and nothing happens. At the default strength of 1,
        // the count of at least one ally always fails the test.
        if (allies.size() * 2 < companyStrength && enemies.size() >= allies.size() * 2) {
            for (SoldierEntity ally : allies) {
                // Each ally, this soldier included, falls back toward its own bound post, or gets
                // a null position without one; the RETREAT order then stops their own morale
                // checks.
                ally.setOrder(Order.RETREAT, ally.getBoundPost().orElse(null));
                ally.m_6710_(null);
            }
        }
    }

    @Override
    public boolean m_142391_() {
        // A soldier marked as stored returns false here whatever the superclass would answer.
        return !storedInPost && super.m_142391_();
    }

    @Override
    public boolean m_6785_(double distanceSq) {
        return false; // soldiers never despawn by distance
    }

    @Override
    protected void m_7581_(ItemEntity item) {
        // never picks up loot
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // MusterPostBlockEntity.restore reads the "Owner" key, so that name must stay; fields that
        // are null are left out of the tag.
        super.m_7380_(tag);
        tag.m_128359_("Unit", getUnitId());
        tag.m_128405_("Stance", getStance());
        tag.m_128405_("Kills", kills);
        tag.m_128405_("Company", company);
        tag.m_128405_("CompanyStrength", companyStrength);
        tag.m_128405_("UnpaidDays", unpaidDays);
        tag.m_128379_("Mercenary", mercenary);
        tag.m_128405_("Heraldry", getHeraldry());
        // Enum values are saved by name, matching the valueOf calls in m_7378_.
        tag.m_128359_("Order", order.name());
        tag.m_128405_("FormationSlot", formationSlot);
        tag.m_128359_("Formation", formation.name());
        if (ownerId != null) tag.m_128362_("Owner", ownerId);
        if (orderPos != null) tag.m_128365_("OrderPos", NbtUtils.m_129224_(orderPos));
        if (patrolPos != null) tag.m_128365_("PatrolPos", NbtUtils.m_129224_(patrolPos));
        if (boundPost != null) tag.m_128365_("BoundPost", NbtUtils.m_129224_(boundPost));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // applyUnit runs first because it resets attributes and health. Veterancy modifiers are
        // added back near the end, then a saved health, and then m_21317_(0) runs.
        float health = this.m_21223_();
        applyUnit(tag.m_128461_("Unit"));
        // A saved HOLD_FIRE stance also clears the target through setStance.
        setStance(tag.m_128451_("Stance"));
        this.kills = tag.m_128451_("Kills");
        this.company = Math.max(1, tag.m_128451_("Company"));
        this.companyStrength = Math.max(1, tag.m_128451_("CompanyStrength"));
        this.unpaidDays = tag.m_128451_("UnpaidDays");
        this.mercenary = tag.m_128471_("Mercenary");
        setHeraldry(tag.m_128451_("Heraldry"));
        try {
            // A name valueOf rejects falls back to FOLLOW, and an unknown formation falls back to
            // LINE below.
            this.order = Order.valueOf(tag.m_128461_("Order"));
        } catch (IllegalArgumentException e) {
            this.order = Order.FOLLOW;
        }
        this.formationSlot = tag.m_128451_("FormationSlot");
        try {
            this.formation = Formation.valueOf(tag.m_128461_("Formation"));
        } catch (IllegalArgumentException e) {
            this.formation = Formation.LINE;
        }
        // Absent keys give null fields, matching the keys m_7380_ leaves out for null values.
        this.ownerId = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        this.orderPos = tag.m_128441_("OrderPos") ? NbtUtils.m_129239_(tag.m_128469_("OrderPos")) : null;
        this.patrolPos = tag.m_128441_("PatrolPos") ? NbtUtils.m_129239_(tag.m_128469_("PatrolPos")) : null;
        this.boundPost = tag.m_128441_("BoundPost") ? NbtUtils.m_129239_(tag.m_128469_("BoundPost")) : null;
        // Veterancy is recomputed from kills with the same thresholds as addKill, and the tier's
        // modifier replaces any left under the same id.
        this.f_19804_.m_135381_(DATA_VETERANCY, kills >= 15 ? 2 : kills >= 5 ? 1 : 0);
        applyVeterancyModifiers(getVeterancy());
        // The health read before applyUnit comes back only when the tag has a Health key;
        // otherwise the unit's maxHealth set by applyUnit stays.
        if (tag.m_128441_("Health")) this.m_21153_(health);
        this.m_21317_(0);
    }
}
