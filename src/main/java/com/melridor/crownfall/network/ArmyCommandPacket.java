/*
 * Carries an army command from client to server, with a company number, an optional block position
 * and a target entity id. On the server it passes them, together with the sender, to
 * ArmyCommands.apply. The position is written behind a presence flag, so a null position survives
 * the round trip. decode reads the command, company, flag, optional position and target in the
 * exact order encode wrote them.
 */
package com.melridor.crownfall.network;

import com.melridor.crownfall.military.ArmyCommands;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.jetbrains.annotations.Nullable;

/** Client → server: apply a {@link ArmyCommands.Command} to the sender's company {@code company}. */
public record ArmyCommandPacket(ArmyCommands.Command command, int company,
                                @Nullable BlockPos pos, int targetEntityId) {

    public static void encode(ArmyCommandPacket p, FriendlyByteBuf buf) {
        buf.m_130068_(p.command());
        buf.m_130130_(p.company());
        // This flag tells decode whether a position follows; without it a null position could not
        // be told apart from the next field's bytes.
        buf.writeBoolean(p.pos() != null);
        if (p.pos() != null) buf.m_130064_(p.pos());
        buf.m_130130_(p.targetEntityId());
    }

    public static ArmyCommandPacket decode(FriendlyByteBuf buf) {
        ArmyCommands.Command command = buf.m_130066_(ArmyCommands.Command.class);
        int company = buf.m_130242_();
        // The position is read only when the flag is true, and stays null otherwise.
        BlockPos pos = buf.readBoolean() ? buf.m_130135_() : null;
        int target = buf.m_130242_();
        return new ArmyCommandPacket(command, company, pos, target);
    }

    public static void handle(ArmyCommandPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            ServerPlayer sp = c.getSender();
            if (sp == null) return;
            // The company is clamped to 1..9 before use: 0 becomes 1, 12 becomes 9, and 4 stays 4.
            ArmyCommands.apply(sp, pkt.command(),
                    Math.max(1, Math.min(9, pkt.company())), pkt.pos(), pkt.targetEntityId());
        });
        c.setPacketHandled(true);
    }

    @Nullable
    public BlockPos pos() {
        return pos;
    }
}
