/*
 * Checks mod startup on one TestHost that @BeforeAll starts once for the class. The first test
 * checks that the mod is loaded and that its tab, item, block and entity attribute are registered,
 * and that the server config file was written. It then shows that a second server reads its own
 * world's config, and that reloading the first world's config brings its value back. The second
 * test sends a map request from the client and checks that the political map screen opens and
 * prints through the console verbs.
 */
package com.melridor.crownfall;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.melridor.crownfall.client.screen.PoliticalMapScreen;
import com.melridor.crownfall.config.CrownfallServerConfig;
import com.melridor.crownfall.network.CrownfallNetwork;
import com.melridor.crownfall.network.RequestMapPacket;
import com.melridor.crownfall.registry.CrownfallBlocks;
import com.melridor.crownfall.registry.CrownfallCreativeTabs;
import com.melridor.crownfall.registry.CrownfallEntities;
import com.melridor.crownfall.registry.CrownfallItems;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import standin.HostServer;
import standin.ModLoader;

class StartTest {
    @TempDir static Path dir;
    static TestHost host;

    @BeforeAll
    static void start() { host = TestHost.start(dir); }

    @Test
    void start1_modLoadsRegistriesFilledConfigsRead() throws Exception {
        assertTrue(ModList.get().isLoaded("crownfall"));
        assertTrue(CrownfallCreativeTabs.MAIN.isPresent());
        // assertSame demands the very instance in the registry, not just an equal object, so a
        // second registration of the same id would fail here.
        assertSame(CrownfallItems.COIN_PURSE.get(), ForgeRegistries.ITEMS.getValue(CrownfallItems.COIN_PURSE.getId()));
        assertSame(CrownfallBlocks.SILVER_ORE.get(), BuiltInRegistries.f_256975_.m_7745_(CrownfallBlocks.SILVER_ORE.getId()));
        // A fresh soldier made in the server's level must report 4.0 for that attribute, so its
        // base attributes were attached when the entity type was registered.
        assertEquals(4.0, CrownfallEntities.SOLDIER.get().m_20615_(host.server.m_129783_()).m_21133_(Attributes.f_22281_));
        assertTrue(Files.exists(dir.resolve("world/serverconfig/crownfall-server.toml")));

        Path other = dir.resolve("other");
        Files.createDirectories(other.resolve("serverconfig"));
        // Only strategicBudgetMs is set, to 7, and the file is written before HostServer.start so
        // the new server reads it on start.
        Files.writeString(other.resolve("serverconfig/crownfall-server.toml"), "[simulation]\nstrategicBudgetMs = 7\n");
        HostServer.start(other, Dist.CLIENT);
        assertEquals(7, CrownfallServerConfig.STRATEGIC_BUDGET_MS.get());
        ModLoader.loadServerConfig(dir.resolve("world"));
        // Reloading the first world's config switches the shared value back to that file's 2,
        // which shows the value follows whichever world's file was loaded last.
        assertEquals(2, CrownfallServerConfig.STRATEGIC_BUDGET_MS.get());
    }

    @Test
    void start2_packetsCrossSides() {
        // Seven message types are expected on the channel, so adding or removing a packet class
        // means changing this count.
        assertEquals(7, CrownfallNetwork.CHANNEL.getMessages().size());
        Minecraft.m_91087_().m_91152_(null);
        CrownfallNetwork.CHANNEL.sendToServer(new RequestMapPacket(false));
        // Nothing is ticked between the send and this check, so the request and its reply must
        // complete inside sendToServer on this host.
        assertInstanceOf(PoliticalMapScreen.class, Minecraft.m_91087_().f_91080_);
        assertTrue(host.verbs("screen").startsWith("screen PoliticalMapScreen"));
    }
}
