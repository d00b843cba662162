/*
 * Generates item models for the Crownfall items, each a flat sprite on the item/generated parent.
 * registerModels lists the fixed items one by one and every artifact item from
 * CrownfallItems.ARTIFACTS. It then builds the heraldic banner, whose base model picks a
 * per-charge model through an override predicate. The per-charge models are built in a first loop
 * so the base model's overrides, built in a second loop, can refer to them as existing files.
 */
package com.melridor.crownfall.data;

import com.melridor.crownfall.heraldry.Charge;
import com.melridor.crownfall.registry.CrownfallItems;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.model.generators.ItemModelBuilder;
import net.minecraftforge.client.model.generators.ItemModelProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

/** Item models — every item renders with the generic {@code item/generated} parent. */
public final class CrownfallItemModelProvider extends ItemModelProvider {
    public CrownfallItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "crownfall", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        // basicItem takes the texture from item/<registry path>, for example item/copper_penny, so
        // each item needs a texture under that name.
        basicItem(CrownfallItems.COPPER_PENNY.get());
        basicItem(CrownfallItems.SILVER_GROAT.get());
        basicItem(CrownfallItems.GOLD_CROWN.get());
        basicItem(CrownfallItems.COIN_PURSE.get());
        basicItem(CrownfallItems.RAW_SILVER.get());
        basicItem(CrownfallItems.SILVER_INGOT.get());
        basicItem(CrownfallItems.CHARTER.get());
        basicItem(CrownfallItems.MARSHALS_BATON.get());
        basicItem(CrownfallItems.WAR_HORN.get());
        basicItem(CrownfallItems.TREBUCHET_KIT.get());
        basicItem(CrownfallItems.MANGONEL_KIT.get());
        basicItem(CrownfallItems.BALLISTA_KIT.get());
        basicItem(CrownfallItems.BATTERING_RAM_KIT.get());
        basicItem(CrownfallItems.SIEGE_TOWER_KIT.get());
        // Covers every entry in the artifact map, so adding an artifact there needs no extra line
        // here.
        CrownfallItems.ARTIFACTS.values().forEach(item -> basicItem(item.get()));
        basicItem(CrownfallItems.ALE.get());
        basicItem(CrownfallItems.MEAD.get());
        basicItem(CrownfallItems.WINE.get());
        basicItem(CrownfallItems.TRANSPORT_COG_KIT.get());
        basicItem(CrownfallItems.WAR_GALLEY_KIT.get());
        basicItem(CrownfallItems.CHRONICLE_BOOK.get());
        heraldryBanner();
    }

    /**
     * The heraldic banner. Each charge gets its own item model layered over the
     * shared field texture (the plain charge has no second layer), and the base
     * banner model selects among them through the {@code crownfall:charge}
     * override predicate, keyed by the charge's ordinal.
     */
    private void heraldryBanner() {
        // Predicate id checked by each override; the value it is compared against is the charge's
        // ordinal.
        ResourceLocation chargeProp = ResourceLocation.fromNamespaceAndPath("crownfall", "charge");
        for (Charge charge : Charge.values()) {
            // One model per charge, named banner_ plus the charge id, with the shared field
            // texture as its bottom layer.
            ItemModelBuilder model = withExistingParent("banner_" + charge.id(), "item/generated")
                    .texture("layer0", modLoc("item/heraldry/field"));
            // PLAIN keeps only the field layer; any other charge adds its own charge texture as
            // layer1 on top.
            if (charge != Charge.PLAIN) {
                model.texture("layer1", modLoc("item/heraldry/charge_" + charge.id()));
            }
        }
        ItemModelBuilder base = withExistingParent("banner", "item/generated")
                .texture("layer0", modLoc("item/heraldry/field"));
        // Overrides match when the predicate value is at least the threshold, and the last match
        // wins. Adding them in ordinal order therefore makes a predicate value of 2 select the
        // third charge's model. Reordering the Charge constants changes which value shows which
        // model.
        for (Charge charge : Charge.values()) {
            base.override()
                    .predicate(chargeProp, charge.ordinal())
                    .model(getExistingFile(modLoc("item/banner_" + charge.id())))
                    .end();
        }
    }
}
