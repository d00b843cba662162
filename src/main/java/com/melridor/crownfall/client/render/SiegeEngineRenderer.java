/*
 * Draws siege engines through GeckoLib, with the nested model resolving geometry and texture paths
 * from getEngineType().id() each time it is asked. Each engine type therefore needs a geo file and
 * a texture under textures/entity/engine/ named after its id, while all types share the engine
 * animation file.
 */
package com.melridor.crownfall.client.render;

import com.melridor.crownfall.war.engine.SiegeEngineEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders siege engines with GeckoLib geometry, resolved from the engine type.
 */
public class SiegeEngineRenderer extends GeoEntityRenderer<SiegeEngineEntity> {

    public SiegeEngineRenderer(EntityRendererProvider.Context context) {
        super(context, new EngineModel());
        this.f_114477_ = 1.2f;
    }

    private static final class EngineModel extends GeoModel<SiegeEngineEntity> {

        @Override
        public ResourceLocation getModelResource(SiegeEngineEntity engine) {
            // For a type id of "ram", this gives crownfall:geo/ram.geo.json, in the same geo
            // folder as the monster and ship geometry.
            return ResourceLocation.fromNamespaceAndPath("crownfall",
                    "geo/" + engine.getEngineType().id() + ".geo.json");
        }

        @Override
        public ResourceLocation getTextureResource(SiegeEngineEntity engine) {
            // Textures live in their own engine subfolder, so the same "ram" id reads
            // textures/entity/engine/ram.png.
            return ResourceLocation.fromNamespaceAndPath("crownfall",
                    "textures/entity/engine/" + engine.getEngineType().id() + ".png");
        }

        @Override
        public ResourceLocation getAnimationResource(SiegeEngineEntity engine) {
            return ResourceLocation.fromNamespaceAndPath("crownfall", "animations/engine.animation.json");
        }
    }
}
