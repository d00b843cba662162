// Stand-in for Minecraft's ProfilerFiller: only what Crownfall calls.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
