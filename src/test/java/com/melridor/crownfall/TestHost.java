package com.melridor.crownfall;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.melridor.crownfall.core.CrownfallWorldState;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import standin.HostClient;
import standin.HostServer;

/** The stand-in host as the launcher starts it (integrated server, local operator), for one test class. */
public final class TestHost {
    public final HostClient client;
    public final HostServer server;
    public final ServerPlayer player;
    /** Feedback (success and failure) of the last command run through {@link #cmd}. */
    public final List<Component> feedback = new ArrayList<>();
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();

    private TestHost(Path dir, String preset) {
        // Set before the client starts, so it is already in place during startup.
        System.setProperty("standin.run", dir.toString());
        // Console output goes to an in-memory buffer with autoflush, which verbs reads back. The
        // world lives under dir/world.
        client = HostClient.start(dir.resolve("world"), preset, new PrintStream(console, true, StandardCharsets.UTF_8));
        server = client.server();
        player = client.player();
    }

    /**
     * A null preset starts the default world.
     */
    public static TestHost start(Path dir) { return new TestHost(dir, null); }

    /** The same on a new world made from a world preset (as the launcher's --preset). */
    public static TestHost start(Path dir, String preset) { return new TestHost(dir, preset); }

    /** Runs a command as the local player with the given permission level; returns its result. */
    public int cmd(int permission, String line) {
        // Cleared per command, so feedback and lastKey describe only this command.
        feedback.clear();
        return server.runCommand(server.sourceOf(player, permission, feedback::add), line);
    }

    /**
     * Permission 4 is the top operator level, so every command is allowed.
     */
    public int cmd(String line) { return cmd(4, line); }

    /** Runs a command from the server console (no player). */
    public int console(String line) {
        feedback.clear();
        return server.runCommand(server.consoleSource(feedback::add), line);
    }

    /** The translation key of the last feedback line, or its literal text. */
    public String lastKey() {
        // Throws IndexOutOfBoundsException if the last command produced no feedback.
        Component c = feedback.get(feedback.size() - 1);
        // Literal components fall back to their text, so tests can compare either a key or plain
        // text.
        return c instanceof MutableComponent m && m.translation() != null ? m.translation().m_237508_() : c.getString();
    }

    /** Runs console verbs as typed at the launcher; returns what they printed. */
    public String verbs(String... lines) {
        // Reset on every call, so the return holds only what these lines printed.
        console.reset();
        for (String line : lines) client.handle(line);
        return console.toString(StandardCharsets.UTF_8);
    }

    public CrownfallWorldState state() { return CrownfallWorldState.get(server); }

    /** How many of the item the player carries in the main inventory. */
    public int count(Item item) {
        int n = 0;
        // Only slots 0 to 35 are counted; later slots are not.
        for (int i = 0; i < 36; i++) if (player.m_150109_().m_8020_(i).m_150930_(item)) n += player.m_150109_().m_8020_(i).m_41613_();
        return n;
    }
}
