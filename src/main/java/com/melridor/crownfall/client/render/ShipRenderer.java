/*
 * Draws ships through GeckoLib with one nested model whose geometry and texture paths depend on
 * the ship's type. The helper hull maps GALLEY to war_galley and every other type to
 * transport_cog, and both resource methods call it, so a ship's model and texture always name the
 * same hull. Animations come from the shared engine file for all types.
 */
package com.melridor.crownfall.client.render;

import com.melridor.crownfall.logistics.ShipEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders ships with GeckoLib geometry, choosing the hull by ship type.
 */
public class ShipRenderer extends GeoEntityRenderer<ShipEntity> {

    public ShipRenderer(EntityRendererProvider.Context context) {
        super(context, new ShipModel());
        this.f_114477_ = 1.2f;
    }

    /**
     * Any ShipType other than GALLEY falls back to transport_cog.
     */
    private static String hull(ShipEntity ship) {
        return ship.getShipType() == ShipEntity.ShipType.GALLEY ? "war_galley" : "transport_cog";
    }

    private static final class ShipModel extends GeoModel<ShipEntity> {

        @Override
        public ResourceLocation getModelResource(ShipEntity ship) {
            // A galley resolves to crownfall:geo/war_galley.geo.json and, below, to
            // textures/entity/war_galley.png.
            return ResourceLocation.fromNamespaceAndPath("crownfall", "geo/" + hull(ship) + ".geo.json");
        }

        @Override
        public ResourceLocation getTextureResource(ShipEntity ship) {
            return ResourceLocation.fromNamespaceAndPath("crownfall", "textures/entity/" + hull(ship) + ".png");
        }

        @Override
        public ResourceLocation getAnimationResource(ShipEntity ship) {
            return ResourceLocation.fromNamespaceAndPath("crownfall", "animations/engine.animation.json");
        }
    }
}
