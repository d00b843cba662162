/*
 * Converts every layout from BuildingLayouts.all() into structure-template NBT and writes each one
 * as data/crownfall/structures/building/<id>.nbt. toStructureNbt walks a layout's character grid
 * into a palette of block states and a list of positioned blocks, using parseState to turn each
 * state string into a Name/Properties tag. writeNbt serialises the tag and hands the bytes plus
 * their SHA-1 to the cached output. Each write runs as its own async task, and the run method
 * returns a future joining them all.
 */
package com.melridor.crownfall.data;

import com.google.common.hash.Hashing;
import com.melridor.crownfall.settlement.plan.BuildingLayouts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;

/**
 * Emits every {@link BuildingLayouts} layout as a Minecraft structure
 * NBT under {@code data/crownfall/structures/building/<id>.nbt}.
 */
public final class CrownfallStructuresProvider implements DataProvider {
    /**
     * Stored as the root "DataVersion" tag of every generated structure.
     */
    private static final int DATA_VERSION = 3465;
    private final PackOutput.PathProvider pathProvider;

    public CrownfallStructuresProvider(PackOutput output) {
        this.pathProvider = output.m_245269_(PackOutput.Target.DATA_PACK, "structures");
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cachedOutput) {
        List<CompletableFuture<?>> futures = new ArrayList<>();
        for (BuildingLayouts.Layout layout : BuildingLayouts.all()) {
            CompoundTag nbt = toStructureNbt(layout);
            // The "building/" prefix puts the files in a subfolder of the structures folder.
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("crownfall", "building/" + layout.id());
            // The tag is built before scheduling, so layout errors such as an unknown symbol are
            // thrown directly from the run method. Only serialising and writing happen on the
            // common pool.
            futures.add(CompletableFuture.runAsync(() -> writeNbt(cachedOutput, nbt, id)));
        }
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    private void writeNbt(CachedOutput cachedOutput, CompoundTag nbt, ResourceLocation id) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            NbtIo.m_128947_(nbt, bytes);
            byte[] data = bytes.toByteArray();
            // The hash lets the cached output recognise content that has not changed between runs.
            // The path is the id under the structures folder with an .nbt extension.
            cachedOutput.m_213871_(pathProvider.m_245527_(id, "nbt"), data,
                    Hashing.sha1().hashBytes(data));
        } catch (IOException e) {
            // Wrapping the checked exception lets it be thrown inside the runAsync lambda, where
            // it completes that task's future exceptionally.
            throw new UncheckedIOException(e);
        }
    }

    private static CompoundTag toStructureNbt(BuildingLayouts.Layout layout) {
        String[][] layers = layout.layers();
        // Layers are indexed [y][z], with x running along each row string. All three sizes come
        // from the first layer and its first row, so there must be at least one layer and one row,
        // and every layer needs as many rows and every row as many characters.
        int sy = layers.length, sz = layers[0].length, sx = layers[0][0].length();

        Map<String, Integer> paletteIndex = new LinkedHashMap<>();
        ListTag palette = new ListTag();
        ListTag blocks = new ListTag();
        for (int y = 0; y < sy; y++) {
            for (int z = 0; z < sz; z++) {
                String row = layers[y][z];
                for (int x = 0; x < sx; x++) {
                    char ch = row.charAt(x);
                    // A space adds no block entry, while '.' records air, so a space leaves that
                    // position out of the template instead of clearing it.
                    if (ch == ' ') continue;
                    String state = ch == '.' ? "minecraft:air" : layout.palette().get(ch);
                    if (state == null) {
                        throw new IllegalStateException("Unknown palette symbol '" + ch + "' in " + layout.id());
                    }
                    // Palette indices follow first appearance in scan order. If the first two
                    // recorded characters map to state A and then air, A gets index 0 and air gets
                    // 1, and later repeats reuse those numbers.
                    int index = paletteIndex.computeIfAbsent(state, s -> {
                        palette.add(parseState(s));
                        return palette.size() - 1;
                    });
                    CompoundTag block = new CompoundTag();
                    ListTag pos = new ListTag();
                    // The position is written as [x, y, z], the same order the size list uses
                    // below.
                    pos.add(IntTag.m_128679_(x));
                    pos.add(IntTag.m_128679_(y));
                    pos.add(IntTag.m_128679_(z));
                    block.m_128365_("pos", pos);
                    block.m_128405_("state", index);
                    blocks.add(block);
                }
            }
        }

        CompoundTag root = new CompoundTag();
        ListTag size = new ListTag();
        size.add(IntTag.m_128679_(sx));
        size.add(IntTag.m_128679_(sy));
        size.add(IntTag.m_128679_(sz));
        root.m_128365_("size", size);
        root.m_128365_("palette", palette);
        root.m_128365_("blocks", blocks);
        // The template carries no entities.
        root.m_128365_("entities", new ListTag());
        root.m_128405_("DataVersion", DATA_VERSION);
        return root;
    }

    private static CompoundTag parseState(String state) {
        CompoundTag entry = new CompoundTag();
        // Expects either name or name[key=value,...] with the closing bracket as the last
        // character. For example, "minecraft:foo[axis=y,waterlogged=false]" gives Name
        // "minecraft:foo" and Properties {axis:"y", waterlogged:"false"}.
        int bracket = state.indexOf('[');
        if (bracket < 0) {
            entry.m_128359_("Name", state);
            return entry;
        }
        entry.m_128359_("Name", state.substring(0, bracket));
        CompoundTag properties = new CompoundTag();
        String body = state.substring(bracket + 1, state.length() - 1);
        for (String pair : body.split(",")) {
            // Splits at the first '=' only and trims both sides, so every pair must contain '='.
            // Values are stored as strings.
            String[] kv = pair.split("=", 2);
            properties.m_128365_(kv[0].trim(), StringTag.m_129297_(kv[1].trim()));
        }
        entry.m_128365_("Properties", properties);
        return entry;
    }

    @Override
    public String m_6055_() {
        return "Crownfall Structures";
    }
}
