/*
 * Registers the mod's client-side pieces: the map key mapping, the menu screen factories, the
 * banner's model predicate and tint colours, and the entity renderers. The outer class listens on
 * the mod bus. The nested KeyInput class names no bus, so it is subscribed to the default Forge
 * bus and checks MAP_KEY on every client tick. Screens and the item property are registered inside
 * enqueueWork so they run on the main thread. Both banner hooks read HeraldryData through
 * BannerItem.get.
 */
package com.melridor.crownfall.client;

import com.melridor.crownfall.Crownfall;
import com.melridor.crownfall.client.render.CaravanRenderer;
import com.melridor.crownfall.client.render.CrownfallMonsterRenderer;
import com.melridor.crownfall.client.render.FolkRenderer;
import com.melridor.crownfall.client.render.RemainsRenderer;
import com.melridor.crownfall.client.render.ShipRenderer;
import com.melridor.crownfall.client.render.SiegeEngineRenderer;
import com.melridor.crownfall.client.render.SoldierRenderer;
import com.melridor.crownfall.client.screen.BarracksScreen;
import com.melridor.crownfall.client.screen.CoinPurseScreen;
import com.melridor.crownfall.client.screen.HeraldryScreen;
import com.melridor.crownfall.client.screen.MintScreen;
import com.melridor.crownfall.client.screen.TavernScreen;
import com.melridor.crownfall.heraldry.BannerItem;
import com.melridor.crownfall.heraldry.HeraldryData;
import com.melridor.crownfall.network.CrownfallNetwork;
import com.melridor.crownfall.network.RequestMapPacket;
import com.melridor.crownfall.registry.CrownfallEntities;
import com.melridor.crownfall.registry.CrownfallItems;
import com.melridor.crownfall.registry.CrownfallMenus;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** Client-only registrations: menu screens, entity renderers and the map key. Subscribed on the
 *  mod bus; the `@Mod.EventBusSubscriber` annotation keeps it off dedicated servers.
 */
@Mod.EventBusSubscriber(modid = Crownfall.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class CrownfallClientSetup {

    /** Opens the political map; M by default (GLFW key code 77). */
    public static final KeyMapping MAP_KEY = new KeyMapping("key.crownfall.map", 77, "key.categories.crownfall");

    private CrownfallClientSetup() {}

    @SubscribeEvent
    public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        // Registering MAP_KEY through this event is what adds it to the game's key mappings.
        event.register(MAP_KEY);
    }

    /** Each press of the map key asks the server for a fresh snapshot; MapSyncPacket then opens the map. */
    @Mod.EventBusSubscriber(modid = Crownfall.MODID, value = Dist.CLIENT)
    public static final class KeyInput {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // The phase check limits this to the END half of each tick. The loop sends one
            // RequestMapPacket(false) for each true result of m_90859_ and stops at the first
            // false.
            while (event.phase == TickEvent.Phase.END && MAP_KEY.m_90859_()) {
                CrownfallNetwork.CHANNEL.sendToServer(new RequestMapPacket(false));
            }
        }
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            // The coin purse uses an explicit lambda and the other menus use a constructor
            // reference; both pass menu, inventory and title to the screen constructor.
            MenuScreens.m_96206_(CrownfallMenus.COIN_PURSE.get(),
                    (menu, inventory, title) -> new CoinPurseScreen(menu, inventory, title));
            MenuScreens.m_96206_(CrownfallMenus.MINT.get(),
                    MintScreen::new);
            MenuScreens.m_96206_(CrownfallMenus.BARRACKS.get(),
                    BarracksScreen::new);
            MenuScreens.m_96206_(CrownfallMenus.TAVERN.get(),
                    TavernScreen::new);
            MenuScreens.m_96206_(CrownfallMenus.HERALDRY.get(),
                    HeraldryScreen::new);

            // Drive the banner item model's `charge` predicate from each
            // stack's HeraldryData: the predicate value is the ordinal of
            // the banner's charge.
            ItemProperties.register(CrownfallItems.BANNER.get(),
                    ResourceLocation.fromNamespaceAndPath(Crownfall.MODID, "charge"),
                    (stack, level, entity, seed) ->
                            BannerItem.get(stack).charge().ordinal());
        });
    }

    /** Tints the banner's `field` and `charge` model layers from its
     *  {@link HeraldryData#field()} / {@link HeraldryData#chargeColor()}. */
    @SubscribeEvent
    public static void onRegisterItemColors(RegisterColorHandlersEvent.Item event) {
        event.register((stack, tintIndex) -> {
            // The lambda calls BannerItem.get on every tint lookup, so each layer reads
            // HeraldryData from the stack again.
            HeraldryData hd = BannerItem.get(stack);
            // OR-ing in 0xff000000 forces full alpha over the rgb value; a field rgb of 0x3366cc
            // gives 0xff3366cc. Tint index 0 takes the field colour and every other index takes
            // the charge colour.
            return 0xff000000
                    | (tintIndex == 0 ? hd.field().rgb() : hd.chargeColor().rgb());
        }, CrownfallItems.BANNER.get());
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // FOLK and WORKER share the same FolkRenderer.
        event.registerEntityRenderer(CrownfallEntities.FOLK.get(), FolkRenderer::new);
        event.registerEntityRenderer(CrownfallEntities.WORKER.get(), FolkRenderer::new);
        event.registerEntityRenderer(CrownfallEntities.SOLDIER.get(), SoldierRenderer::new);
        event.registerEntityRenderer(CrownfallEntities.SIEGE_ENGINE.get(), SiegeEngineRenderer::new);
        // Siege projectiles are drawn as a thrown item at scale 1.6 with the full-bright flag off.
        event.registerEntityRenderer(CrownfallEntities.SIEGE_PROJECTILE.get(),
                ctx -> new ThrownItemRenderer(ctx, 1.6f, false));
        event.registerEntityRenderer(CrownfallEntities.REMAINS.get(), RemainsRenderer::new);
        event.registerEntityRenderer(CrownfallEntities.MONSTER.get(), CrownfallMonsterRenderer::new);
        event.registerEntityRenderer(CrownfallEntities.CARAVAN.get(),
                ctx -> new CaravanRenderer(ctx));
        event.registerEntityRenderer(CrownfallEntities.SHIP.get(),
                ctx -> new ShipRenderer(ctx));
    }
}
