// Stand-in for Minecraft's PoseStack: only what Crownfall calls.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Axis;
import java.util.ArrayDeque;
import java.util.Deque;

/** A stack of 4x4 pose matrices (row-major float[16]); starts with the identity. */
public class PoseStack {
    /**
     * Keeps only pose matrices; Minecraft's PoseStack keeps a pose and a normal matrix in each
     * entry, and its last() returns that entry.
     */
    private final Deque<float[]> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1});
    }

    /** The current top matrix. */
    public float[] last() { return stack.peek(); }

    public void m_85836_() { stack.push(stack.peek().clone()); } // pushPose

    public void m_85849_() { stack.pop(); } // popPose

    public void m_85837_(double x, double y, double z) { // translate
        mul(new float[] {1, 0, 0, (float) x, 0, 1, 0, (float) y, 0, 0, 1, (float) z, 0, 0, 0, 1});
    }

    public void m_85841_(float x, float y, float z) { // scale
        mul(new float[] {x, 0, 0, 0, 0, y, 0, 0, 0, 0, z, 0, 0, 0, 0, 1});
    }

    public void m_252781_(Axis.Quaternion q) { // mulPose
        float x = q.x(), y = q.y(), z = q.z(), w = q.w();
        mul(new float[] {
                1 - 2 * (y * y + z * z), 2 * (x * y - z * w), 2 * (x * z + y * w), 0,
                2 * (x * y + z * w), 1 - 2 * (x * x + z * z), 2 * (y * z - x * w), 0,
                2 * (x * z - y * w), 2 * (y * z + x * w), 1 - 2 * (x * x + y * y), 0,
                0, 0, 0, 1});
    }

    private void mul(float[] m) {
        float[] a = stack.peek();
        float[] r = new float[16];
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++)
                for (int k = 0; k < 4; k++) r[i * 4 + j] += a[i * 4 + k] * m[k * 4 + j];
        System.arraycopy(r, 0, a, 0, 16);
    }
}
