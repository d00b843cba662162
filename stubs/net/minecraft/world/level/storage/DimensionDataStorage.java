// Stand-in for Minecraft's DimensionDataStorage: only what Crownfall calls.
package net.minecraft.world.level.storage;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * SavedData by name. Data not yet in memory is read through the reader (the host's world save;
 * null when there is none), and {@link #m_78151_()} hands dirty data to the writer.
 */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final Function<String, CompoundTag> reader;
    private final BiConsumer<String, CompoundTag> writer;

    /**
     * With no arguments nothing is read and saves are discarded; Minecraft's always uses a data
     * folder.
     */
    public DimensionDataStorage() { this(name -> null, (name, tag) -> { }); }

    public DimensionDataStorage(Function<String, CompoundTag> reader, BiConsumer<String, CompoundTag> writer) {
        this.reader = reader;
        this.writer = writer;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) { // computeIfAbsent
        SavedData existing = cache.get(name);
        if (existing != null) return (T) existing;
        CompoundTag stored = reader.apply(name);
        T data = stored != null ? load.apply(stored) : create.get();
        cache.put(name, data);
        return data;
    }

    public void m_78151_() { // save
        for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
            SavedData data = entry.getValue();
            if (!data.m_77764_()) continue;
            writer.accept(entry.getKey(), data.m_7176_(new CompoundTag()));
            data.m_77760_(false);
        }
    }
}
