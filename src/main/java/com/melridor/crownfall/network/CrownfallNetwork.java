/*
 * Creates the one mod channel and registers each of the seven packet types on it with its encoder,
 * decoder and handler. init must run before any of these packets is sent or received. Both sides
 * accept a peer only when the peer's reported protocol string equals PROTOCOL_VERSION.
 */
package com.melridor.crownfall.network;

import com.melridor.crownfall.Crownfall;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The Crownfall packet channel, the bridge between the server strategic
 * simulation and clients.
 */
public final class CrownfallNetwork {

    /**
     * Both peers must report this exact string; changing it makes peers that still send the old
     * value fail the equals checks below.
     */
    public static final String PROTOCOL_VERSION = "1";

    /**
     * The last two arguments are the client and server acceptance tests, and each compares the
     * other side's version string with PROTOCOL_VERSION.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("crownfall", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    private CrownfallNetwork() {}

    public static void init() {
        // Ids are given out in registration order starting at 0, so both sides must register the
        // same packets in the same order: ArmyCommandPacket gets 0 and ApplyHeraldryPacket gets 6.
        int id = 0;
        CHANNEL.registerMessage(id++, ArmyCommandPacket.class,
                ArmyCommandPacket::encode, ArmyCommandPacket::decode, ArmyCommandPacket::handle);
        CHANNEL.registerMessage(id++, RequestMapPacket.class,
                RequestMapPacket::encode, RequestMapPacket::decode, RequestMapPacket::handle);
        CHANNEL.registerMessage(id++, MapSyncPacket.class,
                MapSyncPacket::encode, MapSyncPacket::decode, MapSyncPacket::handle);
        CHANNEL.registerMessage(id++, ChronicleSyncPacket.class,
                ChronicleSyncPacket::encode, ChronicleSyncPacket::decode, ChronicleSyncPacket::handle);
        CHANNEL.registerMessage(id++, OpenSpawnSelectPacket.class,
                OpenSpawnSelectPacket::encode, OpenSpawnSelectPacket::decode, OpenSpawnSelectPacket::handle);
        CHANNEL.registerMessage(id++, SpawnChoicePacket.class,
                SpawnChoicePacket::encode, SpawnChoicePacket::decode, SpawnChoicePacket::handle);
        CHANNEL.registerMessage(id++, ApplyHeraldryPacket.class,
                ApplyHeraldryPacket::encode, ApplyHeraldryPacket::decode, ApplyHeraldryPacket::handle);
        // After seven registrations id has been incremented to 7, which is the packet count logged
        // here.
        Crownfall.LOGGER.debug("Crownfall network channel initialised (protocol {}, {} packets)", PROTOCOL_VERSION, id);
    }
}
