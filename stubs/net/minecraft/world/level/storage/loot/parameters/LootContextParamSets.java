// Stand-in for Minecraft's LootContextParamSets: only what Crownfall calls.
package net.minecraft.world.level.storage.loot.parameters;

public final class LootContextParamSets {
    public static final LootContextParamSet f_81421_ = new LootContextParamSet("block"); // BLOCK

    private LootContextParamSets() {}
}
