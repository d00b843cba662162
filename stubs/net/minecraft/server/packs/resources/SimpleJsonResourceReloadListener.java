// Stand-in for Minecraft's SimpleJsonResourceReloadListener: only what Crownfall calls.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * A reload listener over the JSON files of {@code data/<namespace>/<directory>/}; the host reads them
 * (keyed by namespace and path without ".json") and hands them to {@link #reloadFrom}.
 */
public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    public Gson gson() { return gson; }

    public String directory() { return directory; }

    /** Host entry point: runs the listener's apply step on the files read. */
    public void reloadFrom(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        m_5787_(files, manager, profiler);
    }

    protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) { // apply
        apply(files, manager, profiler);
    }

    /**
     * Does nothing in this stub; in the game this step is abstract.
     */
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
    }
}
