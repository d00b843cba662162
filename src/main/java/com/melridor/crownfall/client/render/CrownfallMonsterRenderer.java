/*
 * Draws every CrownfallMonsterEntity with one renderer, choosing geometry and texture files from
 * the species id each time the model is asked. The nested model builds its paths from
 * entity.getSpecies().id(), so each species needs matching geo and texture files under those
 * paths, while all species share the engine animation file.
 */
package com.melridor.crownfall.client.render;

import com.melridor.crownfall.monster.CrownfallMonsterEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Shared renderer for monsters; the model and texture resolve from the monster's species.
 */
public class CrownfallMonsterRenderer extends GeoEntityRenderer<CrownfallMonsterEntity> {

    public CrownfallMonsterRenderer(EntityRendererProvider.Context context) {
        super(context, new MonsterModel());
        this.f_114477_ = 0.8f;
    }

    private static final class MonsterModel extends GeoModel<CrownfallMonsterEntity> {

        @Override
        public ResourceLocation getModelResource(CrownfallMonsterEntity entity) {
            // For a species whose id() is "wolf", this gives crownfall:geo/wolf.geo.json, so the
            // id must be text that is valid in a resource path.
            return ResourceLocation.fromNamespaceAndPath("crownfall",
                    "geo/" + entity.getSpecies().id() + ".geo.json");
        }

        @Override
        public ResourceLocation getTextureResource(CrownfallMonsterEntity entity) {
            // Textures sit one folder deeper than geometry, so the same "wolf" id reads
            // textures/entity/monster/wolf.png.
            return ResourceLocation.fromNamespaceAndPath("crownfall",
                    "textures/entity/monster/" + entity.getSpecies().id() + ".png");
        }

        @Override
        public ResourceLocation getAnimationResource(CrownfallMonsterEntity entity) {
            return ResourceLocation.fromNamespaceAndPath("crownfall", "animations/engine.animation.json");
        }
    }
}
