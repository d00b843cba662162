// Stand-in for Minecraft's MultiPlayerGameMode: only what Crownfall calls.
package net.minecraft.client.multiplayer;

public class MultiPlayerGameMode {
    public void m_105208_(int containerId, int buttonId) { // handleInventoryButtonClick
    }
}
