/*
 * Sends a hand and a packed heraldry int from client to server. On the server the handler unpacks
 * the int into heraldry data, writes it onto the banner in that hand and passes it with the sender
 * to HeraldryManager.applyToPlayerNation. It then shows the sender the
 * msg.crownfall.heraldry.applied message. encode writes the hand and then the int, and decode
 * reads them back in that same order.
 */
package com.melridor.crownfall.network;

import com.melridor.crownfall.heraldry.BannerItem;
import com.melridor.crownfall.heraldry.HeraldryData;
import com.melridor.crownfall.heraldry.HeraldryManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/** Client → server: apply the heraldry packed in {@code packed} to the banner item in {@code hand}. */
public record ApplyHeraldryPacket(InteractionHand hand, int packed) {

    public static void encode(ApplyHeraldryPacket p, FriendlyByteBuf buf) {
        buf.m_130068_(p.hand());
        buf.m_130130_(p.packed());
    }

    /**
     * Reads the fields in the order encode wrote them; swapping the two reads would misparse the
     * stream.
     */
    public static ApplyHeraldryPacket decode(FriendlyByteBuf buf) {
        return new ApplyHeraldryPacket(buf.m_130066_(InteractionHand.class), buf.m_130242_());
    }

    public static void handle(ApplyHeraldryPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        // enqueueWork moves the body onto the server's main thread, so item and nation state are
        // never changed from the network thread.
        c.enqueueWork(() -> {
            ServerPlayer sp = c.getSender();
            // A missing sender means the packet did not come from a player connection, so nothing
            // is changed.
            if (sp == null) return;
            ItemStack stack = sp.m_21120_(pkt.hand());
            if (!(stack.m_41720_() instanceof BannerItem)) return;   // safety: only apply data to a banner

            // Unpacking happens only after the banner check, so a held item that is not a banner
            // leaves the packed value unused.
            HeraldryData data = HeraldryData.unpack(pkt.packed());
            BannerItem.set(stack, data);
            HeraldryManager.applyToPlayerNation(sp, data);
            sp.m_5661_(Component.m_237115_("msg.crownfall.heraldry.applied"), true);
        });
        // Marks the packet handled straight away; the queued work still runs later.
        c.setPacketHandled(true);
    }
}
