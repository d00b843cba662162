// Stand-in for Minecraft's ServerBossEvent: only what Crownfall calls.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    /** The player's client shows the bar while it is added (ServerPlayer.standinBossBars). */
    public void m_6543_(ServerPlayer player) { players.add(player); player.standinBossBars().add(this); } // addPlayer

    public void m_6539_(ServerPlayer player) { players.remove(player); player.standinBossBars().remove(this); } // removePlayer
}
