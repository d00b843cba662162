// Stand-in for Minecraft's DamageSources: only what Crownfall calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource("mob", mob, mob); } // mobAttack

    public DamageSource m_269390_(Entity projectile, Entity thrower) { // thrown
        return new DamageSource("thrown", projectile, thrower);
    }

    public DamageSource m_269418_(Entity arrow, Entity shooter) { return new DamageSource("arrow", arrow, shooter); } // arrow

    public DamageSource m_269036_(Entity source, Entity causing) { return new DamageSource("explosion", source, causing); } // explosion

    /**
     * A new source is built on each call here, whereas Minecraft's DamageSources returns one
     * on-fire source that it made once.
     */
    public DamageSource m_269387_() { return new DamageSource("onFire", null, null); } // onFire

    public DamageSource m_269075_(net.minecraft.world.entity.player.Player player) { // playerAttack
        return new DamageSource("player", player, player);
    }
}
