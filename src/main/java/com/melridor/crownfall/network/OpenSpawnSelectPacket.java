/*
 * Sends the client a list of nation id and name pairs, and on the client passes the decoded packet
 * to ClientHooks.openSpawnSelect. The list is written as its size followed by each id and name,
 * and decode reads the same sequence back.
 */
package com.melridor.crownfall.network;

import com.melridor.crownfall.client.ClientHooks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server → client: open the nation-selection screen with this menu of nations. */
public record OpenSpawnSelectPacket(List<Entry> nations) {

    public record Entry(String id, String name) {}

    public static void encode(OpenSpawnSelectPacket p, FriendlyByteBuf buf) {
        buf.m_130130_(p.nations().size());
        for (Entry e : p.nations()) {
            buf.m_130070_(e.id());
            buf.m_130070_(e.name());
        }
    }

    public static OpenSpawnSelectPacket decode(FriendlyByteBuf buf) {
        int n = buf.m_130242_();
        List<Entry> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            // The id is read first because constructor arguments are evaluated left to right,
            // which matches encode's id-then-name order.
            list.add(new Entry(buf.m_130277_(), buf.m_130277_()));
        }
        return new OpenSpawnSelectPacket(list);
    }

    public static void handle(OpenSpawnSelectPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        // The screen call runs only on the client, on its main thread through enqueueWork, and the
        // nested supplier keeps client classes from loading on a server.
        c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientHooks.openSpawnSelect(pkt)));
        c.setPacketHandled(true);
    }
}
