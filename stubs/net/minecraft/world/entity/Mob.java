// Stand-in for Minecraft's Mob: only what Crownfall calls.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    /** goalSelector / targetSelector under both names: the same objects. */
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector f_21345_ = goalSelector; // goalSelector
    protected final GoalSelector targetSelector = new GoalSelector();
    protected final GoalSelector f_21346_ = targetSelector; // targetSelector
    protected MoveControl f_21342_; // moveControl
    protected LookControl f_21365_; // lookControl
    protected PathNavigation f_21344_; // navigation
    private LivingEntity target;
    private boolean noAi;
    private boolean persistenceRequired;
    private BlockPos restrictCenter = BlockPos.f_121853_;
    private float restrictRadius = -1.0F;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21342_ = new MoveControl(this);
        this.f_21365_ = new LookControl(this);
        this.f_21344_ = m_6037_(level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() { // createMobAttributes
        // The game adds follow range at 16 here; this stub keeps the attribute's default of 32.
        return LivingEntity.m_21183_().m_22266_(Attributes.f_22277_).m_22266_(Attributes.f_22282_);
    }

    protected void m_8099_() { registerGoals(); } // registerGoals
    protected void registerGoals() { }
    protected PathNavigation m_6037_(Level level) { return new GroundPathNavigation(this, level); } // createNavigation

    // ---- AI state ------------------------------------------------------------------
    public PathNavigation m_21573_() { return f_21344_; } // getNavigation
    public PathNavigation getNavigation() { return m_21573_(); }
    public LookControl m_21563_() { return f_21365_; } // getLookControl
    public LivingEntity m_5448_() { return target; } // getTarget
    public void m_6710_(LivingEntity target) { // setTarget: Forge's LivingChangeTargetEvent may veto the change
        if (target != this.target && m_9236_() != null && !m_9236_().f_46443_
                && net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingChangeTargetEvent(this, target))) return;
        this.target = target;
    }
    public void m_21557_(boolean noAi) { this.noAi = noAi; } // setNoAi
    public void m_21530_() { this.persistenceRequired = true; } // setPersistenceRequired
    public void m_21446_(BlockPos center, int radius) { this.restrictCenter = center; this.restrictRadius = radius; } // restrictTo
    public BlockPos m_21534_() { return restrictCenter; } // getRestrictCenter
    public float m_21535_() { return restrictRadius; } // getRestrictRadius
    public boolean m_21536_() { return restrictRadius != -1.0F; } // hasRestriction

    @Override
    public void aiStep() {
        super.aiStep();
        // Unlike the game's server AI step, sensing and the move, look and jump controls are never
        // ticked.
        if (!noAi && m_9236_() != null && !m_9236_().f_46443_) {
            targetSelector.m_25373_();
            goalSelector.m_25373_();
            f_21344_.m_7638_();
        }
    }

    // ---- combat, equipment -------------------------------------------------------------
    @Override
    public boolean m_7327_(Entity target) { // doHurtTarget
        // Deals only the attack damage attribute, without the game's enchantment bonus, knockback
        // or fire.
        float damage = (float) m_21133_(Attributes.f_22281_);
        return target.m_6469_(m_269291_().m_269333_(this), damage);
    }
    public void m_21409_(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); } // setDropChance
    /**
     * Empty here, unlike the game, which equips the picked-up item.
     */
    protected void m_7581_(ItemEntity item) { } // pickUpItem

    // ---- interaction ---------------------------------------------------------------------
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) { // interact
        // Skips the game's leash and spawn-egg handling before mobInteract.
        if (!m_6084_()) return InteractionResult.PASS;
        return m_6071_(player, hand);
    }
    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return mobInteract(player, hand); } // mobInteract
    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    // ---- despawning, persistence ------------------------------------------------------------
    public boolean m_6785_(double distanceSq) { return removeWhenFarAway(distanceSq); } // removeWhenFarAway
    public boolean removeWhenFarAway(double distanceSq) { return true; }
    public boolean requiresCustomPersistence() { return false; }
    protected boolean m_8028_() { return false; } // shouldDespawnInPeaceful

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Unlike the game, drop chances, leash, left-handedness and loot pickup are not saved.
        tag.m_128379_("PersistenceRequired", persistenceRequired);
        tag.m_128379_("NoAI", noAi);
        net.minecraft.nbt.ListTag armor = new net.minecraft.nbt.ListTag(), hands = new net.minecraft.nbt.ListTag();
        for (EquipmentSlot slot : EquipmentSlot.values())
            (slot.m_20743_() == EquipmentSlot.Type.HAND ? hands : armor).add(m_6844_(slot).m_41739_(new CompoundTag()));
        tag.m_128365_("ArmorItems", armor);
        tag.m_128365_("HandItems", hands);
    }

    @Override
    public void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        super.m_7378_(tag);
        persistenceRequired = tag.m_128471_("PersistenceRequired");
        noAi = tag.m_128471_("NoAI");
        net.minecraft.nbt.ListTag armor = tag.m_128437_("ArmorItems", 10), hands = tag.m_128437_("HandItems", 10);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            net.minecraft.nbt.ListTag list = slot.m_20743_() == EquipmentSlot.Type.HAND ? hands : armor;
            if (slot.m_20749_() < list.size()) m_8061_(slot, ItemStack.m_41712_((CompoundTag) list.get(slot.m_20749_())));
        }
    }
}
