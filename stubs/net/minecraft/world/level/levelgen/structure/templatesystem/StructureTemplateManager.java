// Stand-in for Minecraft's StructureTemplateManager: only what Crownfall calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

/** Templates by id, loaded on first use from data/<ns>/structures/<path>.nbt on the classpath. */
public class StructureTemplateManager {
    private final Map<ResourceLocation, Optional<StructureTemplate>> templates = new ConcurrentHashMap<>();

    public Optional<StructureTemplate> m_230407_(ResourceLocation id) { // get
        return templates.computeIfAbsent(id, StructureTemplateManager::load);
    }

    private static Optional<StructureTemplate> load(ResourceLocation id) {
        String full = id.toString();
        int colon = full.indexOf(':');
        // Looks only on the classpath; Minecraft's manager also checks the generated structures
        // folder.
        String path = "data/" + full.substring(0, colon) + "/structures/" + full.substring(colon + 1) + ".nbt";
        try (InputStream in = StructureTemplateManager.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            StructureTemplate template = new StructureTemplate();
            template.m_74638_(NbtIo.m_128939_(in));
            return Optional.of(template);
        } catch (IOException e) {
            // Minecraft's manager logs such errors and returns empty instead of throwing.
            throw new UncheckedIOException("Couldn't load structure " + id, e);
        }
    }
}
