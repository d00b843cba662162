/*
 * Boots the mod when the loader constructs it. The constructor attaches every DeferredRegister to
 * the mod event bus, subscribes commonSetup and registers the server, client and common config
 * specs. Network setup waits until commonSetup instead of running in the constructor. MODID is the
 * namespace that other classes reuse, and LOGGER is one static logger shared across the mod.
 */
package com.melridor.crownfall;

import com.mojang.logging.LogUtils;
import com.melridor.crownfall.config.CrownfallClientConfig;
import com.melridor.crownfall.config.CrownfallCommonConfig;
import com.melridor.crownfall.config.CrownfallServerConfig;
import com.melridor.crownfall.network.CrownfallNetwork;
import com.melridor.crownfall.registry.CrownfallBlockEntities;
import com.melridor.crownfall.registry.CrownfallBlocks;
import com.melridor.crownfall.registry.CrownfallCreativeTabs;
import com.melridor.crownfall.registry.CrownfallEntities;
import com.melridor.crownfall.registry.CrownfallItems;
import com.melridor.crownfall.registry.CrownfallMenus;
import com.melridor.crownfall.worldgen.CrownfallBiomeModifiers;
import com.melridor.crownfall.worldgen.earth.EarthWorldgenRegistry;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/** Mod entry point. All registries and network packets are wired here. */
@Mod(Crownfall.MODID)
public final class Crownfall {

    public static final String MODID = "crownfall";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Registration has to happen here, while the mod is being constructed, so each
     * DeferredRegister is on the mod bus before the registry events it listens for are fired.
     */
    public Crownfall(FMLJavaModLoadingContext context) {
        IEventBus modBus = context.getModEventBus();

        // DeferredRegister hookups.
        CrownfallBlocks.BLOCKS.register(modBus);
        CrownfallItems.ITEMS.register(modBus);
        CrownfallCreativeTabs.TABS.register(modBus);
        CrownfallMenus.MENUS.register(modBus);
        CrownfallEntities.ENTITIES.register(modBus);
        CrownfallBlockEntities.BLOCK_ENTITIES.register(modBus);
        CrownfallBiomeModifiers.SERIALIZERS.register(modBus);
        EarthWorldgenRegistry.CHUNK_GENERATORS.register(modBus);
        EarthWorldgenRegistry.BIOME_SOURCES.register(modBus);

        modBus.addListener(this::commonSetup);

        context.registerConfig(ModConfig.Type.SERVER, CrownfallServerConfig.SPEC);
        context.registerConfig(ModConfig.Type.CLIENT, CrownfallClientConfig.SPEC);
        context.registerConfig(ModConfig.Type.COMMON, CrownfallCommonConfig.SPEC);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs CrownfallNetwork::init on the main thread after the setup event has
        // been dispatched, not on the parallel thread that delivers the event.
        event.enqueueWork(CrownfallNetwork::init);
    }
}
