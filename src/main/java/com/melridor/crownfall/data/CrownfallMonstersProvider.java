/*
 * Turns each monster species in DefaultSpecies.ALL into one JSON file in the data pack's monsters
 * folder, named by the species id in the crownfall namespace. The constructor fixes the output
 * folder once. The run method builds one object per species, queues its write through the shared
 * cached output, and returns a future that completes when every write has.
 */
package com.melridor.crownfall.data;

import com.google.gson.JsonObject;
import com.melridor.crownfall.monster.DefaultSpecies;
import com.melridor.crownfall.monster.MonsterSpecies;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/** Generates crownfall:monsters/{species}.json for {@link DefaultSpecies#ALL}. */
public final class CrownfallMonstersProvider implements DataProvider {
    private final PackOutput.PathProvider pathProvider;

    public CrownfallMonstersProvider(PackOutput output) {
        // Resolves the data-pack "monsters" folder once, so each species id later maps to a file
        // inside it.
        this.pathProvider = output.m_245269_(PackOutput.Target.DATA_PACK, "monsters");
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cachedOutput) {
        List<CompletableFuture<?>> futures = new ArrayList<>();
        for (MonsterSpecies s : DefaultSpecies.ALL) {
            JsonObject obj = new JsonObject();
            obj.addProperty("max_health", s.maxHealth());
            obj.addProperty("damage", s.damage());
            obj.addProperty("speed", s.speed());
            obj.addProperty("region_tag", s.regionTag());
            // The five boolean traits are written only when true, so a species with none of them
            // has none of these keys.
            if (s.flying()) obj.addProperty("flying", true);
            if (s.fearAura()) obj.addProperty("fear_aura", true);
            if (s.siegeBreaker()) obj.addProperty("siege_breaker", true);
            if (s.aquatic()) obj.addProperty("aquatic", true);
            if (s.boss()) obj.addProperty("boss", true);
            obj.addProperty("width", s.width());
            obj.addProperty("height", s.height());
            obj.addProperty("bounty", s.bountyPennies());
            futures.add(DataProvider.m_253162_(cachedOutput, obj,
                    this.pathProvider.m_245731_(ResourceLocation.fromNamespaceAndPath("crownfall", s.id()))));
        }
        // allOf completes only after every queued write does, and completes exceptionally if any
        // write fails.
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    @Override
    public String m_6055_() {
        return "Crownfall Monsters";
    }
}
