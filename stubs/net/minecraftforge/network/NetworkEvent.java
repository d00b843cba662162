// Stand-in for Forge's NetworkEvent: only what Crownfall calls.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {

    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean packetHandled;

        /** sender is the player a client-to-server packet came from; null for packets to the client. */
        public Context(ServerPlayer sender) { this(sender != null ? NetworkDirection.PLAY_TO_SERVER : NetworkDirection.PLAY_TO_CLIENT, sender); }

        public Context(NetworkDirection direction, ServerPlayer sender) { this.direction = direction; this.sender = sender; }

        /** The stand-in delivers packets on the main thread, so queued work runs at once. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public ServerPlayer getSender() { return sender; }

        /**
         * Nothing reads this flag here; Forge reads it to tell whether the packet was consumed.
         */
        public void setPacketHandled(boolean handled) { this.packetHandled = handled; }
    }
}
