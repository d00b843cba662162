// Stand-in for Forge's SimpleChannel: only what Crownfall calls.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import io.netty.buffer.Unpooled;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    /** One registered packet type: discriminator id, class and its codec/handler functions. */
    public record MessageEntry<MSG>(int id, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, MSG> decoder,
                                    BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final String protocolVersion;
    private final List<MessageEntry<?>> messages = new ArrayList<>();

    public SimpleChannel(ResourceLocation name, String protocolVersion) {
        this.name = name;
        this.protocolVersion = protocolVersion;
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder,
                                      BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        messages.add(new MessageEntry<>(index, messageType, encoder, decoder, messageConsumer));
    }

    /** The server player whose client runs in this process (set by the host; null without a client). */
    public static ServerPlayer standinConnected;

    /** Client to server, from the connected player; dropped when no client is connected. */
    public <MSG> void sendToServer(MSG message) {
        if (standinConnected != null) deliver(message, NetworkDirection.PLAY_TO_SERVER, standinConnected);
    }

    /** Server to the given player; reaches the client only when that player is the connected one. */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        // Packets to other players are dropped, where Forge sends them over that player's
        // connection.
        if (target.getTarget() != null && target.getTarget() == standinConnected) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    /** Crosses in-process: the registered encoder writes a buffer, the decoder reads it, the handler runs. */
    @SuppressWarnings("unchecked")
    private <MSG> void deliver(MSG message, NetworkDirection direction, ServerPlayer sender) {
        for (MessageEntry<?> entry : messages) {
            if (entry.messageType() != message.getClass()) continue;
            MessageEntry<MSG> e = (MessageEntry<MSG>) entry;
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            e.encoder().accept(message, buf);
            MSG decoded = e.decoder().apply(buf);
            NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
            // The handler runs on the caller's thread; Forge runs it on the network thread.
            e.handler().accept(decoded, () -> context);
            return;
        }
        throw new IllegalArgumentException("unregistered packet " + message.getClass().getName() + " on " + name);
    }

    public ResourceLocation getName() { return name; }

    public List<MessageEntry<?>> getMessages() { return Collections.unmodifiableList(messages); }
}
