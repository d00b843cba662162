/*
 * Lets a client ask for the strategic map. The server handler looks up the world state and its
 * engine, builds a MapSyncPacket from the engine and sends it only to the asking player. It also
 * sends a ChronicleSyncPacket when alsoChronicle is true. build turns the engine's provinces, its
 * nations that are not eliminated and its wars into the flat records the client map uses. It puts
 * fallback values in place of owners, capitals and leaders it cannot find.
 */
package com.melridor.crownfall.network;

import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.nation.Nation;
import com.melridor.crownfall.nation.Province;
import com.melridor.crownfall.nation.strategic.StrategicEngine;
import com.melridor.crownfall.war.War;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Client → server: send me the current strategic-map snapshot. */
public record RequestMapPacket(boolean alsoChronicle) {

    public static void encode(RequestMapPacket p, FriendlyByteBuf buf) {
        buf.writeBoolean(p.alsoChronicle());
    }

    public static RequestMapPacket decode(FriendlyByteBuf buf) {
        return new RequestMapPacket(buf.readBoolean());
    }

    public static void handle(RequestMapPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            ServerPlayer sp = c.getSender();
            if (sp == null) return;
            // The lookup runs inside the queued work, so the snapshot reflects the engine as it
            // stands when that work runs.
            CrownfallWorldState state = CrownfallWorldState.get(sp.f_8924_);
            StrategicEngine engine = state.getEngine(sp.f_8924_);
            CrownfallNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), build(engine));
            // The chronicle, when asked for, is sent after the map snapshot.
            if (pkt.alsoChronicle()) {
                CrownfallNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), ChronicleSyncPacket.build(state));
            }
        });
        c.setPacketHandled(true);
    }

    /** Build a fresh snapshot from the live strategic engine. */
    public static MapSyncPacket build(StrategicEngine engine) {
        List<MapSyncPacket.ProvinceInfo> provinces = new ArrayList<>();
        for (Province p : engine.getProvinces().values()) {
            // A province starts with UNCLAIMED_COLOR and takes its owner's colour only when the
            // owner id is set and still maps to a nation. An owner id missing from the nation map
            // keeps the unclaimed colour.
            int color = UNCLAIMED_COLOR;
            if (p.getOwner() != null) {
                Nation owner = engine.getNations().get(p.getOwner());
                if (owner != null) color = owner.getColor();
            }
            provinces.add(new MapSyncPacket.ProvinceInfo(p.getId(), p.getCenterX(), p.getCenterZ(), color));
        }

        List<MapSyncPacket.NationInfo> nations = new ArrayList<>();
        for (Nation n : engine.getNations().values()) {
            // Eliminated nations are skipped only in this list; the province loop above still uses
            // the colour of any nation found in the map.
            if (n.isEliminated()) continue;
            // A capital that is not in the province map gives capital coordinates 0,0.
            Province cap = engine.getProvinces().get(n.getCapitalProvince());
            nations.add(new MapSyncPacket.NationInfo(n.getName(), n.getColor(),
                    cap != null ? cap.getCenterX() : 0, cap != null ? cap.getCenterZ() : 0,
                    n.getProvinces().size(), engine.isAtWar(n.getId())));
        }

        List<MapSyncPacket.WarInfo> wars = new ArrayList<>();
        for (War w : engine.getWars()) {
            Nation attacker = engine.getNations().get(w.getAttackerLeader());
            Nation defender = engine.getNations().get(w.getDefenderLeader());
            // A leader id with no matching nation is shown as the raw id instead of a name. The
            // score is cast to int, and days is today minus the start day: day 40 with start day
            // 35 gives 5.
            wars.add(new MapSyncPacket.WarInfo(
                    attacker != null ? attacker.getName() : w.getAttackerLeader(),
                    defender != null ? defender.getName() : w.getDefenderLeader(),
                    (int) w.getScore(), engine.getDay() - w.getStartDay()));
        }

        return new MapSyncPacket(engine.getDay(), provinces, nations, wars);
    }

    /**
     * Colour sent for provinces without a resolvable owner, written as an int like the owner
     * colours.
     */
    private static final int UNCLAIMED_COLOR = 0x6E7681;
}
