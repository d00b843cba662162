// Stand-in for Forge's RegisterKeyMappingsEvent: only what Crownfall calls.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;

public class RegisterKeyMappingsEvent extends net.minecraftforge.eventbus.api.Event {
    /** Adds the mapping to the game's key options, where key presses reach it. */
    public void register(KeyMapping mapping) { KeyMapping.standinRegister(mapping); }
}
