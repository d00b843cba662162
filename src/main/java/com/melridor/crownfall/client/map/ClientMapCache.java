/*
 * Keeps the last MapSyncPacket and ChronicleSyncPacket received and opens or refreshes screens
 * from them. Both fields are static and start out null, so getMap and getChronicle return null
 * until a packet of that kind has arrived.
 */
package com.melridor.crownfall.client.map;

import com.melridor.crownfall.client.screen.ChronicleScreen;
import com.melridor.crownfall.client.screen.PoliticalMapScreen;
import com.melridor.crownfall.network.ChronicleSyncPacket;
import com.melridor.crownfall.network.MapSyncPacket;

import net.minecraft.client.Minecraft;

import org.jetbrains.annotations.Nullable;

/** Client-side cache holding the most recently received world-map packet and
 *  chronicle packet, opening or updating the matching screen on arrival.
 */
public final class ClientMapCache {

    @Nullable
    private static MapSyncPacket map;
    @Nullable
    private static ChronicleSyncPacket chronicle;

    private ClientMapCache() {}

    public static void accept(MapSyncPacket packet) {
        map = packet;
        Minecraft mc = Minecraft.m_91087_();
        // When mc.f_91080_ is already a PoliticalMapScreen, that screen is updated in place;
        // otherwise a new one is built from the packet and shown.
        if (mc.f_91080_ instanceof PoliticalMapScreen screen) {
            screen.onMapUpdated(packet);
        } else {
            mc.m_91152_(new PoliticalMapScreen(packet));
        }
    }

    public static void acceptChronicle(ChronicleSyncPacket packet) {
        chronicle = packet;
        Minecraft mc = Minecraft.m_91087_();
        // When mc.f_91080_ is a PoliticalMapScreen, a chronicle packet is only cached for
        // getChronicle and no ChronicleScreen replaces the map.
        if (!(mc.f_91080_ instanceof PoliticalMapScreen)) {
            mc.m_91152_(new ChronicleScreen(packet));
        }
    }

    @Nullable
    public static MapSyncPacket getMap() {
        return map;
    }

    @Nullable
    public static ChronicleSyncPacket getChronicle() {
        return chronicle;
    }
}
