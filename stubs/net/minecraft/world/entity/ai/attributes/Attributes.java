// Stand-in for Minecraft's Attributes: only what Crownfall calls.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = attr("max_health", 20.0, 1.0, 1024.0); // MAX_HEALTH
    public static final Attribute f_22277_ = attr("follow_range", 32.0, 0.0, 2048.0); // FOLLOW_RANGE
    public static final Attribute f_22278_ = attr("knockback_resistance", 0.0, 0.0, 1.0); // KNOCKBACK_RESISTANCE
    public static final Attribute f_22279_ = attr("movement_speed", 0.7, 0.0, 1024.0); // MOVEMENT_SPEED
    public static final Attribute f_22280_ = attr("flying_speed", 0.4, 0.0, 1024.0); // FLYING_SPEED
    public static final Attribute f_22281_ = attr("attack_damage", 2.0, 0.0, 2048.0); // ATTACK_DAMAGE
    public static final Attribute f_22282_ = attr("attack_knockback", 0.0, 0.0, 5.0); // ATTACK_KNOCKBACK
    public static final Attribute f_22283_ = attr("attack_speed", 4.0, 0.0, 1024.0); // ATTACK_SPEED
    public static final Attribute f_22284_ = attr("armor", 0.0, 0.0, 30.0); // ARMOR
    public static final Attribute f_22285_ = attr("armor_toughness", 0.0, 0.0, 20.0); // ARMOR_TOUGHNESS

    public static final Attribute MAX_HEALTH = f_22276_;
    public static final Attribute MOVEMENT_SPEED = f_22279_;

    private static Attribute attr(String name, double defaultValue, double min, double max) {
        return new RangedAttribute("attribute.name.generic." + name, defaultValue, min, max);
    }
}
