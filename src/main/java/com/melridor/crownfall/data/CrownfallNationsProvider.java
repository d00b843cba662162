/*
 * Writes one JSON file per nation in EarthNations.ALL into the data pack's nations folder, keyed
 * by each nation's id in the crownfall namespace. The loop runs by index because a nation's colour
 * is looked up by its position in the list. Each file write is queued through the shared cached
 * output, and the method returns one future joining them all.
 */
package com.melridor.crownfall.data;

import com.google.gson.JsonObject;
import com.melridor.crownfall.nation.earth.EarthNations;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/** Generates crownfall:nations/{id}.json for {@link EarthNations#ALL}. */
public final class CrownfallNationsProvider implements DataProvider {
    private final PackOutput.PathProvider pathProvider;

    public CrownfallNationsProvider(PackOutput output) {
        this.pathProvider = output.m_245269_(PackOutput.Target.DATA_PACK, "nations");
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cachedOutput) {
        List<CompletableFuture<?>> futures = new ArrayList<>();
        List<EarthNations.EarthNation> all = EarthNations.ALL;
        // Reordering EarthNations.ALL changes which colour each nation gets, since color(i) is
        // chosen by index.
        for (int i = 0; i < all.size(); i++) {
            EarthNations.EarthNation n = all.get(i);
            JsonObject obj = new JsonObject();
            obj.addProperty("name", n.name());
            obj.addProperty("capital", n.capitalName());
            obj.addProperty("lon", n.lon());
            obj.addProperty("lat", n.lat());
            obj.addProperty("culture", n.culture());
            // The enum constant name is lowered with the root locale, so a constant named ABC_DEF
            // becomes "abc_def" whatever the machine's default language.
            obj.addProperty("archetype", n.archetype().name().toLowerCase(Locale.ROOT));
            // Formats as a '#' followed by at least six upper-case hex digits: 0xFF8800 becomes
            // "#FF8800" and 0x1A2B becomes "#001A2B", while a value above 0xFFFFFF prints more
            // than six digits.
            obj.addProperty("color", String.format("#%06X", EarthNations.color(i)));
            obj.addProperty("realm_size", n.realmSize());
            // The key appears only for nations flagged as event hordes; all others omit it.
            if (n.eventHorde()) obj.addProperty("event_horde", 1210);
            futures.add(DataProvider.m_253162_(cachedOutput, obj,
                    this.pathProvider.m_245731_(ResourceLocation.fromNamespaceAndPath("crownfall", n.id()))));
        }
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    @Override
    public String m_6055_() {
        return "Crownfall Nations";
    }
}
