package com.melridor.crownfall.settlement.plan;

import java.util.List;
import java.util.Map;

/**
 * Block-by-block layouts of the default city plans, one per plan id. Layers run bottom first and
 * are indexed [y][z], each row running along x. In the palette, ' ' leaves the world as it is and
 * '.' is air; every other symbol names a block state ({@code minecraft:cobblestone},
 * {@code ns:block[k=v]}).
 */
public final class BuildingLayouts {

    /** One building: its plan id, its layers and the block state of each symbol. */
    public record Layout(String id, String[][] layers, Map<Character, String> palette) {
    }

    /** Picks the symbol at a position of a layout of the given size. */
    private interface Shape {
        /**
         * Called once for every cell, with 0 <= x < sx, 0 <= y < sy and 0 <= z < sz.
         */
        char at(int x, int y, int z);
    }

    /**
     * This Map.of overload holds at most ten pairs, and this palette already has ten. Keys must be
     * distinct or construction throws.
     */
    private static final Map<Character, String> PALETTE = Map.of(
            'C', "minecraft:cobblestone",
            'P', "minecraft:oak_planks",
            'L', "minecraft:oak_log",
            'G', "minecraft:glass_pane",
            'F', "minecraft:oak_fence",
            'W', "minecraft:water",
            'T', "minecraft:crafting_table",
            'H', "minecraft:hay_block",
            'R', "minecraft:red_wool",
            'B', "minecraft:barrel[facing=up]");

    private static final Map<Character, String> FARM_PALETTE = Map.of(
            'L', "minecraft:oak_log",
            'W', "minecraft:water",
            'D', "minecraft:farmland[moisture=7]",
            'H', "minecraft:wheat[age=0]");

    /**
     * Built once when the class loads; all() returns the layouts in this order.
     */
    private static final List<Layout> ALL = List.of(
            house("house_s0", 7, 6, 7, 'P', '.'),
            farm("farm_s0", 9),
            well("well_s0"),
            house("workshop_s0", 7, 6, 7, 'C', 'T'),
            house("house_s1", 9, 7, 9, 'P', '.'),
            house("granary_s1", 7, 7, 7, 'P', 'H'),
            stall("market_stall_s1", 5));

    private BuildingLayouts() {
    }

    public static List<Layout> all() {
        return ALL;
    }

    /**
     * A cobblestone floor, log corners, walls of the given symbol with a door gap in the front
     * and a window on each side, a plank roof, and the given symbol in the middle of the floor.
     */
    private static Layout house(String id, int sx, int sy, int sz, char wall, char centre) {
        return layout(id, sx, sy, sz, PALETTE, (x, y, z) -> {
            // Example, 7x6x7: floor at y 0, roof at y 5, door at x 3 on z 0, windows at y 2 in the
            // middle of the other walls.
            boolean edgeX = x == 0 || x == sx - 1, edgeZ = z == 0 || z == sz - 1;
            if (y == 0) return 'C';
            if (y == sy - 1) return 'P';
            if (edgeX && edgeZ) return 'L';
            // This runs after the corner check and before the wall checks, so the gap overrides
            // the wall. Only y 1 and 2 open, because y 0 already returned floor.
            if (z == 0 && x == sx / 2 && y <= 2) return '.';
            // On the front wall the door check has already claimed x = sx/2 at y 2. Only the back
            // and the two side walls get a window.
            if ((edgeX || edgeZ) && y == 2 && (x == sx / 2 || z == sz / 2)) return 'G';
            if (edgeX || edgeZ) return wall;
            // The centre symbol fills only the middle cell at y 1. With '.' as the centre, the
            // inside stays all air.
            return y == 1 && x == sx / 2 && z == sz / 2 ? centre : '.';
        });
    }

    /** A log-edged field of farmland around a water source, sown with wheat. */
    private static Layout farm(String id, int size) {
        // Example, size 9: mid is 4, so the water sits at (4, 0, 4) inside logs at x or z 0 and 8.
        int mid = size / 2;
        return layout(id, size, 3, size, FARM_PALETTE, (x, y, z) -> {
            boolean edge = x == 0 || z == 0 || x == size - 1 || z == size - 1;
            boolean centre = x == mid && z == mid;
            if (y == 0) return edge ? 'L' : centre ? 'W' : 'D';
            // Wheat sits only over farmland cells. ' ' above the logs and the water leaves those
            // cells as the world has them, as does the whole top layer.
            if (y == 1) return edge || centre ? ' ' : 'H';
            return ' ';
        });
    }

    /** A cobblestone ring around water, fence posts at the corners and a plank roof. */
    private static Layout well(String id) {
        // Water at (1, 1, 1) is ringed by cobblestone, fence posts stand on the corners at y 2 and
        // 3, and the roof is at y 4.
        return layout(id, 3, 5, 3, PALETTE, (x, y, z) -> {
            boolean corner = (x == 0 || x == 2) && (z == 0 || z == 2);
            if (y == 0) return 'C';
            if (y == 1) return x == 1 && z == 1 ? 'W' : 'C';
            if (y == 4) return 'P';
            return corner ? 'F' : '.';
        });
    }

    /** A plank floor, a barrel counter along the front, fence posts and a wool awning. */
    private static Layout stall(String id, int size) {
        return layout(id, size, 5, size, PALETTE, (x, y, z) -> {
            boolean corner = (x == 0 || x == size - 1) && (z == 0 || z == size - 1);
            if (y == 0) return 'P';
            // The awning layer is size - 1. With size 5 and five layers, that is the top layer, y
            // 4.
            if (y == size - 1) return 'R';
            if (corner) return 'F';
            // Corners return fence before this check, so the barrel counter along z 0 runs between
            // the posts.
            return y == 1 && z == 0 ? 'B' : '.';
        });
    }

    private static Layout layout(String id, int sx, int sy, int sz, Map<Character, String> palette, Shape shape) {
        // Example: house 7x6x7 gives 6 layers of 7 rows, each row 7 symbols long.
        String[][] layers = new String[sy][sz];
        for (int y = 0; y < sy; y++) {
            for (int z = 0; z < sz; z++) {
                StringBuilder row = new StringBuilder(sx);
                for (int x = 0; x < sx; x++) row.append(shape.at(x, y, z));
                layers[y][z] = row.toString();
            }
        }
        return new Layout(id, layers, palette);
    }
}
