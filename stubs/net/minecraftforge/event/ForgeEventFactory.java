// Stand-in for Forge's ForgeEventFactory: only what Crownfall calls.
package net.minecraftforge.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ServerLevelAccessor;

public final class ForgeEventFactory {
    private ForgeEventFactory() {}

    /** Forge fires its finalize-spawn event and then calls the mob's finalizeSpawn; the stand-in does neither yet. */
    public static Object onFinalizeSpawn(Mob mob, ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType,
                                         Object spawnData, CompoundTag spawnTag) {
        return spawnData;
    }
}
