// Stand-in for Minecraft 1.21.1: only the members examplemod uses.
package net.minecraft.util;

import java.util.Random;

/** A seeded random source (java.util.Random's generator, like the game's legacy one). */
public interface RandomSource {
    static RandomSource create() { return create(new Random().nextLong()); }

    /**
     * Unlike the game's LegacyRandomSource, this never throws when two threads draw from it at
     * once.
     */
    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override public void setSeed(long s) { random.setSeed(s); }

            @Override public int nextInt() { return random.nextInt(); }

            @Override public int nextInt(int bound) { return random.nextInt(bound); }

            @Override public long nextLong() { return random.nextLong(); }

            @Override public boolean nextBoolean() { return random.nextBoolean(); }

            @Override public float nextFloat() { return random.nextFloat(); }

            @Override public double nextDouble() { return random.nextDouble(); }

            @Override public double nextGaussian() { return random.nextGaussian(); }
        };
    }

    void setSeed(long seed);

    int nextInt();

    int nextInt(int bound);

    /** A number in [min, max). */
    default int nextInt(int min, int max) { return min + nextInt(max - min); }

    long nextLong();

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    double nextGaussian();
}
