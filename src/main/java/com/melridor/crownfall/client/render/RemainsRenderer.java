/*
 * Draws a remains entity as one sword item stack on the ground, using the item renderer taken from
 * the context at construction. Each frame the draw method applies a small offset, a 90-degree
 * turn, a turn derived from the entity and a 1.4 scale before drawing the shared stack, then calls
 * the base renderer. The texture method returns a fixed TextureManager constant instead of a
 * texture tied to the entity.
 */
package com.melridor.crownfall.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.melridor.crownfall.war.RemainsEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Renders remains as a sword item on the ground.
 */
public class RemainsRenderer extends EntityRenderer<RemainsEntity> {

    /**
     * One stack is shared by every remains entity and is only read here.
     */
    private static final ItemStack SWORD = new ItemStack(Items.f_42383_);

    private final ItemRenderer itemRenderer;

    public RemainsRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
        this.f_114477_ = 0.4f;
    }

    @Override
    public void m_7392_(RemainsEntity remains, float yaw, float partialTick, PoseStack poseStack,
            MultiBufferSource buffers, int packedLight) {
        poseStack.m_85836_();
        // The 0.05 offset is applied before the rotations, so the turns below do not change its
        // direction.
        poseStack.m_85837_(0.0, 0.05, 0.0);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0f));
        // A value of 10 gives 370 % 360 = 10 degrees, while 1 gives 37 and 2 gives 74, so
        // neighbouring values lie at clearly different angles.
        poseStack.m_252781_(Axis.f_252403_.m_252977_((remains.m_19879_() * 37) % 360)); // per-entity angle from the id
        poseStack.m_85841_(1.4f, 1.4f, 1.4f);
        // The same m_19879_ value used for the angle is also passed here, next to the level from
        // m_9236_.
        itemRenderer.m_269128_(SWORD, ItemDisplayContext.GROUND, packedLight,
                OverlayTexture.f_118083_, poseStack, buffers,
                remains.m_9236_(), remains.m_19879_());
        poseStack.m_85849_();
        // The steps between m_85836_ and m_85849_ must stay paired, and this super call runs only
        // after the closing m_85849_.
        super.m_7392_(remains, yaw, partialTick, poseStack, buffers, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(RemainsEntity remains) {
        return TextureManager.f_118466_;
    }
}
