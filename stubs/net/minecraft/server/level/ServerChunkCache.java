// Stand-in for Minecraft's ServerChunkCache: only what Crownfall calls.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

/** A server level's chunk source; the stand-in's world is maps, so it only knows the level's generator. */
public class ServerChunkCache {
    private final ChunkGenerator generator;

    public ServerChunkCache(ChunkGenerator generator) { this.generator = generator; }

    public ChunkGenerator m_8481_() { return generator; } // getGenerator
}
