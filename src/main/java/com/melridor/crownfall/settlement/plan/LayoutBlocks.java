/*
 * Turns a building layout into a list of block placements relative to the layout's corner. forPlan
 * checks the shared cache. On a miss, build scans the layouts for one with a matching id, and
 * parse walks its layers, resolving each palette symbol to a block state. Entries are never
 * removed from the cache, so each result stays for the life of the process. That includes the
 * empty list stored for an id with no layout.
 */
package com.melridor.crownfall.settlement.plan;

import com.melridor.crownfall.Crownfall;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Maps a city plan onto its design-tool layout ({@link BuildingLayouts}) as a list of blocks to
 * place. Plans without a matching layout return an empty list. Results are cached per plan id.
 */
public final class LayoutBlocks {

    /** One block to place, relative to the layout's corner. */
    public record Placement(BlockPos rel, BlockState state) {
    }

    private static final Map<String, List<Placement>> CACHE = new ConcurrentHashMap<>();

    private LayoutBlocks() {
    }

    public static List<Placement> forPlan(String planId) {
        // ConcurrentHashMap's computeIfAbsent runs build at most once per id, even when several
        // threads ask for the same plan at the same time.
        return CACHE.computeIfAbsent(planId, LayoutBlocks::build);
    }

    private static List<Placement> build(String planId) {
        for (BuildingLayouts.Layout layout : BuildingLayouts.all()) {
            if (layout.id().equals(planId)) return parse(layout);
        }
        return List.of();
    }

    private static List<Placement> parse(BuildingLayouts.Layout layout) {
        List<Placement> placements = new ArrayList<>();
        String[][] layers = layout.layers();
        // The outer index gives y, each string in a layer gives z, and the character position
        // gives x. For example, layers[1][2].charAt(3) becomes the relative position (3, 1, 2).
        for (int y = 0; y < layers.length; y++) {
            for (int z = 0; z < layers[y].length; z++) {
                String row = layers[y][z];
                for (int x = 0; x < row.length(); x++) {
                    char symbol = row.charAt(x);
                    // A space or a dot leaves the position empty. A symbol missing from the
                    // palette is skipped without a warning.
                    if (symbol == ' ' || symbol == '.') continue;
                    String stateString = layout.palette().get(symbol);
                    if (stateString == null) continue;
                    try {
                        BlockState state = BlockStateParser.m_245437_(
                                BuiltInRegistries.f_256975_.m_255303_(), stateString, false).f_234748_();
                        placements.add(new Placement(new BlockPos(x, y, z), state));
                    } catch (Exception e) {
                        Crownfall.LOGGER.warn("Bad layout state '{}' in {}", stateString, layout.id());
                    }
                }
            }
        }
        // List.copyOf makes the cached list unmodifiable, so callers cannot change the shared
        // entry.
        return List.copyOf(placements);
    }
}
