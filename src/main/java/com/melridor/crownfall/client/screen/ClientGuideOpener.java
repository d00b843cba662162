package com.melridor.crownfall.client.screen;

import net.minecraft.client.Minecraft;

/**
 * Client-only helper that opens the guide screen.
 */
public final class ClientGuideOpener {

    private ClientGuideOpener() {
    }

    /**
     * Kept in its own class so client-only screen classes load only when this is called.
     */
    public static void open() {
        Minecraft.m_91087_().m_91152_(new ChronicleGuideScreen());
    }
}
