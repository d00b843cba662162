// Stand-in for Minecraft's MultiPlayerGameMode: only what Crownfall calls.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.simple.SimpleChannel;

public class MultiPlayerGameMode {
    /** Sends the button click to the server, where the connected player's open menu with that id handles it. */
    public void m_105208_(int containerId, int buttonId) { // handleInventoryButtonClick
        ServerPlayer player = SimpleChannel.standinConnected;
        AbstractContainerMenu menu = player == null ? null : player.f_36096_;
        if (menu != null && menu.f_38840_ == containerId && menu.m_6366_(player, buttonId)) menu.m_38946_();
    }
}
