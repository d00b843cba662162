// Stand-in for Minecraft's MobEffect: only what Crownfall calls.
package net.minecraft.world.effect;

/**
 * Only regeneration acts per tick; poison, wither and hunger do nothing here, unlike in the game.
 */
public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** The attribute modifiers the effect holds while active, each worth its amount per level. */
    private final java.util.Map<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> modifiers = new java.util.LinkedHashMap<>();

    public MobEffect m_19472_(net.minecraft.world.entity.ai.attributes.Attribute attribute, String uuid, double amount,
                              net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation operation) { // addAttributeModifier
        modifiers.put(attribute, new net.minecraft.world.entity.ai.attributes.AttributeModifier(java.util.UUID.fromString(uuid), "effect", amount, operation));
        return this;
    }

    /** The effect begins (or changes level) on an entity: its modifiers, scaled by level, go on. */
    public void standinStart(net.minecraft.world.entity.LivingEntity entity, int amplifier) {
        modifiers.forEach((attribute, m) -> {
            net.minecraft.world.entity.ai.attributes.AttributeInstance instance = entity.m_21051_(attribute);
            if (instance == null) return;
            instance.m_22130_(m);
            instance.m_22118_(new net.minecraft.world.entity.ai.attributes.AttributeModifier(m.m_22209_(), m.m_22214_(), m.m_22218_() * (amplifier + 1), m.m_22217_()));
        });
    }

    /** The effect ends: its modifiers come off. */
    public void standinStop(net.minecraft.world.entity.LivingEntity entity) {
        modifiers.forEach((attribute, m) -> { if (entity.m_21051_(attribute) != null) entity.m_21051_(attribute).m_22130_(m); });
    }

    /** Each tick while active (regeneration heals here). */
    public void standinTick(net.minecraft.world.entity.LivingEntity entity, int duration, int amplifier) {}
}
