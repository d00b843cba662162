// Stand-in for Minecraft's RandomSource: only what Crownfall calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    RandomSource m_216337_(); // fork
    void m_188584_(long seed); // setSeed
    int m_188502_(); // nextInt
    int m_188503_(int bound); // nextInt(bound)
    long m_188505_(); // nextLong
    boolean m_188499_(); // nextBoolean
    float m_188501_(); // nextFloat
    double m_188500_(); // nextDouble
    double m_188583_(); // nextGaussian

    default float nextFloat() { return m_188501_(); }

    static RandomSource m_216327_() { return new JavaRandom(new Random().nextLong()); } // create
    static RandomSource m_216335_(long seed) { return new JavaRandom(seed); } // create(seed)

    /** RandomSource over java.util.Random; other stand-in random sources may extend it. */
    class JavaRandom implements RandomSource {
        private final Random random;
        public JavaRandom(long seed) { this.random = new Random(seed); }
        public RandomSource m_216337_() { return new JavaRandom(random.nextLong()); }
        public void m_188584_(long seed) { random.setSeed(seed); }
        public int m_188502_() { return random.nextInt(); }
        public int m_188503_(int bound) { return random.nextInt(bound); }
        public long m_188505_() { return random.nextLong(); }
        public boolean m_188499_() { return random.nextBoolean(); }
        public float m_188501_() { return random.nextFloat(); }
        public double m_188500_() { return random.nextDouble(); }
        public double m_188583_() { return random.nextGaussian(); }
    }
}
