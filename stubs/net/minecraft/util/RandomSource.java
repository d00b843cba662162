// Stand-in for Minecraft's RandomSource: only what Crownfall calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int m_188503_(int bound); // nextInt(bound)
    long m_188505_(); // nextLong
    float m_188501_(); // nextFloat
    double m_188500_(); // nextDouble

    default float nextFloat() { return m_188501_(); }

    static RandomSource m_216327_() { return new JavaRandom(new Random().nextLong()); } // create

    /** RandomSource over java.util.Random; other stand-in random sources may extend it. */
    class JavaRandom implements RandomSource {
        private final Random random;
        public JavaRandom(long seed) { this.random = new Random(seed); }
        public int m_188503_(int bound) { return random.nextInt(bound); }
        public long m_188505_() { return random.nextLong(); }
        public float m_188501_() { return random.nextFloat(); }
        public double m_188500_() { return random.nextDouble(); }
    }
}
