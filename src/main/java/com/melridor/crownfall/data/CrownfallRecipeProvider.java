/*
 * Registers the mod's crafting and cooking recipes with the recipe generator. Each builder gets
 * its ingredients and an unlock criterion tied to one ingredient, then saves into the consumer
 * passed to the build method. Two helpers cover repeated shapes: one emits a smelting and a
 * blasting recipe to silver ingots for a given input, and the other a shapeless siege-engine kit
 * from counts of two ingredients plus a fixed third. Recipes saved without an explicit id are
 * keyed by their result item, so a second recipe for the same result would need its own id.
 */
package com.melridor.crownfall.data;

import com.melridor.crownfall.registry.CrownfallItems;

import java.util.function.Consumer;

import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.data.recipes.SimpleCookingRecipeBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

/**
 * Crafting, smelting and blasting recipes for Crownfall items: silver ores
 * into ingots, army gear, siege engine kits and settlement furniture.
 */
public final class CrownfallRecipeProvider extends RecipeProvider {

    public CrownfallRecipeProvider(PackOutput output) {
        super(output);
    }

    /**
     * All recipes come from this one method; each save call hands a finished recipe to out, which
     * the generator collects and writes.
     */
    @Override
    protected void m_245200_(Consumer<FinishedRecipe> out) {
        // ── Silver processing ──────────────────────────────────────────
        smeltAndBlast(out, CrownfallItems.RAW_SILVER.get(), "raw_silver");
        // The three silver inputs each get two cooking recipes, six in all, with the same result;
        // distinct path strings keep their ids apart.
        smeltAndBlast(out, CrownfallItems.SILVER_ORE.get(), "silver_ore");
        smeltAndBlast(out, CrownfallItems.DEEPSLATE_SILVER_ORE.get(), "deepslate_silver_ore");

        // ── Army gear ──────────────────────────────────────────────────
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.TOOLS, CrownfallItems.COIN_PURSE.get())
                .m_126211_(Items.f_42454_, 3).m_126209_(Items.f_42401_)
                .m_126132_("has_leather", m_125977_(Items.f_42454_)).m_176498_(out);

        // Pattern rows are read top to bottom, and each character maps to the ingredient bound by
        // the key calls that follow. All rows must have the same width.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.DECORATIONS, CrownfallItems.MINT.get())
                .m_126130_("CCC").m_126130_("SIS").m_126130_("SSS")
                .m_126127_('C', Items.f_151052_).m_126127_('I', Items.f_42416_)
                .m_126127_('S', Items.f_41905_)
                .m_126132_("has_copper", m_125977_(Items.f_151052_)).m_176498_(out);

        ShapedRecipeBuilder.m_245327_(RecipeCategory.DECORATIONS, CrownfallItems.BARRACKS.get())
                .m_126130_("III").m_126130_("PSP").m_126130_("PPP")
                .m_126127_('I', Items.f_42416_).m_126127_('P', Items.f_42647_)
                .m_126127_('S', Items.f_42383_)
                .m_126132_("has_iron", m_125977_(Items.f_42416_)).m_176498_(out);

        // A pattern one column wide and three tall, so it can be placed in any column of a 3x3
        // grid.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.DECORATIONS, CrownfallItems.MUSTER_POST.get())
                .m_126130_("W").m_126130_("F").m_126130_("S")
                .m_126127_('W', Items.f_41870_).m_126127_('F', Items.f_42038_)
                .m_126127_('S', Items.f_41905_)
                .m_126132_("has_fence", m_125977_(Items.f_42038_)).m_176498_(out);

        ShapedRecipeBuilder.m_245327_(RecipeCategory.TOOLS, CrownfallItems.MARSHALS_BATON.get())
                .m_126130_("G").m_126130_("T").m_126130_("T")
                .m_126127_('G', Items.f_42417_).m_126127_('T', Items.f_42398_)
                .m_126132_("has_gold", m_125977_(Items.f_42417_)).m_176498_(out);

