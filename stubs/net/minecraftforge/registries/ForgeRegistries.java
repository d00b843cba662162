// Stand-in for Forge's ForgeRegistries: only what Crownfall calls.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.world.BiomeModifier;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = create("block");
    public static final IForgeRegistry<Item> ITEMS = create("item");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = create("mob_effect");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = create("entity_type");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = create("block_entity_type");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = create("menu");

    /**
     * Each registry here starts empty, with no vanilla entries, so a vanilla id gives null until
     * the host registers it. Forge's registries already hold vanilla's entries.
     */
    private static <V> IForgeRegistry<V> create(String name) {
        return new ForgeRegistry<>(ResourceLocation.fromNamespaceAndPath("minecraft", name));
    }

    public static final class Keys {
        public static final ResourceKey<Registry<Codec<? extends BiomeModifier>>> BIOME_MODIFIER_SERIALIZERS =
                ResourceKey.m_135788_(ResourceLocation.fromNamespaceAndPath("forge", "biome_modifier_serializers")); // createRegistryKey
        public static final ResourceKey<Registry<BiomeModifier>> BIOME_MODIFIERS =
                ResourceKey.m_135788_(ResourceLocation.fromNamespaceAndPath("forge", "biome_modifier")); // createRegistryKey

        private Keys() {}
    }
}
