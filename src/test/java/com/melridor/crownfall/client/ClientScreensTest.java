/*
 * Drives the client screens through TestHost.verbs, the way the console reaches them: close, key,
 * hold, use, press and screen. It then checks the printed screen text, pixels of the baked map
 * texture, guide paging, container screens, and the renderers, item colours and item properties.
 * All tests share one world and run in no fixed order, so most begin with "close" to clear any
 * screen an earlier test left open.
 */
package com.melridor.crownfall.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.melridor.crownfall.TestHost;
import com.melridor.crownfall.client.map.ClientMapCache;
import com.melridor.crownfall.heraldry.BannerItem;
import com.melridor.crownfall.heraldry.Charge;
import com.melridor.crownfall.heraldry.Division;
import com.melridor.crownfall.heraldry.HeraldryData;
import com.melridor.crownfall.heraldry.Tincture;
import com.melridor.crownfall.military.SoldierEntity;
import com.melridor.crownfall.network.MapSyncPacket;
import com.melridor.crownfall.registry.CrownfallEntities;
import com.melridor.crownfall.registry.CrownfallItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** The client screens as the console reaches them (screen, press, key), on one world. */
class ClientScreensTest {
    @TempDir static Path dir;
    static TestHost host;
    /**
     * The political map is baked into a texture under this location, and mapTexture looks it up
     * and casts it to DynamicTexture.
     */
    static final ResourceLocation MAP = ResourceLocation.fromNamespaceAndPath("crownfall", "political_map");

    @BeforeAll
    static void start() { host = TestHost.start(dir); }

    private static DynamicTexture mapTexture() { return (DynamicTexture) Minecraft.m_91087_().m_91097_().m_118506_(MAP); }

    @Test
    void ui1_mapKeySendsRequestAndOpensTheBakedMap() {
        // Closes any open screen, presses the map key, then prints the current screen, so the
        // output holds the map screen's title, image line and nation names.
        String out = host.verbs("close", "key m", "screen");
        assertTrue(out.contains("screen PoliticalMapScreen: The Known World"), out);
        assertTrue(out.contains("image crownfall:political_map 200x200 of 384x384 pixels"), out);
        MapSyncPacket.NationInfo nation = ClientMapCache.getMap().nations().get(0);
        assertTrue(out.contains(nation.name()), out);
        // the pixel under the nation's capital is baked in its colour (ABGR)
        int px = (nation.capitalX() + 12000) * 384 / 24000, py = (nation.capitalZ() + 12000) * 384 / 24000, c = nation.color();
        // The expected pixel swaps the low and high colour bytes and sets full alpha. For example,
        // colour 0x112233 is expected as 0xFF332211.
        assertEquals(0xFF000000 | (c & 0xFF) << 16 | (c & 0xFF00) | (c >> 16 & 0xFF), mapTexture().m_117991_().m_84985_(px, py));
    }

    @Test
    void map_newSnapshotUpdatesTheOpenScreenInPlace() {
        // Opens the map once so that the screen object and its texture can be kept for comparison
        // after a second snapshot arrives.
        host.verbs("close", "/crownfall map");
        Object screen = Minecraft.m_91087_().f_91080_;
        DynamicTexture first = mapTexture();
        long day = host.state().getEngine(host.server).getDay();
        // Advancing the engine two days and asking for the map again must reuse the open screen,
        // show the day two later, and close the first texture, whose pixels then read null.
        String out = host.verbs("/crownfall debug tickengine 2", "/crownfall map", "screen");
        assertSame(screen, Minecraft.m_91087_().f_91080_);
        assertTrue(out.contains("Day " + (day + 2)), out);
        assertNull(first.m_117991_(), "the old texture is closed");
        assertTrue(mapTexture() != first && mapTexture().m_117991_() != null);
    }

    @Test
    void ui2_chronicleScreenListsDatedEntries() {
        // Adds an entry directly with a translation key and two arguments, and the regex then
        // expects a bracketed number before the translated line.
        host.state().addChronicle(host.server, "chronicle.crownfall.war_declared", "Aldmark", "Bravance");
        String out = host.verbs("close", "/crownfall chronicle", "screen");
        assertTrue(out.contains("screen ChronicleScreen: Chronicle"), out);
        assertTrue(out.matches("(?s).*\\n  \\[\\d+] Aldmark declares war on Bravance!\\n.*"), out);
    }

    /** Gives the player one crownfall item and returns the verb that holds it. */
    private static String give(String id) {
        host.verbs("/give Dev crownfall:" + id);
        Inventory inv = host.player.m_150109_();
        // Scans every slot and compares only the registry path, so an item with the same path from
        // another namespace would also match. It returns the "hold" verb for the first slot found
        // and throws an AssertionError if none holds the item.
        for (int i = 0; i < inv.m_6643_(); i++) if (ForgeRegistries.ITEMS.getKey(inv.m_8020_(i).m_41720_()).m_135815_().equals(id)) return "hold " + i;
        throw new AssertionError("no " + id);
    }

