// Stand-in for Forge's ExistingFileHelper: only what Crownfall calls.
package net.minecraftforge.common.data;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/**
 * Answers whether a resource (texture, model, tag) exists in the given pack folders, among the vanilla
 * resources the generated files name, or among the files generated earlier in the same run.
 */
public class ExistingFileHelper {
    /** A kind of resource: which pack it lives in, its folder and its file suffix. */
    public record ResourceType(PackOutput.Target target, String suffix, String prefix) {}

    public static final ResourceType TEXTURE = new ResourceType(PackOutput.Target.RESOURCE_PACK, ".png", "textures");
    public static final ResourceType MODEL = new ResourceType(PackOutput.Target.RESOURCE_PACK, ".json", "models");

    /** The vanilla client resources the stand-in knows of (Forge reads the game's own assets). */
    private static final Set<String> VANILLA = Set.of(
            "assets/minecraft/models/block/block.json", "assets/minecraft/models/block/cube.json",
            "assets/minecraft/models/block/cube_all.json", "assets/minecraft/models/block/cube_column.json",
            "assets/minecraft/models/block/orientable.json", "assets/minecraft/models/item/generated.json",
            "assets/minecraft/models/item/handheld.json");

    private final List<Path> packs;
    private final boolean enabled;
    private final Set<String> generated = ConcurrentHashMap.newKeySet();

    public ExistingFileHelper(Collection<Path> existingPacks, boolean enabled) {
        this.packs = List.copyOf(existingPacks);
        this.enabled = enabled;
    }

    private static String path(ResourceLocation loc, ResourceType type) {
        String full = loc.toString();
        int colon = full.indexOf(':');
        return (type.target() == PackOutput.Target.DATA_PACK ? "data/" : "assets/") + full.substring(0, colon) + "/"
                + type.prefix() + "/" + full.substring(colon + 1) + type.suffix();
    }

    /** True when checks are off, or the resource is known, shipped in a pack folder, or generated in this run. */
    public boolean exists(ResourceLocation loc, ResourceType type) {
        if (!enabled) return true;
        String path = path(loc, type);
        if (VANILLA.contains(path) || generated.contains(path)) return true;
        for (Path pack : packs) {
            if (Files.isRegularFile(pack.resolve(path))) return true;
        }
        return false;
    }

    public void trackGenerated(ResourceLocation loc, ResourceType type) { generated.add(path(loc, type)); }
}
