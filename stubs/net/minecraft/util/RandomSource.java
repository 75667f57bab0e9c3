// Stand-in for Minecraft's RandomSource.
package net.minecraft.util;

import java.util.Random;

/**
 * Wraps an unseeded java.util.Random, whereas Minecraft's RandomSource is an interface.
 */
public class RandomSource {
    private final Random random = new Random();

    public int nextInt(int min, int max) {
        return min + random.nextInt(max - min);
    }
}
