/*
 * Opens client screens: each method builds a new screen and passes it to m_91152_ on
 * Minecraft.m_91087_(), and openSpawnSelect builds its screen from the given packet; the private
 * constructor stops the class from being instantiated.
 */
package com.melridor.crownfall.client;

import com.melridor.crownfall.client.screen.BatonRadialScreen;
import com.melridor.crownfall.client.screen.SpawnSelectScreen;
import com.melridor.crownfall.network.OpenSpawnSelectPacket;

import net.minecraft.client.Minecraft;

/** Client-only entry points for opening screens. */
public final class ClientHooks {

    private ClientHooks() {}

    public static void openBatonRadial() {
        Minecraft.m_91087_().m_91152_(new BatonRadialScreen());
    }

    public static void openSpawnSelect(OpenSpawnSelectPacket packet) {
        Minecraft.m_91087_().m_91152_(new SpawnSelectScreen(packet));
    }
}
