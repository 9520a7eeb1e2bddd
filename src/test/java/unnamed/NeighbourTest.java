/*
 * Checks the yearly promotion of the first and second neighbour on a GameState2 seeded with 1. A
 * first neighbour given large values in every field rises from title 1 to 2 in one update and
 * stays at 9 once there, while a second neighbour left with default fields stays at title 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NeighbourTest {
    /** A neighbour whose realm meets the next title's requirements rises to it, up to the top. */
    @Test
    public void aNeighbourMeetingTheRequirementsRisesOneTitleAYear() {
        RandomSource.setSeed(1);
        GameState2 n = new GameState2();
        PriceConfig prices = new PriceConfig();
        n.playerTitle1 = 1;
        n.playerVolk1 = 2000;
        n.playerKm1 = 500;
        n.playerMp1 = 500;
        n.playerGh1 = 2000;
        n.playerHa1 = 500000;
        n.playerHs1 = 50;
        n.playerKol1 = 100000;
        n.playerSold1 = 200;
        n.updateNeighbour1(1400, 3, false, 0, 0, 0, 0, prices);
        assertEquals(2, n.playerTitle1);

        n.playerTitle1 = 9;
        n.updateNeighbour1(1401, 3, false, 0, 0, 0, 0, prices);
        assertEquals(9, n.playerTitle1);

        n.playerTitle2 = 1;
        n.updateNeighbour2(1401, 3, false, 0, 0, 0, 0, prices);
        assertEquals(1, n.playerTitle2);
    }
}
