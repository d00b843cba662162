// Stand-in for Minecraft's EntityModel: only what Crownfall calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public abstract class EntityModel<T extends net.minecraft.world.entity.Entity> {
    public abstract void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha); // renderToBuffer
}
