// Stand-in for Minecraft's LivingEntity: only what Crownfall calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private float health = 20.0F;
    private boolean dead;
    private int arrowCount;
    private int deathTime;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(supplierFor(type));
        this.health = m_21233_();
    }

    // ---- attributes and health ---------------------------------------------------
    public static AttributeSupplier.Builder m_21183_() { // createLivingAttributes
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }
    /** The type's supplier from Forge's attribute-creation event; types without one (vanilla mobs, the player)
     *  get every common attribute at its default value, with the player's, zombie's and villager's own bases. */
    private static AttributeSupplier supplierFor(EntityType<?> type) {
        AttributeSupplier registered = DefaultAttributes.m_22297_(type);
        if (registered != null) return registered;
        AttributeSupplier.Builder builder = m_21183_().m_22266_(Attributes.f_22277_).m_22266_(Attributes.f_22280_)
                .m_22266_(Attributes.f_22281_).m_22266_(Attributes.f_22282_).m_22266_(Attributes.f_22283_);
        if (type == EntityType.f_20532_) builder.m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1);
        if (type == EntityType.f_20501_) builder.m_22268_(Attributes.f_22277_, 35.0).m_22268_(Attributes.f_22279_, 0.23)
                .m_22268_(Attributes.f_22281_, 3.0).m_22268_(Attributes.f_22284_, 2.0);
        if (type == EntityType.f_20492_) builder.m_22268_(Attributes.f_22277_, 48.0).m_22268_(Attributes.f_22279_, 0.5);
        return builder.m_22265_();
    }
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); } // getAttribute
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); } // getAttributeValue
    public float m_21223_() { return health; } // getHealth
    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); } // setHealth
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); } // getMaxHealth
    @Override
    public boolean m_6084_() { return !m_213877_() && health > 0.0F; } // isAlive
    public MobType m_6336_() { return MobType.f_21640_; } // getMobType

    // ---- effects -------------------------------------------------------------------
    public boolean m_7292_(MobEffectInstance effect) { // addEffect: replaces the same effect's instance unless that one lasts longer
        for (int i = 0; i < effects.size(); i++) {
            MobEffectInstance old = effects.get(i);
            if (old.m_19544_() != effect.m_19544_()) continue;
            if (old.m_19564_() > effect.m_19564_() || old.m_19564_() == effect.m_19564_() && old.m_19557_() >= effect.m_19557_()) return false;
            effects.set(i, effect);
            effect.m_19544_().standinStart(this, effect.m_19564_());
            return true;
        }
        effects.add(effect);
        effect.m_19544_().standinStart(this, effect.m_19564_());
        return true;
    }
    public boolean m_21023_(net.minecraft.world.effect.MobEffect effect) { return effects.stream().anyMatch(e -> e.m_19544_() == effect); } // hasEffect
    public List<MobEffectInstance> m_21220_() { return effects; } // getActiveEffects

    // ---- equipment -------------------------------------------------------------------
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); } // getItemBySlot
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); } // setItemSlot
    public ItemStack m_21120_(InteractionHand hand) { // getItemInHand
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }
    public ItemStack getItemInHand(InteractionHand hand) { return m_21120_(hand); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); } // getMainHandItem
    public void m_21166_(EquipmentSlot slot) { } // broadcastBreakEvent
    public void m_6674_(InteractionHand hand) { } // swing
    public void m_21317_(int count) { this.arrowCount = count; } // setArrowCount
    public RandomSource m_217043_() { return f_19796_; } // getRandom

    // ---- combat ------------------------------------------------------------------------
    @Override
    public boolean m_6469_(DamageSource source, float amount) { // hurt
        if (m_213877_() || dead || health <= 0.0F) return false;
        if (m_9236_() != null && !m_9236_().f_46443_) {
            LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
            if (MinecraftForge.EVENT_BUS.post(event)) return false;
            amount = event.getAmount();
        }
        if (source.m_7639_() instanceof LivingEntity attacker && attacker != this) m_6703_(attacker);
        amount = standinAfterArmor(amount);
        for (MobEffectInstance e : effects) { // resistance: 20% less a level
            if (e.m_19544_() == net.minecraft.world.effect.MobEffects.f_19606_) amount *= Math.max(0.0F, 1.0F - 0.2F * (e.m_19564_() + 1));
        }
        m_21153_(health - amount);
        if (health <= 0.0F) m_6667_(source);
        return true;
    }
    /** Armour absorbs up to 80%: 1/25 per point, less as the blow outweighs it (armour - damage / (2 + toughness / 4)). */
    private float standinAfterArmor(float amount) {
        double armor = m_21230_(), toughness = m_21133_(Attributes.f_22285_);
        double absorbed = Math.max(armor * 0.2, Math.min(20.0, armor - amount / (2.0 + toughness / 4.0)));
        return (float) (amount * (1.0 - absorbed / 25.0));
    }
    public int m_21230_() { return (int) Math.floor(m_21133_(Attributes.f_22284_)); } // getArmorValue
    public LivingEntity m_21188_() { return lastHurtByMob; } // getLastHurtByMob
    public int m_21213_() { return lastHurtByMobTimestamp; } // getLastHurtByMobTimestamp
    public void m_6703_(LivingEntity attacker) { lastHurtByMob = attacker; lastHurtByMobTimestamp = tickCount; } // setLastHurtByMob
    public void m_6667_(DamageSource source) { die(source); } // die
    public void die(DamageSource source) {
        if (dead) return;
        if (m_9236_() != null && !m_9236_().f_46443_ && MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
    }
    public boolean m_7327_(Entity target) { return false; } // doHurtTarget
    /**
     * Unlike Minecraft, this posts no Forge knockback event. A push with almost no horizontal
     * direction also changes nothing here, whereas Minecraft still halves the motion and lifts a
     * grounded entity.
     */
    public void m_147240_(double strength, double x, double z) { // knockback
        strength *= 1.0 - m_21133_(Attributes.f_22278_); // knockback resistance
        if (strength <= 0) return;
        double len = Math.sqrt(x * x + z * z);
        if (len < 1.0E-4) return;
        Vec3 old = m_20184_();
        double kx = x / len * strength, kz = z / len * strength;
        m_20334_(old.f_82479_ / 2 - kx, m_20096_() ? Math.min(0.4, old.f_82480_ / 2 + strength) : old.f_82480_, old.f_82481_ / 2 - kz);
    }

    // ---- ticking ---------------------------------------------------------------------------
    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        standinUpdateEquipment();
        for (MobEffectInstance e : new ArrayList<>(effects)) e.m_19544_().standinTick(this, e.m_19557_(), e.m_19564_());
        effects.removeIf(e -> { boolean over = e.standinTickDown() == 0; if (over) e.m_19544_().standinStop(this); return over; });
        standinTickUsingItem();
        if (m_6060_() && tickCount % 20 == 0 && !m_21023_(net.minecraft.world.effect.MobEffects.f_19607_)) m_6469_(m_269291_().m_269387_(), 1.0F); // burning, unless fire resistant
        // The attacker is forgotten 100 ticks after its last blow, or once it is dead.
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || tickCount - lastHurtByMobTimestamp > 100)) lastHurtByMob = null;
        m_8107_();
        // The dead are taken away 20 ticks later; a dead player stays in the level until he respawns.
        if (health <= 0.0F && ++deathTime >= 20 && !(this instanceof net.minecraft.world.entity.player.Player)) m_142687_(RemovalReason.KILLED);
    }
    public void m_8107_() { aiStep(); } // aiStep

    // ---- using an item (drinking, eating): the item's use duration, then its finishUsingItem ----
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;
    public void m_6672_(InteractionHand hand) { // startUsingItem
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        useItem = stack;
        usedHand = hand;
        useItemRemaining = stack.m_41720_().m_8105_(stack);
    }
    public boolean m_6117_() { return !useItem.m_41619_(); } // isUsingItem
    public void m_5810_() { useItem = ItemStack.f_41583_; useItemRemaining = 0; } // stopUsingItem
    private void standinTickUsingItem() {
        if (!m_6117_()) return;
        if (m_21120_(usedHand) != useItem) { m_5810_(); return; } // switched away
        if (--useItemRemaining > 0) return;
        ItemStack used = useItem;
        m_5810_();
        ItemStack result = used.m_41720_().m_5922_(used, m_9236_(), this);
        if (result != used) m_8061_(usedHand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, result);
    }
    /**
     * This is empty here. Minecraft's aiStep moves the entity by its motion, with gravity and
     * friction, so in this stub an entity moves only when code sets its position.
     */
    public void aiStep() { }

    /** The modifiers each equipment slot's item gives (getAttributeModifiers), swapped when the slot's stack changes. */
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    public void standinUpdateEquipment() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack old = lastEquipment.getOrDefault(slot, ItemStack.f_41583_), now = m_6844_(slot);
            if (old == now) continue;
            if (!old.m_41619_()) old.m_41720_().getAttributeModifiers(slot, old).forEach((a, m) -> { if (m_21051_(a) != null) m_21051_(a).m_22130_(m); });
            if (!now.m_41619_()) now.m_41720_().getAttributeModifiers(slot, now).forEach((a, m) -> {
                AttributeInstance i = m_21051_(a);
                if (i != null) { i.m_22130_(m); i.m_22118_(m); }
            });
            lastEquipment.put(slot, now);
        }
    }

    // ---- persistence -----------------------------------------------------------------------
    @Override
    public void m_7380_(CompoundTag tag) { addAdditionalSaveData(tag); } // addAdditionalSaveData
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        // Health is written as a double and no active effects are saved. Minecraft writes a float
        // Health and an ActiveEffects list, so effects here do not survive a save.
        tag.m_128347_("Health", health);
        tag.m_128365_("Attributes", attributes.m_22180_());
    }
    @Override
    public void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        attributes.m_22168_(tag.m_128437_("Attributes", 10));
        if (tag.m_128441_("Health")) health = (float) tag.m_128459_("Health");
    }
}
