// Stand-in for Minecraft's StructurePlaceSettings: only what Crownfall calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

/** Placement options; the stand-in places templates unrotated and unmirrored, so it holds none yet. */
public class StructurePlaceSettings {
    public StructurePlaceSettings() {}
}
