/*
 * Draws folk with the vanilla humanoid model and picks a skin for each entity from a table of four
 * textures built once when the class loads. The skin index comes from the entity's variant, so
 * folk with equal variants look alike.
 */
package com.melridor.crownfall.client.render;

import com.melridor.crownfall.settlement.folk.FolkEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders folk as humanoids with one of the bundled skins, picked by the entity's variant.
 */
public class FolkRenderer extends MobRenderer<FolkEntity, HumanoidModel<FolkEntity>> {

    private static final ResourceLocation[] SKINS = buildSkins();

    public FolkRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
    }

    /**
     * Builds folk_0.png through folk_3.png; the array size sets both the files expected and the
     * modulus in the skin lookup.
     */
    private static ResourceLocation[] buildSkins() {
        ResourceLocation[] skins = new ResourceLocation[4];
        for (int i = 0; i < skins.length; i++) {
            skins[i] = ResourceLocation.fromNamespaceAndPath("crownfall",
                    "textures/entity/folk/folk_" + i + ".png");
        }
        return skins;
    }

    @Override
    public ResourceLocation m_5478_(FolkEntity folk) {
        // Variant 6 maps to 6 % 4 = 2, which is folk_2.png; the lookup relies on getVariant()
        // being non-negative, since % keeps the sign of a negative operand.
        return SKINS[folk.getVariant() % SKINS.length];
    }
}
