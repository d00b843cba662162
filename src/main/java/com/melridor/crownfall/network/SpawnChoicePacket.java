/*
 * Carries the nation id a client picked for spawning to the server as a single string and applies
 * it there. encode and decode must write and read that one field in the same order. handle queues
 * the work on the server side with enqueueWork and marks the packet handled straight away, before
 * the queued work runs.
 */
package com.melridor.crownfall.network;

import com.melridor.crownfall.nation.SpawnSelectionHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client → server: the nation picked on the spawn-selection screen. */
public record SpawnChoicePacket(String nationId) {

    public static void encode(SpawnChoicePacket p, FriendlyByteBuf buf) {
        buf.m_130070_(p.nationId());
    }

    public static SpawnChoicePacket decode(FriendlyByteBuf buf) {
        return new SpawnChoicePacket(buf.m_130277_());
    }

    public static void handle(SpawnChoicePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            ServerPlayer sp = c.getSender();
            // getSender is null when no player sent the packet, and then the choice is dropped
            // instead of being applied.
            if (sp == null) return;
            SpawnSelectionHandler.applyChoice(sp, pkt.nationId());
        });
        c.setPacketHandled(true);
    }
}
