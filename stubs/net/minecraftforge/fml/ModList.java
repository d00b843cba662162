// Stand-in for Forge's ModList: only what Crownfall calls.
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    /** Ids of the loaded mods; the host adds them as it loads each one. */
    private final Set<String> modIds = new LinkedHashSet<>();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return modIds.contains(modId); }

    public void addMod(String modId) { modIds.add(modId); }
}
