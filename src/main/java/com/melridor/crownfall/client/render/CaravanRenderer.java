/*
 * Draws caravan entities through GeckoLib by handing the base renderer a private GeoModel whose
 * three methods return fixed resource locations in the crownfall namespace. None of the paths
 * depend on the entity, so every caravan shares one geometry file, one texture and the shared
 * engine animation.
 */
package com.melridor.crownfall.client.render;

import com.melridor.crownfall.logistics.CaravanEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders caravans with GeckoLib geometry.
 */
public class CaravanRenderer extends GeoEntityRenderer<CaravanEntity> {

    public CaravanRenderer(EntityRendererProvider.Context context) {
        // One model instance is created per renderer and given to the GeckoLib base class, which
        // asks it for resources.
        super(context, new CaravanModel());
        this.f_114477_ = 0.9f;
    }

    private static final class CaravanModel extends GeoModel<CaravanEntity> {

        @Override
        public ResourceLocation getModelResource(CaravanEntity entity) {
            return ResourceLocation.fromNamespaceAndPath("crownfall", "geo/caravan.geo.json");
        }

        @Override
        public ResourceLocation getTextureResource(CaravanEntity entity) {
            return ResourceLocation.fromNamespaceAndPath("crownfall", "textures/entity/caravan.png");
        }

        @Override
        public ResourceLocation getAnimationResource(CaravanEntity entity) {
            // The same engine.animation.json is used by the monster, ship and siege engine models
            // in this package.
            return ResourceLocation.fromNamespaceAndPath("crownfall", "animations/engine.animation.json");
        }
    }
}
