package unnamed;

/** Rolls for the game state: a whole number from 0 to n - 1. */
public class Dice {
    public static int roll(int n) {
        return RandomSource.nextInt(n);
    }
}
