/*
 * Turns each entry of DefaultArtifacts.ALL into one JSON file under the data pack's artifacts
 * directory, named by the artifact id in the crownfall namespace. The run method builds a
 * JsonObject per artifact. It always writes source, drop_chance and repair_pennies, and writes the
 * bonuses, effects and species sets only when they carry a value. It then starts one write per
 * artifact and joins them into a single future. addStrings writes each set as a sorted array, so
 * file contents do not depend on set iteration order.
 */
package com.melridor.crownfall.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melridor.crownfall.monster.ArtifactDef;
import com.melridor.crownfall.monster.DefaultArtifacts;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/**
 * Authors artifact data files from {@link DefaultArtifacts}. Each artifact is a
 * {@code (source, drop_chance)} pair plus optional fields: attack-damage /
 * knockback-resistance bonuses, on-hit ignition/poison, passive mob effects,
 * calmed and warded species, and a repair cost in pennies.
 */
public final class CrownfallArtifactsProvider implements DataProvider {
    /**
     * Resolves an artifact id to its file path; set once in the constructor and shared by every
     * write in the run.
     */
    private final PackOutput.PathProvider pathProvider;

    public CrownfallArtifactsProvider(PackOutput output) {
        this.pathProvider = output.m_245269_(PackOutput.Target.DATA_PACK, "artifacts");
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) {
        List<CompletableFuture<?>> futures = new ArrayList<>();
        for (ArtifactDef artifact : DefaultArtifacts.ALL) {
            JsonObject json = new JsonObject();
            json.addProperty("source", artifact.source());
            json.addProperty("drop_chance", artifact.dropChance());
            // Zero or negative bonuses are left out rather than written as 0, so in these files a
            // missing key stands for no bonus.
            if (artifact.attackDamage() > 0) {
                json.addProperty("attack_damage", artifact.attackDamage());
            }
            if (artifact.knockbackResistance() > 0) {
                json.addProperty("knockback_resistance", artifact.knockbackResistance());
            }
            if (artifact.fireSeconds() > 0) {
                json.addProperty("on_hit_fire_seconds", artifact.fireSeconds());
            }
            if (artifact.poisonSeconds() > 0) {
                json.addProperty("on_hit_poison_seconds", artifact.poisonSeconds());
            }
            if (!artifact.effects().isEmpty()) {
                JsonArray effects = new JsonArray();
                for (ArtifactDef.PassiveEffect passive : artifact.effects()) {
                    JsonObject effect = new JsonObject();
                    effect.addProperty("id", passive.effectId());
                    // Amplifier 0 is not written; an effect with amplifier 2 becomes an object
                    // with its id and "amplifier": 2.
                    if (passive.amplifier() > 0) {
                        effect.addProperty("amplifier", passive.amplifier());
                    }
                    effects.add(effect);
                }
                json.add("effects", effects);
            }
            addStrings(json, "calms_species", artifact.calmsSpecies());
            addStrings(json, "wards_species", artifact.wardsSpecies());
            // Written unconditionally, unlike the bonuses, so a zero repair cost still appears in
            // the file.
            json.addProperty("repair_pennies", artifact.repairPennies());
            // Each write is queued as its own future; two artifacts with the same id would target
            // the same path.
            futures.add(DataProvider.m_253162_(cache, json, pathProvider.m_245731_(
                    ResourceLocation.fromNamespaceAndPath("crownfall", artifact.id()))));
        }
        // Completes once every queued write has finished, and fails if any write fails; an empty
        // ALL list yields an already-completed future.
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    private static void addStrings(JsonObject json, String key, Set<String> values) {
        // Empty sets are skipped, so the key is absent rather than written as an empty array.
        if (values.isEmpty()) {
            return;
        }
        JsonArray array = new JsonArray();
        // Sorting by natural String order keeps the output stable: a set holding "wolf" and "bear"
        // is always written as ["bear","wolf"].
        values.stream().sorted().forEach(array::add);
        json.add(key, array);
    }

    @Override
    public String m_6055_() {
        // Label that identifies this provider in data-generation output.
        return "Crownfall Artifacts";
    }
}
