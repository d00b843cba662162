// Stand-in for Minecraft's MinecraftServer: only what Crownfall calls.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

/** The server's levels by dimension key, its player list and its tick counter. The host fills the levels. */
public class MinecraftServer {
    protected final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    protected final PlayerList playerList = new PlayerList();
    protected int tickCount;

    public ServerLevel m_129880_(ResourceKey<Level> dimension) { return levels.get(dimension); } // getLevel

    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); } // overworld

    public ServerLevel overworld() { return m_129783_(); }

    public PlayerList m_6846_() { return playerList; } // getPlayerList

    public int m_129921_() { return tickCount; } // getTickCount

    public int getTickCount() { return m_129921_(); }
}
