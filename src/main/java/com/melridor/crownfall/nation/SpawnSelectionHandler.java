/*
 * On login in a world whose overworld uses EarthChunkGenerator, a player without the CHOSEN_TAG
 * flag is sent an OpenSpawnSelectPacket listing every nation that still has provinces. applyChoice
 * takes a nation id, moves the player to the center of that nation's capital province and makes it
 * the respawn point, and only then sets the flag. hasChosen and markChosen read and write that
 * same flag in the PERSISTED_NBT_TAG compound, which is the only state kept here.
 */
package com.melridor.crownfall.nation;

import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.nation.strategic.StrategicEngine;
import com.melridor.crownfall.network.CrownfallNetwork;
import com.melridor.crownfall.network.OpenSpawnSelectPacket;
import com.melridor.crownfall.worldgen.earth.EarthChunkGenerator;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * On join in an Earth world, players who have not chosen yet may claim a
 * nation and are teleported to its capital. One shot: the choice is
 * persisted in {@code PlayerPersisted}, the Forge data that survives a death.
 */
@Mod.EventBusSubscriber(modid = "crownfall")
public final class SpawnSelectionHandler {

    private static final String CHOSEN_TAG = "CrownfallSpawnChosen";

    private SpawnSelectionHandler() {
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only ServerPlayer entities go on, and the pattern binds player for the rest of the
        // method.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ServerLevel overworld = player.f_8924_.m_129783_();
        if (!(overworld.m_7726_().m_8481_() instanceof EarthChunkGenerator)) return;
        // Once the flag is set, the player is never prompted again.
        if (hasChosen(player)) return;

        StrategicEngine engine = CrownfallWorldState.get(player.f_8924_).getEngine(player.f_8924_);
        List<OpenSpawnSelectPacket.Entry> options = new ArrayList<>();
        for (var nation : engine.getNations().values()) {
            if (!nation.isEliminated()) {
                options.add(new OpenSpawnSelectPacket.Entry(nation.getId(), nation.getName()));
            }
        }
        CrownfallNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new OpenSpawnSelectPacket(options));
    }

    /** Applies the player's nation choice: teleport to the capital and set spawn there. */
    public static void applyChoice(ServerPlayer player, String nationId) {
        ServerLevel overworld = player.f_8924_.m_129783_();
        // Each early return below leaves the flag unset, so an unknown id or a nation without a
        // capital brings the prompt back on the next login.
        if (!(overworld.m_7726_().m_8481_() instanceof EarthChunkGenerator)) return;

        StrategicEngine engine = CrownfallWorldState.get(player.f_8924_).getEngine(player.f_8924_);
        var nation = engine.getNations().get(nationId);
        if (nation == null || nation.getCapitalProvince() < 0) return;
        Province capital = engine.getProvinces().get(nation.getCapitalProvince());
        if (capital == null) return;

        int x = capital.getCenterX();
        int z = capital.getCenterZ();
        int y = overworld.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);
        // The height is raised to at least 64, so a heightmap value of 40 puts the player at y 64,
        // and the +0.5 centers them on the block; the respawn point below uses the unraised y.
        player.m_8999_(overworld, x + 0.5, Math.max(y, 64), z + 0.5,
                player.m_146908_(), player.m_146909_());
        // Make the capital the player's respawn point.
        player.m_9158_(overworld.m_46472_(), new BlockPos(x, y, z), 0.0f, true, false);

        // The flag is set only after a successful teleport, so a failed lookup cannot use up the
        // player's one choice.
        markChosen(player);
        player.m_5661_(Component.m_237110_("msg.crownfall.spawn.welcome", nation.getName()), false);
    }

    private static boolean hasChosen(ServerPlayer player) {
        return player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG)
                .m_128471_(CHOSEN_TAG);
    }

    private static void markChosen(ServerPlayer player) {
        CompoundTag persisted = player.getPersistentData()
                .m_128469_(Player.PERSISTED_NBT_TAG);
        persisted.m_128379_(CHOSEN_TAG, true);
        player.getPersistentData().m_128365_(
                Player.PERSISTED_NBT_TAG, persisted);
    }
}
