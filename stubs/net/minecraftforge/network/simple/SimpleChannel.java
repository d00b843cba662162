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

    /** Client to server; the stand-in has no connection to carry it yet. */
    public <MSG> void sendToServer(MSG message) {
    }

    /** Server to the given target; the stand-in has no connection to carry it yet. */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
    }

    public ResourceLocation getName() { return name; }

    public String getProtocolVersion() { return protocolVersion; }

    public List<MessageEntry<?>> getMessages() { return Collections.unmodifiableList(messages); }
}
