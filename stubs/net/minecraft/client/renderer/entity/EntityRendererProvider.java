// Stand-in for Minecraft's EntityRendererProvider: only what Crownfall calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.resources.model.ModelManager;

@FunctionalInterface
public interface EntityRendererProvider<T extends net.minecraft.world.entity.Entity> {
    EntityRenderer<T> m_174009_(Context context); // create

    class Context {
        private final ItemRenderer itemRenderer;
        private final ModelManager modelManager;

        public Context(ItemRenderer itemRenderer, ModelManager modelManager) {
            this.itemRenderer = itemRenderer;
            this.modelManager = modelManager;
        }

        public Context() { this(new ItemRenderer(), new ModelManager()); }

        /**
         * Any layer gives a fresh part with no geometry here, whereas the game throws
         * IllegalArgumentException for a layer that has no definition.
         */
        public ModelPart m_174023_(ModelLayerLocation layer) { return new ModelPart(layer); } // bakeLayer

        public ItemRenderer m_174025_() { return itemRenderer; } // getItemRenderer

        public ModelManager m_266367_() { return modelManager; } // getModelManager
    }
}
