// Stand-in for Minecraft's PlayerList: only what Crownfall calls.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** The players on the server, in join order. */
public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    /**
     * Read-only here; the game returns its own list.
     */
    public List<ServerPlayer> m_11314_() { return Collections.unmodifiableList(players); } // getPlayers

    public ServerPlayer m_11259_(UUID id) { // getPlayer
        for (ServerPlayer player : players) {
            if (player.m_20148_().equals(id)) return player;
        }
        return null;
    }

    /** Sends the message to every player, on the action bar when overlay is set. */
    public void m_240416_(Component message, boolean overlay) { // broadcastSystemMessage
        for (ServerPlayer player : players) player.m_5661_(message, overlay);
    }

    public void add(ServerPlayer player) { players.add(player); }

    public void remove(ServerPlayer player) { players.remove(player); }
}
