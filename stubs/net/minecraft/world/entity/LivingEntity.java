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
     *  get every common attribute at its default value. */
    private static AttributeSupplier supplierFor(EntityType<?> type) {
        AttributeSupplier registered = DefaultAttributes.m_22297_(type);
        if (registered != null) return registered;
        return m_21183_().m_22266_(Attributes.f_22277_).m_22266_(Attributes.f_22280_).m_22266_(Attributes.f_22281_)
                .m_22266_(Attributes.f_22282_).m_22266_(Attributes.f_22283_).m_22265_();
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
    public boolean m_7292_(MobEffectInstance effect) { effects.add(effect); return true; } // addEffect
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
        m_21153_(health - amount);
        if (health <= 0.0F) m_6667_(source);
        return true;
    }
    public void m_6667_(DamageSource source) { die(source); } // die
    public void die(DamageSource source) {
        if (dead) return;
        if (m_9236_() != null && !m_9236_().f_46443_ && MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
    }
    public boolean m_7327_(Entity target) { return false; } // doHurtTarget
    public void m_147240_(double strength, double x, double z) { // knockback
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
        m_8107_();
        if (health <= 0.0F && ++deathTime >= 20) m_142687_(RemovalReason.KILLED);
    }
    public void m_8107_() { aiStep(); } // aiStep
    public void aiStep() { }

    // ---- persistence -----------------------------------------------------------------------
    @Override
    public void m_7380_(CompoundTag tag) { addAdditionalSaveData(tag); } // addAdditionalSaveData
    @Override
    public void addAdditionalSaveData(CompoundTag tag) { tag.m_128347_("Health", health); }
    @Override
    public void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        if (tag.m_128441_("Health")) health = (float) tag.m_128459_("Health");
    }
}
