// Stand-in for Minecraft's EntityRenderDispatcher: only what Crownfall calls.
package net.minecraft.client.renderer.entity;

import java.util.Map;
import net.minecraft.server.packs.resources.ResourceManager;

public class EntityRenderDispatcher {
    public Map<net.minecraft.world.entity.EntityType<?>, EntityRenderer<?>> f_114362_ = Map.of(); // renderers

    /** Resource (re)load, as at client start: every renderer is made afresh from its provider. */
    public void m_6213_(ResourceManager manager) { // onResourceManagerReload
        f_114362_ = EntityRenderers.m_174049_(new EntityRendererProvider.Context());
    }
}
