// Stand-in for Minecraft's Item: only what Crownfall calls.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    public static final Map<Block, Item> f_41373_ = new HashMap<>(); // BY_BLOCK
    protected static final UUID f_41374_ = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF"); // BASE_ATTACK_DAMAGE_UUID
    protected static final UUID f_41375_ = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3"); // BASE_ATTACK_SPEED_UUID

    private final int maxStackSize;
    private final int maxDamage;
    private final Rarity rarity;
    private String descriptionId;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.rarity = properties.rarity;
    }

    public Item m_5456_() { return this; } // asItem
    public int m_41459_() { return maxStackSize; } // getMaxStackSize
    public int m_41462_() { return maxDamage; } // getMaxDamage
    public boolean m_41465_() { return maxDamage > 0; } // canBeDepleted

    public String m_5524_() { // getDescriptionId: item.<namespace>.<path> from the registry key
        if (descriptionId == null) {
            ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
            if (key != null) descriptionId = "item." + key.m_135827_() + "." + key.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }
    public Component m_41466_() { return Component.m_237115_(m_5524_()); } // getDescription
    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5524_()); } // getName

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { return use(level, player, hand); } // use
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Always passes with the held stack; Minecraft's Item starts eating here when the item is
        // edible, which this stub has no notion of.
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; } // useOn
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) { return stack; } // finishUsingItem
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.NONE; } // getUseAnimation
    public int m_8105_(ItemStack stack) { return 0; } // getUseDuration
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; } // hurtEnemy
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {} // inventoryTick
    public boolean m_8120_(ItemStack stack) { return maxStackSize == 1 && m_41465_(); } // isEnchantable
    public boolean m_6832_(ItemStack stack, ItemStack repairCandidate) { return false; } // isValidRepairItem

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) { // appendHoverText
        appendHoverText(stack, level, tooltip, flag);
    }
    public void appendHoverText(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}

    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        return ImmutableMultimap.of();
    }

    /** The block the player looks at within 5 blocks of its eyes: the first solid block, or source fluid when asked for. */
    protected static BlockHitResult m_41435_(Level level, Player player, ClipContext.Fluid fluid) { // getPlayerPOVHitResult
        net.minecraft.world.phys.Vec3 eye = new net.minecraft.world.phys.Vec3(player.m_20185_(), player.m_20188_(), player.m_20189_());
        net.minecraft.world.phys.Vec3 look = player.m_20154_();
        // Steps along the look ray every 0.05 blocks and treats any non-air, non-liquid block as a
        // full cube, unlike Minecraft's exact clip against block shapes; WATER here matches any
        // liquid, and a fluid inside a waterlogged block is never hit.
        for (double d = 0; d <= 5.0; d += 0.05) {
            net.minecraft.world.phys.Vec3 at = eye.m_82549_(look.m_82490_(d));
            net.minecraft.core.BlockPos pos = net.minecraft.core.BlockPos.m_274446_(at);
            net.minecraft.world.level.block.state.BlockState state = level.m_8055_(pos);
            boolean liquid = state.m_60734_() instanceof net.minecraft.world.level.block.LiquidBlock;
            boolean fluidHit = liquid && (fluid == ClipContext.Fluid.ANY || fluid == ClipContext.Fluid.WATER
                    || fluid == ClipContext.Fluid.SOURCE_ONLY && state.m_60819_().m_76170_());
            // The hit always reports the UP face at the sample point, where Minecraft reports the
            // face the ray entered and the exact point of entry.
            if (fluidHit || !liquid && !state.m_60795_()) return new BlockHitResult(at, net.minecraft.core.Direction.UP, pos, false);
        }
        net.minecraft.world.phys.Vec3 end = eye.m_82549_(look.m_82490_(5.0));
        return BlockHitResult.m_82426_(end, net.minecraft.core.Direction.UP, net.minecraft.core.BlockPos.m_274446_(end));
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Rarity rarity = Rarity.COMMON;

        public Properties m_41487_(int max) { this.maxStackSize = max; return this; } // stacksTo
        public Properties m_41503_(int durability) { this.maxDamage = durability; this.maxStackSize = 1; return this; } // durability
        public Properties m_41497_(Rarity rarity) { this.rarity = rarity; return this; } // rarity
    }
}
