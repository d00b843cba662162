// Stand-in for Minecraft's SoundSource: only what Crownfall calls.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, NEUTRAL, PLAYERS
}
