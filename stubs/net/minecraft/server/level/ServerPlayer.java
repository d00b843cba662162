// Stand-in for Minecraft's ServerPlayer: only what Crownfall calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_; // server
    /** Chat and action-bar messages sent to this player, oldest first (what the client would show). */
    private final List<Component> receivedMessages = new ArrayList<>();
    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    private BlockPos respawnPosition;
    private float respawnAngle;
    private boolean respawnForced;
    private int permissionLevel;
    private int nextContainerId;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, BlockPos.f_121853_, 0.0F, name);
        this.f_8924_ = server;
    }

    @Override
    public MinecraftServer getServer() { return f_8924_; }
    /** The operator level the host gives this player (4 for the local player of an integrated server). */
    public void standinSetPermissionLevel(int level) { this.permissionLevel = level; }
    @Override
    public boolean m_20310_(int level) { return permissionLevel >= level; } // hasPermissions
    public int m_9217_() { nextContainerId = nextContainerId % 100 + 1; return nextContainerId; } // nextContainerCounter
    public void m_6915_() { if (f_36096_ != null) f_36096_.m_6877_(this); f_36096_ = null; } // closeContainer

    /** tick: an open menu that is no longer valid is closed (the client's screen follows, see HostClient). */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36096_ != null && !f_36096_.m_6875_(this)) m_6915_();
    }
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); } // serverLevel

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) { // teleportTo
        m_284535_(level);
        m_7678_(x, y, z, yRot, xRot);
    }

    /**
     * This stub ignores sendMessage and keeps angle and forced when pos is null; the game sends a
     * spawn-set message and resets both to 0 and false.
     */
    public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) { // setRespawnPosition
        this.respawnDimension = pos == null ? Level.f_46428_ : dimension;
        this.respawnPosition = pos;
        this.respawnAngle = angle;
        this.respawnForced = forced;
    }
    public BlockPos m_8961_() { return respawnPosition; } // getRespawnPosition

    @Override
    public void m_5661_(Component message, boolean actionBar) { receivedMessages.add(message); } // displayClientMessage
    public List<Component> receivedMessages() { return receivedMessages; }
    private final java.util.Set<net.minecraft.world.BossEvent> bossBars = new java.util.LinkedHashSet<>();
    /** The boss bars this player's screen shows. */
    public java.util.Set<net.minecraft.world.BossEvent> standinBossBars() { return bossBars; }
}
