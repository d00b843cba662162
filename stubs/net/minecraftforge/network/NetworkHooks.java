// Stand-in for Forge's NetworkHooks: only what Crownfall calls.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHooks {
    /** Opens the menu on the server; the connected client builds its menu from the extra data and opens the registered screen. */
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
        // Unlike Forge, this skips the client-side level check, the size limit on the extra data,
        // initMenu and posting PlayerContainerEvent.Open. The extra data is written only when the
        // in-process client is the target.
        player.m_6915_();
        int id = player.m_9217_();
        AbstractContainerMenu menu = containerSupplier.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        player.f_36096_ = menu;
        if (player != SimpleChannel.standinConnected) return;
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(buf);
        Component title = containerSupplier.m_5446_();
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> openOnClient(menu.m_6772_(), id, buf, title));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void openOnClient(MenuType<?> type, int id, FriendlyByteBuf buf, Component title) {
        Minecraft mc = Minecraft.m_91087_();
        Player local = mc.f_91074_;
        if (local == null || type == null) return;
        AbstractContainerMenu menu = type.create(id, local.m_150109_(), buf);
        local.f_36096_ = menu;
        MenuScreens.ScreenConstructor constructor = MenuScreens.getScreenFactory((MenuType) type);
        if (constructor != null) mc.m_91152_(constructor.m_96214_(menu, local.m_150109_(), title));
    }
}
