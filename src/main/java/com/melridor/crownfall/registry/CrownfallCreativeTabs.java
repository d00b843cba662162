/*
 * Registers one creative tab under the crownfall namespace, built with a translation-key
 * component, a supplier of a gold crown stack and a callback that passes the mod's items to an
 * output. The callback adds items in a fixed order grouped by feature, then each artifact in
 * CrownfallItems.ARTIFACTS in that map's iteration order, then the ores and the mint last.
 */
package com.melridor.crownfall.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class CrownfallCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> TABS =
        DeferredRegister.create(Registries.f_279569_, "crownfall");

    /**
     * The builder and the lambdas inside it call get() on item entries, so they must only run
     * after item registration; the deferred register runs this supplier only when it fires.
     */
    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main",
        () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.crownfall.main"))
            .m_257737_(() -> new ItemStack(CrownfallItems.GOLD_CROWN.get()))
            .m_257501_((parameters, output) -> {
                // Economy
                output.m_246326_(CrownfallItems.COPPER_PENNY.get());
                output.m_246326_(CrownfallItems.SILVER_GROAT.get());
                output.m_246326_(CrownfallItems.GOLD_CROWN.get());
                output.m_246326_(CrownfallItems.COIN_PURSE.get());
                output.m_246326_(CrownfallItems.RAW_SILVER.get());
                output.m_246326_(CrownfallItems.SILVER_INGOT.get());
                // Authority & war
                output.m_246326_(CrownfallItems.CHARTER.get());
                output.m_246326_(CrownfallItems.MARSHALS_BATON.get());
                output.m_246326_(CrownfallItems.WAR_HORN.get());
                // Structures
                output.m_246326_(CrownfallItems.BARRACKS.get());
                output.m_246326_(CrownfallItems.MUSTER_POST.get());
                output.m_246326_(CrownfallItems.CLAIM_FLAG.get());
                output.m_246326_(CrownfallItems.BOUNTY_BOARD.get());
                output.m_246326_(CrownfallItems.TAVERN.get());
                // Tavern
                output.m_246326_(CrownfallItems.ALE.get());
                output.m_246326_(CrownfallItems.MEAD.get());
                output.m_246326_(CrownfallItems.WINE.get());
                // Banner and chronicle book sit in the tavern group next to the drinks, not with
                // the structures.
                output.m_246326_(CrownfallItems.BANNER.get());
                output.m_246326_(CrownfallItems.CHRONICLE_BOOK.get());
                // Maritime
                output.m_246326_(CrownfallItems.DOCKS.get());
                // The docks block item leads the maritime group, ahead of the two kits.
                output.m_246326_(CrownfallItems.TRANSPORT_COG_KIT.get());
                output.m_246326_(CrownfallItems.WAR_GALLEY_KIT.get());
                // War engines
                output.m_246326_(CrownfallItems.TREBUCHET_KIT.get());
                output.m_246326_(CrownfallItems.MANGONEL_KIT.get());
                output.m_246326_(CrownfallItems.BALLISTA_KIT.get());
                output.m_246326_(CrownfallItems.BATTERING_RAM_KIT.get());
                output.m_246326_(CrownfallItems.SIEGE_TOWER_KIT.get());
                // Artifacts
                CrownfallItems.ARTIFACTS.values().forEach(artifact -> output.m_246326_(artifact.get()));
                // Ores and mint
                output.m_246326_(CrownfallItems.SILVER_ORE.get());
                output.m_246326_(CrownfallItems.DEEPSLATE_SILVER_ORE.get());
                // The mint follows the ores, so moving a line here only changes where its item
                // falls in the callback's order.
                output.m_246326_(CrownfallItems.MINT.get());
            })
            .m_257652_());

    private CrownfallCreativeTabs() {}
}
