/*
 * Checks that PriceConfig and GameState map game levels 0 to 5 onto the same difficulty index, and
 * that costs and rates follow the level, the income and the two figures given to updateGrowth.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PriceConfigTest {
    @Test
    public void gameLevelsMapToOneDifficultyInPricesAndState() {
        PriceConfig prices = new PriceConfig();
        GameState state = new GameState();
        // Levels 0 to 3 count down from 4 to 1, and levels 4 and 5 both give 0.
        int[] expected = {4, 3, 2, 1, 0, 0};
        for (int level = 0; level <= 5; level++) {
            prices.gameLevel = level;
            state.gameLevel = level;
            assertEquals(expected[level], prices.getLevelIndex());
            assertEquals(expected[level], state.getDifficultyLevel());
        }
    }

    @Test
    public void shipAndPressurePricesFollowLevelFleetAndPopulation() {
        PriceConfig prices = new PriceConfig();
        prices.gameLevel = 4;
        prices.setTotalIncome(10);
        assertEquals(13500, prices.costM);
        assertEquals(9000, prices.costG);
        prices.updateGrowth(1480, 600);
        assertEquals(12000, prices.rateA);
        assertEquals(21000, prices.rateB);
        // The same income gives 10500 at level 1 and 13500 at level 4, so costM depends on the
        // level.
        prices.gameLevel = 1;
        prices.setTotalIncome(10);
        assertEquals(10500, prices.costM);
        prices.gameLevel = 0;
        prices.updateGrowth(1480, 100);
        assertEquals(4000, prices.rateA);
        prices.updateGrowth(1399, 100);
        assertEquals(5000, prices.rateC);
    }
}
