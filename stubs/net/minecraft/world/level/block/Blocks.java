// Stand-in for Minecraft's Blocks: only what Crownfall calls.
package net.minecraft.world.level.block;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;

/** The vanilla blocks Crownfall names in code or in its building layouts, and lava (a fluid that is not water). */
public final class Blocks {
    private static final Map<String, Block> BY_ID = new LinkedHashMap<>();

    public static final Block f_50016_ = register("air", new AirBlock(Properties.m_284310_().m_60910_())); // AIR
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(1.5F, 6.0F))); // STONE
    /**
     * Grass block, sand, gravel, oak log, oak fence, glass pane and hay are plain Block here,
     * unlike their Minecraft subclasses. So they have no state properties such as log axis, fence
     * connections or snowy grass, and sand and gravel do not fall.
     */
    public static final Block f_50440_ = register("grass_block", new Block(Properties.m_284310_().m_284180_(MapColor.f_283824_).m_60978_(0.6F))); // GRASS_BLOCK
    public static final Block f_50493_ = register("dirt", new Block(Properties.m_284310_().m_284180_(MapColor.f_283762_).m_60978_(0.5F))); // DIRT
    public static final Block f_50652_ = register("cobblestone", new Block(Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60999_().m_60913_(2.0F, 6.0F))); // COBBLESTONE
    public static final Block f_50705_ = register("oak_planks", new Block(Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60913_(2.0F, 3.0F))); // OAK_PLANKS
    public static final Block f_50752_ = register("bedrock", new Block(Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60913_(-1.0F, 3600000.0F))); // BEDROCK
    public static final Block f_49990_ = register("water", new LiquidBlock(FluidState.WATER, Properties.m_284310_().m_284180_(MapColor.f_283864_).m_60910_().m_60978_(100.0F))); // WATER
    public static final Block f_49991_ = register("lava", new LiquidBlock(FluidState.LAVA, Properties.m_284310_().m_284180_(MapColor.f_283913_).m_60910_().m_60978_(100.0F))); // LAVA
    public static final Block f_49992_ = register("sand", new Block(Properties.m_284310_().m_284180_(MapColor.f_283761_).m_60978_(0.5F))); // SAND
    public static final Block f_49994_ = register("gravel", new Block(Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(0.6F))); // GRAVEL
    public static final Block f_49999_ = register("oak_log", new Block(Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60978_(2.0F))); // OAK_LOG
    public static final Block f_50108_ = register("red_wool", new Block(Properties.m_284310_().m_284180_(MapColor.f_283913_).m_60978_(0.8F))); // RED_WOOL
    public static final Block f_50091_ = register("crafting_table", new Block(Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60978_(2.5F))); // CRAFTING_TABLE
    public static final Block f_50092_ = register("wheat", new CropBlock(Properties.m_284310_().m_284180_(MapColor.f_283915_).m_60910_())); // WHEAT
    public static final Block f_50093_ = register("farmland", new FarmBlock(Properties.m_284310_().m_284180_(MapColor.f_283762_).m_60978_(0.6F))); // FARMLAND
    public static final Block f_50127_ = register("snow_block", new Block(Properties.m_284310_().m_284180_(MapColor.f_283811_).m_60999_().m_60978_(0.2F))); // SNOW_BLOCK
    public static final Block f_50132_ = register("oak_fence", new Block(Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60913_(2.0F, 3.0F))); // OAK_FENCE
    public static final Block f_50185_ = register("glass_pane", new Block(Properties.m_284310_().m_60978_(0.3F))); // GLASS_PANE
    public static final Block f_50335_ = register("hay_block", new Block(Properties.m_284310_().m_284180_(MapColor.f_283832_).m_60978_(0.5F))); // HAY_BLOCK
    public static final Block f_50618_ = register("barrel", new BarrelBlock(Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60978_(2.5F))); // BARREL
    public static final Block f_152550_ = register("deepslate", new Block(Properties.m_284310_().m_284180_(MapColor.f_283875_).m_60999_().m_60913_(3.0F, 6.0F).m_60918_(SoundType.f_154677_))); // DEEPSLATE

    private Blocks() {}

    /**
     * Minecraft adds each block to the built-in block registry at this point. This stub only
     * records it in BY_ID under its "minecraft:" id, keeping declaration order, so this method
     * alone puts the block in no registry.
     */
    private static Block register(String path, Block block) {
        BY_ID.put("minecraft:" + path, block);
        return block;
    }

    /** Stand-in: the vanilla blocks above by id ("minecraft:stone"), for the block registry to take up. */
    public static Map<String, Block> standinVanilla() { return Collections.unmodifiableMap(BY_ID); }
}
