/*
 * Draws soldiers with the vanilla humanoid model and adds a heraldry surcoat layer and the vanilla
 * armour layer in the constructor. Skins come from the same four folk textures that FolkRenderer
 * uses, but are indexed by a hash of the soldier's unit id instead of a variant.
 */
package com.melridor.crownfall.client.render;

import com.melridor.crownfall.military.SoldierEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders soldiers as humanoids in one of the bundled skins, picked from the unit id, with a
 * heraldry surcoat layer and the vanilla armor layer.
 */
public class SoldierRenderer extends HumanoidMobRenderer<SoldierEntity, HumanoidModel<SoldierEntity>> {

    private static final ResourceLocation[] SKINS = buildSkins();

    public SoldierRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
        // The surcoat layer is added before the armour layer, and layers are drawn in the order
        // they are added, so armour is drawn over the surcoat.
        this.m_115326_(new SurcoatLayer(this));
        // Each of the two extra humanoid models is built from its own layer definition, separate
        // from the body model above.
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()));
    }

    /**
     * This repeats FolkRenderer's table, so both renderers expect the same folk_0 to folk_3 files.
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
    public ResourceLocation m_5478_(SoldierEntity soldier) {
        // floorMod keeps the index in 0..3 even for negative hash codes, for example a hash of -7
        // gives 1, and equal unit ids always get the same skin.
        return SKINS[Math.floorMod(soldier.getUnitId().hashCode(), SKINS.length)];
    }
}
