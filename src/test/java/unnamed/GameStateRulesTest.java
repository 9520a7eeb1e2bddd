/*
 * Checks GameState rules on plain JVM objects: each test starts from a fresh state seeded with 7,
 * at game level 1, with its own CountryState and Chronicle and string tables of generated names.
 * Tests set fields directly, call one rule and compare the numbers and chronicle entries it
 * leaves, so the expected values follow from the set fields and the seed.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class GameStateRulesTest {
    private GameState s;

    /**
     * Builds n names such as F0 to F9 for names("F", 10), so the lookups below return predictable
     * text.
     */
    private static String[] names(String prefix, int n) {
        String[] a = new String[n];
        for (int i = 0; i < n; i++) {
            a[i] = prefix + i;
        }
        return a;
    }

    @Before
    public void setUp() {
        RandomSource.setSeed(7);
        s = new GameState();
        s.gameLevel = 1;
        s.ministry = new CountryState();
        s.chronicle = new Chronicle();
        s.setStringTables("of", names("M", 10), names("F", 10), names("C", 7), names("J", 5), names("Mo", 11),
                names("S", 6), names("Cl", 6), names("Sa", 7), names("H", 4));
    }

    @Test
    public void recordEntriesParseAndDescribe() {
        // The record's comma fields feed the description: 9 picks F9, 3 picks C3, and 299, 1399,
        // the date and 55 appear as written; the last field, -1, is the face.
        s.loadFromString("9,0,Steve I,3,299,1399,2019-01-01,55,-1");
        assertEquals("F9 Steve I of C3 \n55 | 1399 (Game over: 299) 2019-01-01", s.describeStatus("Game over"));
        assertEquals(-1, s.getFace());
        // Index 10 gives F9, the last of the ten F names.
        assertEquals("F9", s.getRankTitle(10));
        // A date field carrying a time keeps only its date part.
        s.loadFromString("1,1,Ann,0,10,1400,2020-05-06 13:45:00,7,2");
        assertEquals("2020-05-06", s.date);
    }

    @Test
    public void scoreWeighsTitleUnitsArmyMoodAndColonies() {
        s.title = 2;
        s.cavalry = 10;
        s.musketeers = 5;
        s.guards = 80;
        s.landArea = 15000;
        s.ministry.soldiers = 10;
        s.ministry.riders = 2;
        s.ministry.equipment = 1;
        s.ministry.training = 1;
        s.mood = 6;
        // With these values the estimate is 11; adding a colony of 200000 raises it by 21, and an
        // empty state with argument 0 estimates 0.
        assertEquals(11, s.computeIncomeEstimate(20));
        s.colonyAmerica = 200000;
        assertEquals(11 + 21, s.computeIncomeEstimate(20));
        GameState poor = new GameState();
        poor.ministry = new CountryState();
        assertEquals(0, poor.computeIncomeEstimate(0));
    }

    @Test
    public void loansRunTheirTermAndAreEnforced() {
        s.title = 2;
        s.gold = 0;
        // At title 2 a credit of 1000 runs for 3 years.
        s.adjustCredit(1000);
        assertEquals(3, s.getCreditDuration());
        s.creditDuration = 1;
        s.adjustCredit(500);
        s.applyDebtPayment(500);
        // Adding 500 of credit and paying back 500 leaves debt at 1000 and gold at 0 + 1000 + 500
        // - 500 = 1000; the term stays 1.
        assertEquals(1000, s.getDebt());
        assertEquals(1, s.getCreditDuration());
        assertEquals(1000, s.getGold());
        assertEquals(0, s.repayCredit(30));

        s.yearIncome = 3300;
        s.title = 3;
        // A new year lowers the term from 1 to 0, sets the minimum balance to -2250 for income
        // 3300 at title 3 and records that income in the commerce history.
        s.startNewYear();
        assertEquals(0, s.getCreditDuration());
        assertEquals(-2250, s.getMinBalance());
        assertArrayEquals(new String[] {"3300"}, s.chronicle.getCommerceHistory());

        s.gold = 3000;
        // With the loan due and gold 3000 covering it, the 1000 is taken and gold drops to 2000.
        assertEquals(0, s.repayCredit(30));
        assertEquals(0, s.credit);
        assertEquals(2000, s.gold);

        s.credit = 5000;
        s.gold = 2000;
        s.cavalry = 1;
        s.landArea = 1200;
        // With gold short of the 5000 due, all 2000 gold and the one cavalry unit go and the
        // credit falls by 620 and 15 more, to 2365; the call returns 6.
        assertEquals(6, s.repayCredit(30));
        assertEquals(0, s.cavalry);
        assertEquals(5000 - 2000 - 620 - 15, s.credit);
    }

    @Test
    public void upkeepRowsRestartTheYearsExpensesWhichStageThreeCharges() {
        s.year = 1399;
        s.kmSupply = 100;
        s.mpSupply = 100;
        s.cavalry = 10;
        s.musketeers = 5;
        s.yearExpenses = 5000;
        int cavalry = s.getCavalryUpkeep();
        assertTrue(cavalry >= 1080 && cavalry <= 1119);
        // The first upkeep row restarts the year's expenses at its own amount instead of adding to
        // the 5000 set above.
        assertEquals(cavalry, s.yearExpenses);
        int musketeers = s.getMusketeerUpkeep();
        assertTrue(musketeers >= 310 && musketeers <= 349);
        assertEquals(0, s.getGuardUpkeep() + s.getReserveUpkeep());
        s.gold = 10000;
        // Charges the two rows summed so far, and the crime history records the total as a
        // negative number.
        s.payYearExpenses();
        assertEquals(10000 - cavalry - musketeers, s.gold);
        assertArrayEquals(new String[] {"" + -(cavalry + musketeers)}, s.chronicle.getCrimeHistory());
    }

    @Test
    public void warLevelsAndTheStageSixFronts() {
        CountryState c = s.ministry;
        c.startWar(1);
        c.startWar(1);
        c.startWar(3);
        // Starting a war on front 1 twice counts it once, so fronts 1 and 3 make 2.
        assertEquals(2, s.getMinistryEstate());
        assertTrue(c.isWarFlag1() && !c.isWarFlag2() && c.isWarFlag3());
        c.setAttack(3);
        c.endWar(1);
        // An attack set on front 3 outlives the peace on front 1 and ends with front 3's war.
        assertTrue(c.hasAttack());
        c.endWar(3);
        assertFalse(c.hasAttack());

        // A victory on 2 sets grant, Spain and treaty 2 but neither the ministry flag nor funding;
        // a later defeat returns the war count to 0.
        s.recordVictory(2);
        assertTrue(s.hasMinistryGrant() && s.hasSpain() && s.hasTreaty2());
        assertFalse(s.isMinistryFlag() || s.hasMinistryFunding());
        s.recordDefeat(2);
        assertEquals(0, s.getWarCount());
    }

    @Test
    public void peaceCostsLessOnTheAttackedFrontAndBattlesCostGold() {
        s.ministry.soldiers = 14;
        s.ministry.riders = 13;
        s.gold = 1350;
        s.startWar(1);
        s.startWar(2);
        s.ministry.setAttack(1);
        // Peace on the attacked front 1 costs 4 soldiers, 3 riders and 350 gold and leaves one
        // war; peace on front 2 then costs 5, 4 and 900.
        assertEquals(1, s.endWarAndCountWars(1));
        assertEquals(10, s.ministry.soldiers);
        assertEquals(10, s.ministry.riders);
        assertEquals(1000, s.gold);
        assertEquals(1.0F, s.ministry.weariness, 0.0F);
        assertEquals(0, s.endWarAndCountWars(2));
        assertEquals(5, s.ministry.soldiers);
        assertEquals(6, s.ministry.riders);
        assertEquals(100, s.gold);
        // After the second peace the weariness sits at the weariness limit.
        assertEquals(s.getWearinessLimit(), s.ministry.weariness, 0.001);

        s.landArea = 10000;
        // A land change of -300 and a cost of 40 take land from 10000 to 9700, gold from 100 to 60
        // and one soldier.
        s.removeUnits(0, 0, 0, 1, 1, -300, 40);
        assertEquals(60, s.gold);
        assertEquals(9700, s.landArea);
        assertEquals(4, s.ministry.soldiers);
    }

    @Test
    public void stageOneEndsWithFeedingAndLandChecks() {
        s.population = 100;
        s.grain = 1000;
        s.landArea = 2500;
        s.cavalry = 4;
        s.musketeers = 1;
        s.guards = 30;
        // 1000 grain does not feed 100 people: famine of severity 3 kills 20, empties the granary,
        // reports land losses "2|0|5" and leaves 25 of 30 guards.
        s.advanceAge();
        assertEquals(3, s.getFamineSeverity());
        assertEquals(20, s.famineDeaths);
        assertEquals(0, s.grain);
        assertEquals("2|0|5", s.getLandLossReport());
        assertEquals(25, s.guards);
        s.grain = 5000;
        // With 5000 grain the same step brings no famine and an empty land-loss report.
        s.advanceAge();
        assertEquals(0, s.getFamineSeverity());
        assertEquals("", s.getLandLossReport());
    }

    @Test
    public void revoltsOfKindTwoAndThreeTakePeople() {
        s.revolt = 1;
        boolean two = false, three = false;
        // Population and event count are reset each round, so every roll starts alike; over 200
        // rolls both revolt kinds must appear and each must reduce the 300 people.
        for (int i = 0; i < 200; i++) {
            s.population = 300;
            s.eventCount = 0;
            int kind = s.resolveEvent(2, new PriceConfig());
            if (kind == 2 || kind == 3) {
                assertTrue("kind " + kind + " left " + s.population, s.population < 300);
                two |= kind == 2;
                three |= kind == 3;
            }
        }
        assertTrue(two && three);
    }

    @Test
    public void aFleetOfTwentyShipsEarnsItsColonyIncome() {
        s.homeVassalAmerica = 20;
        s.colonyAmerica = 30000;
        s.gold = 0;
        String text = s.describeSettlerIncome(1, "A", "max");
        // Twenty ships earn more than 900 each, and the description begins with the name and the
        // gold now held.
        assertTrue(s.gold > 20 * 900);
        assertTrue(text, text.startsWith("A:\n" + s.gold + " "));
    }
}
