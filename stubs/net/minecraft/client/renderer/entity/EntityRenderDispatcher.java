// Stand-in for Minecraft's EntityRenderDispatcher: only what Crownfall calls.
package net.minecraft.client.renderer.entity;

import java.util.Map;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    public Map<net.minecraft.world.entity.EntityType<?>, EntityRenderer<?>> f_114362_ = Map.of(); // renderers

    /** Resource (re)load, as at client start: every renderer is made afresh from its provider. */
    public void m_6213_(ResourceManager manager) { // onResourceManagerReload
        f_114362_ = EntityRenderers.m_174049_(new EntityRendererProvider.Context());
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) { // getRenderer
        return (EntityRenderer<? super T>) f_114362_.get(entity.m_6095_());
    }
}
