/*
 * Carries a day plus lists of provinces, nations and wars from server to client, and hands the
 * decoded packet to ClientMapCache.accept on the client. Each list is written as its size followed
 * by its entries. The stream has no field tags, so decode must mirror every write call field by
 * field, using readInt for colours and readBoolean for the war flag. Any change to a record's
 * fields needs matching edits in both encode and decode.
 */
package com.melridor.crownfall.network;

import com.melridor.crownfall.client.map.ClientMapCache;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → client: a lightweight snapshot of the strategic map for the GUI.
 */
public record MapSyncPacket(
        long day,
        List<ProvinceInfo> provinces,
        List<NationInfo> nations,
        List<WarInfo> wars) {

    /** x,z are the province centre block coordinates. */
    public record ProvinceInfo(int id, int x, int z, int color) {}

    /**
     * RequestMapPacket.build fills capitalX and capitalZ with 0 when the capital province is not
     * found, and takes provinceCount and atWar from the engine.
     */
    public record NationInfo(String name, int color, int capitalX, int capitalZ, int provinceCount, boolean atWar) {}

    /**
     * RequestMapPacket.build sets score to the war score cast to int, and days to the engine day
     * minus the war's start day.
     */
    public record WarInfo(String attacker, String defender, int score, long days) {}

    /**
     * Writes the day, then the provinces, nations and wars in that order, with each list prefixed
     * by its size.
     */
    public static void encode(MapSyncPacket p, FriendlyByteBuf buf) {
        buf.m_130103_(p.day());

        buf.m_130130_(p.provinces().size());
        for (ProvinceInfo pr : p.provinces()) {
            buf.m_130130_(pr.id());
            buf.m_130130_(pr.x());
            buf.m_130130_(pr.z());
            // The colour goes through writeInt here and readInt in decode, so all 32 bits come
            // back unchanged.
            buf.writeInt(pr.color());
        }

        buf.m_130130_(p.nations().size());
        for (NationInfo n : p.nations()) {
            buf.m_130070_(n.name());
            buf.writeInt(n.color());
            buf.m_130130_(n.capitalX());
            buf.m_130130_(n.capitalZ());
            buf.m_130130_(n.provinceCount());
            buf.writeBoolean(n.atWar());
        }

        buf.m_130130_(p.wars().size());
        for (WarInfo w : p.wars()) {
            buf.m_130070_(w.attacker());
            buf.m_130070_(w.defender());
            buf.m_130130_(w.score());
            buf.m_130103_(w.days());
        }
    }

    public static MapSyncPacket decode(FriendlyByteBuf buf) {
        long day = buf.m_130258_();

        int pc = buf.m_130242_();
        List<ProvinceInfo> provinces = new ArrayList<>(pc);
        for (int i = 0; i < pc; i++) {
            // Java evaluates constructor arguments left to right, so the reads happen in id, x, z,
            // colour order, matching encode.
            provinces.add(new ProvinceInfo(buf.m_130242_(), buf.m_130242_(), buf.m_130242_(), buf.readInt()));
        }

        int nc = buf.m_130242_();
        List<NationInfo> nations = new ArrayList<>(nc);
        for (int i = 0; i < nc; i++) {
            // The same left-to-right rule gives the order name, colour, capital x, capital z,
            // province count, war flag.
            nations.add(new NationInfo(buf.m_130277_(), buf.readInt(),
                    buf.m_130242_(), buf.m_130242_(), buf.m_130242_(), buf.readBoolean()));
        }

        int wc = buf.m_130242_();
        List<WarInfo> wars = new ArrayList<>(wc);
        for (int i = 0; i < wc; i++) {
            // The attacker is read before the defender, matching the write order.
            wars.add(new WarInfo(buf.m_130277_(), buf.m_130277_(), buf.m_130242_(), buf.m_130258_()));
        }

        return new MapSyncPacket(day, provinces, nations, wars);
    }

    public static void handle(MapSyncPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        // Client cache is touched on the main thread only.
        c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientMapCache.accept(pkt)));
        c.setPacketHandled(true);
    }
}
