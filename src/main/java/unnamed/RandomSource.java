package unnamed;

import java.util.Random;

/**
 * The one random stream of the game. Every draw (Dice, DeviceUtils, the models) comes from here, so
 * a seed makes a whole game repeatable.
 */
public class RandomSource {
    private static Random random = new Random();

    /** Restarts the stream from the given seed. */
    public static void setSeed(long seed) {
        random = new Random(seed);
    }

    /** A whole number from 0 to n - 1. */
    public static int nextInt(int n) {
        return random.nextInt(n);
    }

    public static void log(String message) {
        DeviceUtils.log(message);
    }
}
