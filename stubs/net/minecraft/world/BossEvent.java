// Stand-in for Minecraft's BossEvent: only what Crownfall calls.
package net.minecraft.world;

import java.util.UUID;
import net.minecraft.network.chat.Component;

/**
 * Unlike Minecraft's BossEvent, this has no id getter and no darken-screen, boss-music or fog
 * flags.
 */
public abstract class BossEvent {
    private final UUID id;
    protected Component name;
    protected float progress = 1.0F;
    protected BossBarColor color;
    protected BossBarOverlay overlay;

    public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public Component m_18861_() { return name; } // getName

    public float m_142717_() { return progress; } // getProgress

    public void m_142711_(float progress) { this.progress = progress; } // setProgress

    public enum BossBarColor { RED, WHITE }

    public enum BossBarOverlay { PROGRESS }
}
