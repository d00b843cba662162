// Stand-in for Minecraft's Axis: only what Crownfall calls.
package com.mojang.math;

/** A rotation axis; Minecraft returns a JOML Quaternionf, the stand-in its own small quaternion. */
@FunctionalInterface
public interface Axis {
    Axis f_252529_ = radians -> Quaternion.about(1, 0, 0, radians); // XP
    Axis f_252403_ = radians -> Quaternion.about(0, 1, 0, radians); // YP

    Quaternion m_252961_(float radians); // rotation

    default Quaternion m_252977_(float degrees) { return m_252961_((float) Math.toRadians(degrees)); } // rotationDegrees

    /** Unit quaternion (x, y, z, w). */
    record Quaternion(float x, float y, float z, float w) {
        static Quaternion about(float ax, float ay, float az, float radians) {
            float s = (float) Math.sin(radians / 2);
            return new Quaternion(ax * s, ay * s, az * s, (float) Math.cos(radians / 2));
        }
    }
}