        // Shapeless: three of the first item and one of the second, in any arrangement on the
        // grid.
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.TOOLS, CrownfallItems.WAR_HORN.get())
                .m_126211_(Items.f_151052_, 3).m_126209_(Items.f_42401_)
                .m_126132_("has_copper", m_125977_(Items.f_151052_)).m_176498_(out);

        // ── Siege engine kits ──────────────────────────────────────────
        engineKit(out, CrownfallItems.TREBUCHET_KIT.get(), 4, 2);
        // With the fixed two of the third ingredient, the trebuchet kit needs 4 + 2 + 2 = 8 items
        // and the siege tower kit 5 + 1 + 2 = 8, both within the nine grid slots.
        engineKit(out, CrownfallItems.MANGONEL_KIT.get(), 3, 1);
        engineKit(out, CrownfallItems.BALLISTA_KIT.get(), 2, 1);
        engineKit(out, CrownfallItems.BATTERING_RAM_KIT.get(), 3, 2);
        engineKit(out, CrownfallItems.SIEGE_TOWER_KIT.get(), 5, 1);

        // ── Station books ──────────────────────────────────────────────
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.MISC, CrownfallItems.CHRONICLE_BOOK.get())
                .m_126209_(Items.f_42517_).m_126209_(Items.f_42587_)
                .m_126132_("has_book", m_125977_(Items.f_42517_)).m_176498_(out);

        // ── Settlement furniture ───────────────────────────────────────
        ShapedRecipeBuilder.m_245327_(RecipeCategory.DECORATIONS, CrownfallItems.BANNER.get())
                .m_126130_("WWW").m_126130_("WWW").m_126130_(" S ")
                .m_126127_('W', Items.f_41870_).m_126127_('S', Items.f_42398_)
                .m_126132_("has_wool", m_125977_(Items.f_41870_)).m_176498_(out);

        // Only two rows, so this recipe fills a 3x2 area and can sit in either the upper or lower
        // two rows of the grid.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.DECORATIONS, CrownfallItems.DOCKS.get())
                .m_126130_("PPP").m_126130_("LLL")
                .m_126127_('P', Items.f_42647_).m_126127_('L', Items.f_41837_)
                .m_126132_("has_planks", m_125977_(Items.f_42647_)).m_176498_(out);

        // Ship hulls.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.TRANSPORTATION, CrownfallItems.TRANSPORT_COG_KIT.get())
                .m_126130_("WSW").m_126130_("LLL").m_126130_("LLL")
                .m_126127_('L', Items.f_41837_).m_126127_('W', Items.f_41870_).m_126127_('S', Items.f_42401_)
                .m_126132_("has_wool", m_125977_(Items.f_41870_)).m_176498_(out);
        // Differs from the cog kit above in its top row's outer two slots, so the two hull recipes
        // never match the same grid.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.TRANSPORTATION, CrownfallItems.WAR_GALLEY_KIT.get())
                .m_126130_("ISI").m_126130_("LLL").m_126130_("LLL")
                .m_126127_('L', Items.f_41837_).m_126127_('I', Items.f_42416_).m_126127_('S', Items.f_42401_)
                .m_126132_("has_iron", m_125977_(Items.f_42416_)).m_176498_(out);

        ShapedRecipeBuilder.m_245327_(RecipeCategory.DECORATIONS, CrownfallItems.TAVERN.get())
                .m_126130_("PPP").m_126130_("PBP").m_126130_("PPP")
                .m_126127_('P', Items.f_42647_).m_126127_('B', Items.f_42590_)
                .m_126132_("has_bottle", m_125977_(Items.f_42590_)).m_176498_(out);

        // The spaces in the bottom row mark slots that must stay empty for the recipe to match.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.DECORATIONS, CrownfallItems.BOUNTY_BOARD.get())
                .m_126130_("PPP").m_126130_("PMP").m_126130_(" F ")
                .m_126127_('P', Items.f_42647_).m_126127_('M', Items.f_42676_).m_126127_('F', Items.f_42038_)
                .m_126132_("has_map", m_125977_(Items.f_42676_)).m_176498_(out);

        // Same one-column shape as the muster post, but all three slots use different items, so
        // the two patterns never match the same grid.
        ShapedRecipeBuilder.m_245327_(RecipeCategory.DECORATIONS, CrownfallItems.CLAIM_FLAG.get())
                .m_126130_("W").m_126130_("G").m_126130_("F")
                .m_126127_('W', Items.f_41937_).m_126127_('G', Items.f_42417_).m_126127_('F', Items.f_42038_)
                .m_126132_("has_gold", m_125977_(Items.f_42417_)).m_176498_(out);
    }

    /**
     * Builds a shapeless combat recipe from logs of the first item, ironIngots of the second and
     * always two of the third. A crafting grid has nine slots, so logs + ironIngots must stay at
     * or below seven. Every kit uses the same unlock criterion.
     */
    private static void engineKit(Consumer<FinishedRecipe> out, ItemLike kit,
            int logs, int ironIngots) {
        ShapelessRecipeBuilder.m_245498_(RecipeCategory.COMBAT, kit)
                .m_126211_(Items.f_41837_, logs).m_126211_(Items.f_42416_, ironIngots)
                .m_126211_(Items.f_42401_, 2)
                .m_126132_("has_iron", m_125977_(Items.f_42416_)).m_176498_(out);
    }

    /**
     * Emits two cooking recipes for one input, both giving a silver ingot and 0.7 experience: the
     * 200-tick one is saved as silver_ingot_from_smelting_<path> and the 100-tick one as
     * silver_ingot_from_blasting_<path>. Explicit ids are needed because both share a result item,
     * so the result-based default id would repeat. For example, path "silver_ore" yields
     * crownfall:silver_ingot_from_smelting_silver_ore and the unlock criterion "has_silver_ore".
     */
    private static void smeltAndBlast(Consumer<FinishedRecipe> out, ItemLike input,
            String path) {
        SimpleCookingRecipeBuilder.m_246179_(Ingredient.m_43929_(input), RecipeCategory.MISC,
                        CrownfallItems.SILVER_INGOT.get(), 0.7f, 200)
                .m_126132_("has_" + path, m_125977_(input))
                .m_126140_(out, ResourceLocation.fromNamespaceAndPath("crownfall",
                        "silver_ingot_from_smelting_" + path));
        SimpleCookingRecipeBuilder.m_245681_(Ingredient.m_43929_(input), RecipeCategory.MISC,
                        CrownfallItems.SILVER_INGOT.get(), 0.7f, 100)
                .m_126132_("has_" + path, m_125977_(input))
                .m_126140_(out, ResourceLocation.fromNamespaceAndPath("crownfall",
                        "silver_ingot_from_blasting_" + path));
    }
}
