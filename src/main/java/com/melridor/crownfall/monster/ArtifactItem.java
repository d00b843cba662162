/*
 * Implements an artifact weapon that looks up its ArtifactDef through def() on every call, so a
 * data reload changes existing items without recreating them. Main-hand attribute modifiers,
 * on-hit fire and a timed effect, periodic passive effects and a repair paid in coins all read
 * that one definition. The repair price charges a share of repairPennies in proportion to the
 * stack's damage, and the same formula is used both for the repair and in the tooltip.
 */
package com.melridor.crownfall.monster;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.melridor.crownfall.economy.CoinPickupHandler;
import com.melridor.crownfall.economy.CoinPurseItem;
import com.melridor.crownfall.economy.Coins;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/** A Crownfall artifact weapon; all stats and effects come from {@link ArtifactDef}. */
public class ArtifactItem extends Item {
    /**
     * A constant id, so the knockback modifier is the same modifier each time it is built.
     */
    private static final UUID KNOCKBACK_UUID = UUID.fromString("7f10e2a4-1b6e-4b8a-9c3d-2a5e8f0c4d11");
    private static final int EFFECT_REFRESH_TICKS = 40;

    private final String artifactId;

    public ArtifactItem(String artifactId) {
        super(new Item.Properties().m_41503_(512).m_41497_(Rarity.EPIC));
        this.artifactId = artifactId;
    }

    /** @return the current definition of this artifact */
    public ArtifactDef def() {
        // Looked up on each call and not cached, so the item follows whatever ArtifactManager has
        // loaded.
        return ArtifactManager.INSTANCE.get(artifactId);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        ArtifactDef def = def();
        // Off the main hand, or when neither damage nor knockback resistance is positive, the item
        // keeps the plain item modifiers.
        if (slot != EquipmentSlot.MAINHAND || (def.attackDamage() <= 0 && def.knockbackResistance() <= 0))
            return super.getAttributeModifiers(slot, stack);
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        if (def.attackDamage() > 0) {
            builder.put(Attributes.f_22281_, new AttributeModifier(
                    f_41374_, "Artifact damage", def.attackDamage(), AttributeModifier.Operation.ADDITION));
            // The speed modifier is added only together with damage, so an artifact with knockback
            // resistance alone leaves attack speed unchanged.
            builder.put(Attributes.f_22283_, new AttributeModifier(
                    f_41375_, "Artifact speed", -2.4D, AttributeModifier.Operation.ADDITION));
        }
        if (def.knockbackResistance() > 0)
            builder.put(Attributes.f_22278_, new AttributeModifier(
                    KNOCKBACK_UUID, "Artifact knockback resistance", def.knockbackResistance(),
                    AttributeModifier.Operation.ADDITION));
        return builder.build();
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        ArtifactDef def = def();
        if (def.fireSeconds() > 0) target.m_20254_(def.fireSeconds());
        // Duration is in ticks at 20 per second, so a poisonSeconds of 3 gives 60 ticks, at
        // amplifier 0.
        if (def.poisonSeconds() > 0)
            target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, def.poisonSeconds() * 20, 0));
        stack.m_41622_(1, attacker, entity -> entity.m_21166_(EquipmentSlot.MAINHAND));
        return true;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Runs on the server, for players only, and only on ticks where the entity's tick count is
        // a multiple of EFFECT_REFRESH_TICKS, that is once every 40 ticks.
        if (level.f_46443_ || !(entity instanceof Player player) || entity.f_19797_ % EFFECT_REFRESH_TICKS != 0)
            return;
        // Refresh long enough to outlast the next tick check, so effects carry
        // seamlessly while the artifact stays in the inventory.
        for (ArtifactDef.PassiveEffect passive : def().effects()) {
            MobEffect effect = ForgeRegistries.MOB_EFFECTS
                    .getValue(ResourceLocation.parse(passive.effectId()));
            // A 90-tick duration against a 40-tick refresh leaves 50 ticks of slack; the flags
            // make the effect ambient, hide its particles and show its icon, and unknown effect
            // ids are skipped.
            if (effect != null)
                player.m_7292_(new MobEffectInstance(effect, 90,
                        passive.amplifier(), true, false, true));
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // On the client, or for an undamaged stack, the use passes and the stack is left
        // untouched.
        if (level.f_46443_ || !stack.m_41768_())
            return InteractionResultHolder.m_19098_(stack);
        // Damaged artifact: pay from the coin purse to restore it, priced by
        // the damage taken.
        long cost = Math.max(1L, def().repairPennies() * stack.m_41773_() / stack.m_41776_());
        ItemStack purse = CoinPickupHandler.findPurse(player);
        // Affordability is checked before any withdrawal, so a missing purse or a short balance
        // leaves both the coins and the damage as they are.
        if (purse.m_41619_() || CoinPurseItem.getValue(purse) < cost) {
            player.m_5661_(Component.m_237110_("msg.crownfall.artifact.cannot_pay",
                    Coins.format(cost)), true);
            return InteractionResultHolder.m_19100_(stack);
        }
        CoinPurseItem.withdraw(purse, cost);
        stack.m_41721_(0);
        player.m_5661_(Component.m_237110_("msg.crownfall.artifact.repaired",
                Coins.format(cost)), true);
        return InteractionResultHolder.m_19090_(stack);
    }

    // Artifacts cannot be enchanted or repaired with materials; repairs are
    // paid for with coins instead.
    @Override
    public boolean m_8120_(ItemStack stack) { return false; }

    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repairCandidate) { return false; }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.crownfall." + artifactId + ".desc")
                .m_130940_(ChatFormatting.GOLD));
        // Uses the same price formula as the repair in use, so the price shown matches the price
        // charged; change both together.
        if (stack.m_41768_())
            tooltip.add(Component.m_237110_("tooltip.crownfall.artifact.repair",
                    Coins.format(Math.max(1L, def().repairPennies()
                            * stack.m_41773_() / stack.m_41776_())))
                    .m_130940_(ChatFormatting.GRAY));
    }
}
