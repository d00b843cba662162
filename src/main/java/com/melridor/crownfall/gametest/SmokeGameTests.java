package com.melridor.crownfall.gametest;

import com.melridor.crownfall.registry.CrownfallCreativeTabs;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * Smoke tests proving the GameTest harness is wired and the mod loads.
 */
@GameTestHolder("crownfall")
public final class SmokeGameTests {

    private SmokeGameTests() {
    }

    /** Proves the harness runs, the mod is loaded and its creative tab is registered. */
    @PrefixGameTestTemplate(false)
    @GameTest(m_177046_ = "empty")
    public static void mod_loads(GameTestHelper helper) {
        // The mod id string must match the one given on each test holder.
        helper.m_246336_(ModList.get().isLoaded("crownfall"), "crownfall mod is not loaded");
        helper.m_246336_(CrownfallCreativeTabs.MAIN.isPresent(), "crownfall creative tab is not registered");
        helper.m_177412_();
    }
}
