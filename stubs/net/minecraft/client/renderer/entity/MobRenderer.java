// Stand-in for Minecraft's MobRenderer: only what Crownfall calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;

/**
 * Draws no leash, unlike Minecraft.
 */
public abstract class MobRenderer<T extends net.minecraft.world.entity.Mob, M extends EntityModel<T>>
        extends LivingEntityRenderer<T, M> {
    public MobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context, model, shadowRadius);
    }
}
