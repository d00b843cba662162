// Stand-in for Minecraft's PreparableReloadListener: only what Crownfall calls.
package net.minecraft.server.packs.resources;

/** Anything registered through AddReloadListenerEvent. */
public interface PreparableReloadListener {
}
