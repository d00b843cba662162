// Stand-in for Forge's EntityRenderersEvent: only what Crownfall calls.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public abstract class EntityRenderersEvent extends net.minecraftforge.eventbus.api.Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType,
                EntityRendererProvider<T> provider) {
            EntityRenderers.m_174036_(entityType, provider);
        }
    }
}
