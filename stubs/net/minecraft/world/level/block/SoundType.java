// Stand-in for Minecraft's SoundType: only what Crownfall calls.
package net.minecraft.world.level.block;

/** Volume and pitch of a block's sounds; the stand-in plays no sounds, so it keeps no sound events. */
public class SoundType {
    public static final SoundType f_56736_ = new SoundType(1.0F, 1.0F); // WOOD
    public static final SoundType f_56742_ = new SoundType(1.0F, 1.0F); // STONE
    public static final SoundType f_154677_ = new SoundType(1.0F, 1.0F); // DEEPSLATE

    private final float volume;
    private final float pitch;

    public SoundType(float volume, float pitch) {
        this.volume = volume;
        this.pitch = pitch;
    }
}
