// Stand-in for Minecraft's Mth: its random whole number between two bounds, both included.
package net.minecraft.util;

public class Mth {

    /**
     * min above max throws here; Minecraft returns min.
     */
    public static int nextInt(RandomSource random, int min, int max) {
        return min + random.nextInt(max - min + 1);
    }
}
