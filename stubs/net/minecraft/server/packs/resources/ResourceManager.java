// Stand-in for Minecraft's ResourceManager: only what Crownfall calls.
package net.minecraft.server.packs.resources;

/** Passed to reload listeners; the mod reads nothing from it. */
public interface ResourceManager {
}
