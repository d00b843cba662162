package com.melridor.crownfall.monster;

import com.melridor.crownfall.registry.CrownfallItems;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.Nullable;

/**
 * Artifact behaviors that need events rather than attributes: monster drops
 * on death, aggro-cancelling charisma and species wards.
 */
@Mod.EventBusSubscriber(modid = "crownfall")
public final class ArtifactEvents {
    private ArtifactEvents() {}

    /**
     * Rolls every artifact whose source is the dying monster's species and
     * drops the ones that hit where the monster fell.
     */
    @SubscribeEvent
    public static void onMonsterDrop(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof CrownfallMonsterEntity monster)) return;
        // Drops are rolled only on the server.
        if (monster.m_9236_().f_46443_) return;
        String species = monster.getSpecies().id();
        for (ArtifactDef def : ArtifactManager.INSTANCE.getArtifacts().values()) {
            if (!def.source().equals(species)) continue;
            // Rolls a float in [0, 1); a chance of 0.25 drops when the roll is at most 0.25. Each
            // matching artifact rolls on its own, so several can drop at once.
            if (monster.m_217043_().m_188501_() > def.dropChance()) continue;
            RegistryObject<Item> item = CrownfallItems.ARTIFACTS.get(def.id());
            // Artifacts without a registered item are skipped.
            if (item != null) monster.m_19983_(new ItemStack(item.get()));
        }
    }

    /** Charisma: monsters cannot target a player carrying an artifact that calms or wards their species. */
    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        if (!(event.getEntity() instanceof CrownfallMonsterEntity monster)) return;
        // Targeting checks both calm and ward lists; a null new target is not a Player and is let
        // through.
        if (findWard(event.getNewTarget(), monster.getSpecies().id(), true) != null)
            event.setCanceled(true);
    }

    /** Warding: hits caused by monsters of a warded species are cancelled. */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        // Uses the causing entity, so projectiles fired by a warded species are cancelled too.
        if (!(event.getSource().m_7639_() instanceof CrownfallMonsterEntity monster)) return;
        // Hits check only the ward list; calming stops targeting but not damage.
        if (findWard(event.getEntity(), monster.getSpecies().id(), false) != null)
            event.setCanceled(true);
    }

    @Nullable
    private static ArtifactDef findWard(@Nullable LivingEntity bearer, String species,
                                        boolean includeCalms) {
        // Only players can bear artifacts; other entities always get null.
        if (!(bearer instanceof Player player)) return null;
        // Only the main inventory list is scanned, so armor and offhand slots do not count.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!(stack.m_41720_() instanceof ArtifactItem artifact)) continue;
            ArtifactDef def = artifact.def();
            if (def.wardsSpecies().contains(species)
                    || (includeCalms && def.calmsSpecies().contains(species)))
                return def;
        }
        return null;
    }
}
