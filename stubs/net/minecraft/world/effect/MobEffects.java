// Stand-in for Minecraft's MobEffects: only what Crownfall calls.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MobEffects {
    public static final MobEffect f_19596_ = effect(MobEffectCategory.BENEFICIAL, 8171462) // MOVEMENT_SPEED: +20% speed a level
            .m_19472_(Attributes.f_22279_, "8f1d5a1e-4b5c-4e0b-9a57-5d3c1b2a0001", 0.2, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /**
     * Slowness and every other effect here that has neither a modifier nor a standinTick override
     * does nothing while active. In Minecraft, slowness lowers movement speed, weakness lowers
     * attack damage, and poison and wither deal damage over time.
     */
    public static final MobEffect f_19597_ = effect(MobEffectCategory.HARMFUL, 5926017); // MOVEMENT_SLOWDOWN
    public static final MobEffect f_19598_ = effect(MobEffectCategory.BENEFICIAL, 14270531); // DIG_SPEED
    public static final MobEffect f_19599_ = effect(MobEffectCategory.HARMFUL, 4866583); // DIG_SLOWDOWN
    public static final MobEffect f_19600_ = effect(MobEffectCategory.BENEFICIAL, 9643043) // DAMAGE_BOOST: +3 attack damage a level
            .m_19472_(Attributes.f_22281_, "8f1d5a1e-4b5c-4e0b-9a57-5d3c1b2a0002", 3.0, AttributeModifier.Operation.ADDITION);
    /**
     * Giving instant health or harm changes no health here, whereas Minecraft heals or damages at
     * once when either is applied.
     */
    public static final MobEffect f_19601_ = effect(MobEffectCategory.BENEFICIAL, 16262179); // HEAL
    public static final MobEffect f_19602_ = effect(MobEffectCategory.HARMFUL, 4393481); // HARM
    public static final MobEffect f_19603_ = effect(MobEffectCategory.BENEFICIAL, 2293580); // JUMP
    public static final MobEffect f_19604_ = effect(MobEffectCategory.HARMFUL, 5578058); // CONFUSION
    public static final MobEffect f_19605_ = new MobEffect(MobEffectCategory.BENEFICIAL, 13458603) { // REGENERATION
        @Override // heals one point every 50 ticks, twice as often for each level above the first
        public void standinTick(LivingEntity entity, int duration, int amplifier) {
            if (duration % Math.max(1, 50 >> amplifier) == 0 && entity.m_21223_() < entity.m_21233_()) entity.m_21153_(entity.m_21223_() + 1.0F);
        }
    };
    public static final MobEffect f_19606_ = effect(MobEffectCategory.BENEFICIAL, 10044730); // DAMAGE_RESISTANCE: 20% less damage a level (LivingEntity.hurt)
    public static final MobEffect f_19607_ = effect(MobEffectCategory.BENEFICIAL, 14981690); // FIRE_RESISTANCE
    public static final MobEffect f_19608_ = effect(MobEffectCategory.BENEFICIAL, 3035801); // WATER_BREATHING
    public static final MobEffect f_19609_ = effect(MobEffectCategory.BENEFICIAL, 8356754); // INVISIBILITY
    public static final MobEffect f_19610_ = effect(MobEffectCategory.HARMFUL, 2039587); // BLINDNESS
    public static final MobEffect f_19611_ = effect(MobEffectCategory.BENEFICIAL, 2039713); // NIGHT_VISION
    public static final MobEffect f_19612_ = effect(MobEffectCategory.HARMFUL, 5797459); // HUNGER
    public static final MobEffect f_19613_ = effect(MobEffectCategory.HARMFUL, 4738376); // WEAKNESS
    public static final MobEffect f_19614_ = effect(MobEffectCategory.HARMFUL, 5149489); // POISON
    public static final MobEffect f_19615_ = effect(MobEffectCategory.HARMFUL, 3484199); // WITHER
    /**
     * Health boost and absorption add no maximum health or absorption hearts here, unlike in
     * Minecraft.
     */
    public static final MobEffect f_19616_ = effect(MobEffectCategory.BENEFICIAL, 16284963); // HEALTH_BOOST
    public static final MobEffect f_19617_ = effect(MobEffectCategory.BENEFICIAL, 2445989); // ABSORPTION
    public static final MobEffect f_19618_ = effect(MobEffectCategory.BENEFICIAL, 16262179); // SATURATION
    public static final MobEffect f_19619_ = effect(MobEffectCategory.NEUTRAL, 9740385); // GLOWING
    public static final MobEffect f_19620_ = effect(MobEffectCategory.HARMFUL, 13565951); // LEVITATION
    public static final MobEffect f_19621_ = effect(MobEffectCategory.BENEFICIAL, 3381504); // LUCK
    public static final MobEffect f_19590_ = effect(MobEffectCategory.HARMFUL, 12624973); // UNLUCK
    public static final MobEffect f_19591_ = effect(MobEffectCategory.BENEFICIAL, 16773073); // SLOW_FALLING
    public static final MobEffect f_19592_ = effect(MobEffectCategory.BENEFICIAL, 1950417); // CONDUIT_POWER
    public static final MobEffect f_19593_ = effect(MobEffectCategory.BENEFICIAL, 8954814); // DOLPHINS_GRACE
    public static final MobEffect f_19594_ = effect(MobEffectCategory.NEUTRAL, 745784); // BAD_OMEN
    public static final MobEffect f_19595_ = effect(MobEffectCategory.BENEFICIAL, 4521796); // HERO_OF_THE_VILLAGE

    private static MobEffect effect(MobEffectCategory category, int color) { return new MobEffect(category, color); }

    static { // the effects above under their vanilla ids, in the same order
        String[] ids = {"speed", "slowness", "haste", "mining_fatigue", "strength", "instant_health", "instant_damage",
                "jump_boost", "nausea", "regeneration", "resistance", "fire_resistance", "water_breathing", "invisibility",
                "blindness", "night_vision", "hunger", "weakness", "poison", "wither", "health_boost", "absorption",
                "saturation", "glowing", "levitation", "luck", "unluck", "slow_falling", "conduit_power", "dolphins_grace",
                "bad_omen", "hero_of_the_village"};
        MobEffect[] effects = {f_19596_, f_19597_, f_19598_, f_19599_, f_19600_, f_19601_, f_19602_, f_19603_, f_19604_,
                f_19605_, f_19606_, f_19607_, f_19608_, f_19609_, f_19610_, f_19611_, f_19612_, f_19613_, f_19614_, f_19615_,
                f_19616_, f_19617_, f_19618_, f_19619_, f_19620_, f_19621_, f_19590_, f_19591_, f_19592_, f_19593_, f_19594_,
                f_19595_};
        for (int i = 0; i < ids.length; i++)
            net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.register(
                    net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft", ids[i]), effects[i]);
    }
}
