// Stand-in for Minecraft's LootContextParamSet: only what Crownfall calls.
package net.minecraft.world.level.storage.loot.parameters;

/** A named set of loot context parameters; the stand-in keeps only the name. */
public class LootContextParamSet {
    private final String name;

    public LootContextParamSet(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
