// Stand-in for Minecraft's Items: only what Crownfall calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item f_41852_ = block("air", new Item.Properties()); // AIR
    public static final Item f_41905_ = block("stone", new Item.Properties()); // STONE
    public static final Item f_42594_ = block("cobblestone", new Item.Properties()); // COBBLESTONE
    public static final Item f_42647_ = block("oak_planks", new Item.Properties()); // OAK_PLANKS
    public static final Item f_41837_ = block("oak_log", new Item.Properties()); // OAK_LOG
    public static final Item f_41870_ = block("white_wool", new Item.Properties()); // WHITE_WOOL
    public static final Item f_41937_ = block("red_wool", new Item.Properties()); // RED_WOOL
    public static final Item f_42038_ = block("oak_fence", new Item.Properties()); // OAK_FENCE
    public static final Item f_42398_ = item("stick", new Item.Properties()); // STICK
    public static final Item f_42401_ = item("string", new Item.Properties()); // STRING
    public static final Item f_42454_ = item("leather", new Item.Properties()); // LEATHER
    public static final Item f_42416_ = item("iron_ingot", new Item.Properties()); // IRON_INGOT
    public static final Item f_42417_ = item("gold_ingot", new Item.Properties()); // GOLD_INGOT
    public static final Item f_151052_ = item("copper_ingot", new Item.Properties()); // COPPER_INGOT
    public static final Item f_42587_ = item("gold_nugget", new Item.Properties()); // GOLD_NUGGET
    public static final Item f_42517_ = item("book", new Item.Properties()); // BOOK
    public static final Item f_42590_ = item("glass_bottle", new Item.Properties()); // GLASS_BOTTLE
    public static final Item f_42676_ = item("map", new Item.Properties()); // MAP
    /**
     * These tools, weapons and armour are plain items with only a durability; Minecraft gives them
     * their own classes for damage, shooting and protection.
     */
    public static final Item f_42425_ = item("stone_sword", new Item.Properties().m_41503_(131)); // STONE_SWORD
    public static final Item f_42383_ = item("iron_sword", new Item.Properties().m_41503_(250)); // IRON_SWORD
    public static final Item f_42386_ = item("iron_axe", new Item.Properties().m_41503_(250)); // IRON_AXE
    public static final Item f_42411_ = item("bow", new Item.Properties().m_41503_(384)); // BOW
    public static final Item f_42717_ = item("crossbow", new Item.Properties().m_41503_(465)); // CROSSBOW
    public static final Item f_42408_ = item("leather_chestplate", new Item.Properties().m_41503_(80)); // LEATHER_CHESTPLATE
    public static final Item f_42464_ = item("chainmail_helmet", new Item.Properties().m_41503_(165)); // CHAINMAIL_HELMET
    public static final Item f_42465_ = item("chainmail_chestplate", new Item.Properties().m_41503_(240)); // CHAINMAIL_CHESTPLATE
    public static final Item f_42468_ = item("iron_helmet", new Item.Properties().m_41503_(165)); // IRON_HELMET
    public static final Item f_42469_ = item("iron_chestplate", new Item.Properties().m_41503_(240)); // IRON_CHESTPLATE
    public static final Item f_42470_ = item("iron_leggings", new Item.Properties().m_41503_(225)); // IRON_LEGGINGS

    // Items no mod code names but its quest data does (the rest of the quests' items are above).
    static { for (String id : new String[] {"bread", "wheat", "cod"}) item(id, new Item.Properties()); }

    private Items() {}

    // Each vanilla item is registered under minecraft:<id> in the item registry when this class loads.
    private static Item item(String id, Item.Properties properties) {
        return register(id, new Item(properties));
    }

    // Block-backed items whose description id is the block's; those of a block the stand-in has are BlockItems (placeable).
    private static Item block(String id, Item.Properties properties) {
        net.minecraft.world.level.block.Block block = net.minecraft.world.level.block.Blocks.standinVanilla().get("minecraft:" + id);
        if (block != null && !id.equals("air")) return register(id, new BlockItem(block, properties) {
            @Override
            public String m_5524_() { return "block.minecraft." + id; }
        });
        return register(id, new Item(properties) {
            @Override
            public String m_5524_() { return "block.minecraft." + id; }
        });
    }

    private static Item register(String id, Item item) {
        ForgeRegistries.ITEMS.register(ResourceLocation.fromNamespaceAndPath("minecraft", id), item);
        return item;
    }
}
