/*
 * Draws a surcoat texture over a soldier's humanoid model, tinted with the field colour of the
 * soldier's heraldry. The packed heraldry int is read from the entity each frame. A value of 0
 * skips drawing; any other value is unpacked with HeraldryData, and its field colour is split into
 * red, green and blue fractions that go to the parent model's draw call.
 */
package com.melridor.crownfall.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.melridor.crownfall.heraldry.HeraldryData;
import com.melridor.crownfall.military.SoldierEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws a surcoat over the soldier tinted with the heraldry's field colour; skipped when the
 * soldier has no heraldry.
 */
public class SurcoatLayer extends RenderLayer<SoldierEntity, HumanoidModel<SoldierEntity>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("crownfall",
            "textures/entity/soldier/surcoat.png");

    public SurcoatLayer(RenderLayerParent<SoldierEntity, HumanoidModel<SoldierEntity>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int packedLight, SoldierEntity soldier,
            float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw,
            float headPitch) {
        int packed = soldier.getHeraldry();
        // A packed value of 0 counts as no heraldry, so unpack is never called with it.
        if (packed == 0) {
            return;
        }
        // The colour is read as 0xRRGGBB, and any higher byte is masked off below; for 0x3366CC
        // the steps give r = 51/255 = 0.2, g = 102/255 = 0.4 and b = 204/255 = 0.8.
        int rgb = HeraldryData.unpack(packed).field().rgb();
        float r = ((rgb >> 16) & 0xFF) / 255f;
        float g = ((rgb >> 8) & 0xFF) / 255f;
        float b = (rgb & 0xFF) / 255f;
        // The buffer's render type is built from the surcoat texture, so the parent model's
        // geometry is drawn again with that texture.
        VertexConsumer buffer = buffers.m_6299_(RenderType.m_110458_(TEXTURE));
        // The last colour argument is fixed at 1.0, so the tint changes only red, green and blue.
        this.m_117386_().m_7695_(pose, buffer, packedLight,
                OverlayTexture.f_118083_, r, g, b, 1.0f);
    }
}