    @Test
    void ui3_chronicleBookOpensTheGuideWithItsButtons() {
        // Uses the book, prints the guide, presses button 2 (">") and prints again, so the output
        // shows page 1 of 10 followed by page 2.
        String out = host.verbs("close", give("chronicle_book"), "use", "screen", "press 2", "screen");
        assertTrue(out.contains("screen ChronicleGuideScreen: The Chronicle\n  Crownfall\n  1 / 10"), out);
        assertTrue(out.contains("  [1] <\n  [2] >\n  [3] Close"), out);
        assertTrue(out.contains("Coin & Trade\n  2 / 10"), out);
        // Button 3 closes the guide, after which the screen verb prints only "no screen".
        assertEquals("no screen\n", host.verbs("press 3", "screen"));
    }

    @Test
    void guide_pagesStopAtTheFirstAndTheLast() {
        host.verbs("close", give("chronicle_book"), "use");
        // Pressing "<" on the first page must leave the guide on page 1.
        assertTrue(host.verbs("press 1", "screen").contains("  1 / 10"));
        // Eleven presses of ">" from page 1 would go past page 10 without a cap, and the check
        // below expects the guide to stop at 10 / 10.
        for (int i = 0; i < 11; i++) host.verbs("press 2");
        assertTrue(host.verbs("screen").contains("  10 / 10"));
    }

    @Test
    void ui4_containerScreensOpenWithTheirButtons() {
        // Items with an empty placement string open their screen from the hand. Blocks are first
        // placed by using the block at y 63, then used at y 64 to open their screen.
        String[][] cases = { // item, where it is placed (blocks), the screen and one of its buttons
            {"coin_purse", "", "CoinPurseScreen: Coin Purse", "Deposit All Coins"},
            {"banner", "", "HeraldryScreen: Heraldry Designer", "Apply"},
            {"mint", "use 10 63 5", "MintScreen: Mint", "Mint"},
            {"barracks", "use 12 63 5", "BarracksScreen: Barracks", "Archer — 8s"},
            {"tavern", "use 14 63 5", "TavernScreen: Tavern", "Hear a rumor"}};
        for (String[] c : cases) {
            // replace changes every "63" in the string, which here is only the y value, because
            // the x and z values 10, 12, 14 and 5 contain no "63". For items the empty string
            // passes through as a verb that does nothing, followed by a plain "use".
            String use = c[1].isEmpty() ? "use" : c[1].replace("63", "64");
            String out = host.verbs("close", give(c[0]), c[1], use, "screen");
            // The regex requires the button text to end its line, so a longer label that starts
            // the same way does not match.
            assertTrue(out.contains("screen " + c[2]) && out.matches("(?s).*\\[\\d+] " + c[3] + "\n.*"), out);
        }
    }

    @Test
    void ui5_renderersLayersColoursAndPropertiesAreBuilt() {
        // Maps each entity type to its renderer, and every entity type the mod registers must have
        // an entry.
        var renderers = Minecraft.m_91087_().m_91290_().f_114362_;
        CrownfallEntities.ENTITIES.getEntries().forEach(e -> assertTrue(renderers.get(e.get()) != null, "renderer for " + e.getId()));
        SoldierEntity soldier = CrownfallEntities.SOLDIER.get().m_20615_(host.player.m_284548_());
        HeraldryData arms = new HeraldryData(Tincture.AZURE, Division.PLAIN, Tincture.OR, Charge.values()[2], Tincture.OR);
        soldier.setHeraldry(arms.pack());
        List<ResourceLocation> drawn = new ArrayList<>();
        @SuppressWarnings("unchecked") EntityRenderer<SoldierEntity> r = (EntityRenderer<SoldierEntity>) renderers.get(CrownfallEntities.SOLDIER.get());
        // The buffer source records the texture of each RenderType it is asked for and returns
        // null. The check below therefore demands that a soldier with arms asks for exactly one
        // layer, the surcoat texture.
        r.m_7392_(soldier, 0f, 0f, null, (RenderType type) -> { drawn.add(type.texture); return null; }, 0);
        assertEquals(List.of(ResourceLocation.fromNamespaceAndPath("crownfall", "textures/entity/soldier/surcoat.png")), drawn);
        ItemStack banner = new ItemStack(CrownfallItems.BANNER.get());
        BannerItem.set(banner, arms);
        // Tint index 0 takes the field tincture (AZURE) and index 1 takes OR, both with the alpha
        // byte forced to 0xFF.
        assertEquals(0xFF000000 | Tincture.AZURE.rgb(), Minecraft.m_91087_().getItemColors().m_92676_(banner, 0));
        assertEquals(0xFF000000 | Tincture.OR.rgb(), Minecraft.m_91087_().getItemColors().m_92676_(banner, 1));
        // The charge property returns 2f for Charge.values()[2], matching the charge's position in
        // the enum.
        assertEquals(2f, ItemProperties.m_117829_(CrownfallItems.BANNER.get(), ResourceLocation.fromNamespaceAndPath("crownfall", "charge"))
                .m_142187_(banner, null, null, 0));
    }
}
