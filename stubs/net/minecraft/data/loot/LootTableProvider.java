// Stand-in for Minecraft's LootTableProvider: only what Crownfall calls.
package net.minecraft.data.loot;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import com.google.gson.JsonObject;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

/** Runs its sub-providers and writes their tables to data/<ns>/loot_tables/<path>.json. */
public class LootTableProvider implements DataProvider {
    public record SubProviderEntry(Supplier<LootTableSubProvider> provider, LootContextParamSet paramSet) {}

    private final PackOutput.PathProvider pathProvider;
    private final Set<ResourceLocation> requiredTables;
    private final List<SubProviderEntry> subProviders;

    public LootTableProvider(PackOutput output, Set<ResourceLocation> requiredTables, List<SubProviderEntry> subProviders) {
        this.pathProvider = output.m_245269_(PackOutput.Target.DATA_PACK, "loot_tables");
        this.requiredTables = requiredTables;
        this.subProviders = subProviders;
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) { // run
        Map<ResourceLocation, JsonObject> tables = new LinkedHashMap<>();
        for (SubProviderEntry entry : subProviders) {
            entry.provider().get().m_245126_((id, pools) -> {
                JsonObject table = new JsonObject();
                table.addProperty("type", "minecraft:" + entry.paramSet());
                table.add("pools", pools);
                table.addProperty("random_sequence", id.toString());
                if (tables.put(id, table) != null) {
                    throw new IllegalStateException("Duplicate loot table " + id);
                }
            });
        }
        // Minecraft gathers missing tables with its other validation problems and then fails once;
        // this stub throws at the first missing id and validates nothing else.
        for (ResourceLocation required : requiredTables) {
            if (!tables.containsKey(required)) {
                throw new IllegalStateException("Missing built-in table: " + required);
            }
        }
        List<CompletableFuture<?>> futures = new ArrayList<>();
        tables.forEach((id, table) -> futures.add(DataProvider.m_253162_(cache, table, pathProvider.m_245731_(id))));
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    @Override
    public String m_6055_() { return "Loot Tables"; } // getName
}
