// Stand-in for Minecraft's PackOutput: only what Crownfall calls.
package net.minecraft.data;

import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;

/** The root folder that generated packs are written under. */
public class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) { this.outputFolder = outputFolder; }

    public Path getOutputFolder(Target target) { return outputFolder.resolve(target.directory); }

    public PathProvider m_245269_(Target target, String kind) { // createPathProvider
        return new PathProvider(this, target, kind);
    }

    /**
     * Minecraft's Target also has REPORTS; this stub has only the two pack targets.
     */
    public enum Target {
        DATA_PACK("data"),
        RESOURCE_PACK("assets");

        final String directory;

        Target(String directory) { this.directory = directory; }
    }

    /** Maps ids to files: <root>/<data|assets>/<namespace>/<kind>/<path>.<extension>. */
    public static class PathProvider {
        private final Path root;
        private final String kind;

        PathProvider(PackOutput output, Target target, String kind) {
            this.root = output.getOutputFolder(target);
            this.kind = kind;
        }

        public Path m_245527_(ResourceLocation id, String extension) { // file
            String full = id.toString(); // namespace:path
            int colon = full.indexOf(':');
            return root.resolve(full.substring(0, colon)).resolve(kind).resolve(full.substring(colon + 1) + "." + extension);
        }

        public Path m_245731_(ResourceLocation id) { // json
            return m_245527_(id, "json");
        }
    }
}
