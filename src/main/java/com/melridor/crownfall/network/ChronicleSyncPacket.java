/*
 * Copies the world state's chronicle into a list of day, key and argument strings and sends it
 * from server to client. On the client it hands the decoded packet to
 * ClientMapCache.acceptChronicle. The list is written as a count and then each entry as its day,
 * its key, an argument count and each argument. decode reads that same sequence and uses the
 * counts to size its lists.
 */
package com.melridor.crownfall.network;

import com.melridor.crownfall.client.map.ClientMapCache;
import com.melridor.crownfall.core.CrownfallWorldState;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server → client: the latest chronicle entries. */
public record ChronicleSyncPacket(List<Entry> entries) {

    public record Entry(long day, String key, List<String> args) {}

    /**
     * Wraps each chronicle entry in an Entry with the same day, key and args, in the order
     * getChronicle yields them; an empty chronicle gives an empty packet.
     */
    public static ChronicleSyncPacket build(CrownfallWorldState state) {
        List<Entry> list = new ArrayList<>();
        for (CrownfallWorldState.ChronicleEntry e : state.getChronicle()) {
            list.add(new Entry(e.day(), e.key(), e.args()));
        }
        return new ChronicleSyncPacket(list);
    }

    public static void encode(ChronicleSyncPacket p, FriendlyByteBuf buf) {
        buf.m_130130_(p.entries().size());
        for (Entry e : p.entries()) {
            buf.m_130103_(e.day());
            buf.m_130070_(e.key());
            // Each entry carries its own argument count, so entries with different numbers of
            // arguments still decode; two args are written as the count 2 followed by two strings.
            buf.m_130130_(e.args().size());
            for (String a : e.args()) buf.m_130070_(a);
        }
    }

    public static ChronicleSyncPacket decode(FriendlyByteBuf buf) {
        int n = buf.m_130242_();
        // The count read first presizes the list; a count of zero gives an empty list and nothing
        // more is read.
        List<Entry> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            long day = buf.m_130258_();
            String key = buf.m_130277_();
            int ac = buf.m_130242_();
            List<String> args = new ArrayList<>(ac);
            for (int j = 0; j < ac; j++) args.add(buf.m_130277_());
            list.add(new Entry(day, key, args));
        }
        return new ChronicleSyncPacket(list);
    }

    public static void handle(ChronicleSyncPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        // DistExecutor runs the cache update only on the client, and the nested supplier keeps the
        // client cache class from loading on a dedicated server.
        c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientMapCache.acceptChronicle(pkt)));
        c.setPacketHandled(true);
    }
}
