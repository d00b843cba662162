// Stand-in for Minecraft's BlockStateParser: only what Crownfall calls.
package net.minecraft.commands.arguments.blocks;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** Parses block state strings such as {@code minecraft:barrel[facing=up]}. */
public class BlockStateParser {
    public record BlockResult(BlockState f_234748_) { // blockState
    }

    /**
     * allowNbt is ignored here; Minecraft reads a trailing NBT tag when it is true.
     */
    public static BlockResult m_245437_(HolderLookup<Block> blocks, String input, boolean allowNbt) // parseForBlock
            throws CommandSyntaxException {
        String text = input.trim();
        int bracket = text.indexOf('[');
        String id = bracket < 0 ? text : text.substring(0, bracket);
        ResourceLocation location;
        try {
            location = ResourceLocation.parse(id);
        } catch (RuntimeException e) {
            // Error cursors here are 0, the bracket index or the text length, not Minecraft's
            // exact offsets.
            throw new CommandSyntaxException("Invalid block id '" + id + "'", input, 0);
        }
        Block block = blocks.m_254902_(ResourceKey.m_135785_(Registries.f_256747_, location))
            .map(Holder::m_203334_)
            .orElseThrow(() -> new CommandSyntaxException("Unknown block type '" + id + "'", input, 0));
        BlockState state = block.m_49966_();
        if (bracket >= 0) {
            if (!text.endsWith("]")) throw new CommandSyntaxException("Expected end of properties", input, text.length());
            String body = text.substring(bracket + 1, text.length() - 1).trim();
            if (!body.isEmpty()) {
                // A repeated property is applied again with the last value kept; Minecraft rejects
                // it.
                for (String pair : body.split(",")) {
                    int eq = pair.indexOf('=');
                    if (eq < 0) throw new CommandSyntaxException("Expected value for property '" + pair.trim() + "'", input, bracket);
                    state = withProperty(state, block, pair.substring(0, eq).trim(), pair.substring(eq + 1).trim(), input);
                }
            }
        }
        return new BlockResult(state);
    }

    private static BlockState withProperty(BlockState state, Block block, String name, String value, String input)
            throws CommandSyntaxException {
        Property<?> property = block.m_49965_().m_61081_(name);
        if (property == null) throw new CommandSyntaxException("Unknown property '" + name + "' for block " + block, input, 0);
        return withValue(state, property, value, input);
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String value,
                                                                  String input) throws CommandSyntaxException {
        T parsed = property.m_6215_(value).orElseThrow(() -> new CommandSyntaxException(
            "Invalid value '" + value + "' for property " + property.m_61708_(), input, 0));
        return state.m_61124_(property, parsed);
    }
}
