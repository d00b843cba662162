// Stand-in for Minecraft's CommandSourceStack: only what Crownfall calls.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Who runs a command, where, with which permission level, and where its feedback goes. */
public class CommandSourceStack {
    private final Entity entity;
    private final Vec3 position;
    private final ServerLevel level;
    private final int permissionLevel;
    private final MinecraftServer server;
    private final Consumer<Component> success;
    private final Consumer<Component> failure;

    public CommandSourceStack(Entity entity, Vec3 position, ServerLevel level, int permissionLevel,
                              MinecraftServer server, Consumer<Component> success, Consumer<Component> failure) {
        this.entity = entity;
        this.position = position;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.server = server;
        this.success = success;
        this.failure = failure;
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; } // hasPermission

    public Entity m_81373_() { return entity; } // getEntity

    public Vec3 m_81371_() { return position; } // getPosition

    public ServerLevel m_81372_() { return level; } // getLevel

    public MinecraftServer m_81377_() { return server; } // getServer

    /** The message is built only when there is somewhere to send it; broadcast to operators is not modelled. */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) { // sendSuccess
        if (success != null) success.accept(message.get());
    }

    public void m_81352_(Component message) { // sendFailure
        if (failure != null) failure.accept(message);
    }
}
