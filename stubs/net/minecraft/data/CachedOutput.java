// Stand-in for Minecraft's CachedOutput: only what Crownfall calls.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;

import com.google.common.hash.HashCode;

/** Where data providers write their files; hash lets an implementation skip unchanged content. */
public interface CachedOutput {
    void m_213871_(Path path, byte[] data, HashCode hash) throws IOException; // writeIfNeeded
}
