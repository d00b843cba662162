// Stand-in for Minecraft's VertexConsumer: only what Crownfall calls.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
