// Stand-in for Forge's PacketDistributor: only what Crownfall calls.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    /** To one player (the supplied one). */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>("PLAYER");

    private final String name;

    private PacketDistributor(String name) { this.name = name; }

    /**
     * Calls the supplier now; Forge's PLAYER target calls it only when sending.
     */
    public PacketTarget with(Supplier<T> input) { return new PacketTarget(this, input.get()); }

    @Override
    public String toString() { return name; }

    /** Where a packet goes: the distributor and its resolved argument (e.g. the receiving player). */
    public static class PacketTarget {
        private final PacketDistributor<?> distributor;
        private final Object target;

        PacketTarget(PacketDistributor<?> distributor, Object target) {
            this.distributor = distributor;
            this.target = target;
        }

        public Object getTarget() { return target; }
    }
}
