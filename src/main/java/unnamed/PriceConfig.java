/*
 * Holds the game's mutable prices and recomputes them from the year, the difficulty and a
 * GameState, and stores them in SharedPreferences. getLevelIndex turns gameLevel into an index
 * from 0 to 4 that every update method scales or subtracts by. getRandomFactor supplies the random
 * share that three of those methods mix in. Each update method rewrites its own group of fields,
 * and callers read the float share prices only as rounded-up ints. Until loadPrices runs,
 * gameLevel is 0, which counts as index 4, and the four share floats are 0.
 */
package unnamed;

import android.content.SharedPreferences;

public class PriceConfig {
    // The unit prices, as the game screen charges them: costA cavalry, costB musketeers, costC
    // guards, costD strength, costE generation (each sold back at a loss), costM a home ship,
    // costG an overseas ship, costH a soldier, costP a rider, costL one point less weariness,
    // costK one point more morale, costN one step of equipment, costO one step of training; rateA
    // to rateC the three pressure levels of stage 5.
    public int gameLevel;
    /**
     * Starts at 12000, but setTotalIncome replaces it with a value based on the fleet size and the
     * level index.
     */
    public int costM = 12000;
    /**
     * The four share prices are kept as floats so that fractional moves, such as the 0.9 drop, add
     * up across turns; callers see them only rounded up, through costT to costW.
     */
    public float analystPrice1;
    public float analystPrice2;
    public float analystPrice3;
    public float analystPrice4;
    /**
     * updateFactors rewrites both of these on every call, and it picks islandPrice from brackets
     * of cornPrice.
     */
    public int islandPrice;
    public int cornPrice;
    /**
     * The soldier and rider prices change only in years that are a multiple of ten after 1400; in
     * other years they keep their loaded values.
     */
    public int costH;
    public int costP;
    /**
     * These read as 0 when the saved key is absent, and updateWars sets them.
     */
    public int costK;
    public int costN;
    public int costO;
    public int costL;
    public int costG = 8000;
    public int costA = 2000;
    public int costB = 1000;
    public int costC = 100;
    /**
     * updateGrowth overwrites these three, and it can set them to 0.
     */
    public int rateA = 2000;
    public int rateB = 3500;
    public int rateC = 5000;
    /**
     * Like costH and costP, these change only every tenth year after 1400.
     */
    public int costD;
    public int costE;

    /**
     * Levels 4 and 5 both map to 0, and the index rises as the level falls, so level 1 gives 3.
     * Any other value, including the 0 of a fresh instance, gives 4.
     */
    public final int getLevelIndex() {
        if (this.gameLevel == 5) {
            return 0;
        }

        if (this.gameLevel == 4) {
            return 0;
        }

        if (this.gameLevel == 3) {
            return 1;
        }

        if (this.gameLevel == 2) {
            return 2;
        }

        if (this.gameLevel == 1) {
            return 3;
        }

        return 4;
    }

    /**
     * Rounds toward positive infinity, so 2.1 gives 3 and -2.9 gives -2. Many callers pass an int
     * that was already divided, and then this changes nothing.
     */
    public final int ceilToInt(float value) {
        return (int) Math.ceil(value);
    }

    /**
     * Gives a value in hundredths from RandomSource.nextInt(100), so a draw of 37 yields 0.37.
     */
    public final float getRandomFactor() {
        return RandomSource.nextInt(100) / 100.0F;
    }

    /**
     * Math.round rounds halves upward, so 0.5 gives 1 but -0.5 gives 0.
     */
    public final long roundToLong(double value) {
        return Math.round(value);
    }

    /**
     * Because the value is rounded up, a stored 19.1 reads as 20.
     */
    public int costT() {
        return ceilToInt(analystPrice1);
    }

    public int costU() {
        return ceilToInt(analystPrice2);
    }

    public int costV() {
        return ceilToInt(analystPrice3);
    }

    public int costW() {
        return ceilToInt(analystPrice4);
    }

    /**
     * Readers round up, so one drop from 20.0 to 19.1 still shows 20, and a second drop to 18.2
     * shows 19. Unlike updateTrade, this step has no lower bound.
     */
    public void dropFacility1Price() {
        this.analystPrice1 -= 0.9F;
    }

    public void updateTrade(GameState state, int year, int supply) {
        // The year's trend is taken once, on entering stage 4, not again when a saved game resumes
        // there.
        if (state.isProcessed()) {
            return;
        }
        float trendFactor = 0.0F;

        // The draw is scaled by the level index plus 9. A factor of 0.5 at index 1 gives ceil(5.0)
        // = 5 and a trend of 0.75. From index 2 up, the result can exceed 10; such results match
        // no case and leave the trend at 0.
        switch (ceilToInt(getRandomFactor() * (getLevelIndex() + 9))) {
            case 0:
                trendFactor = -0.22F;
                break;
            case 1:
                trendFactor = 1.05F;
                break;
            case 2:
                trendFactor = -1.05F;
                break;
            case 3:
                trendFactor = 0.42F;
                break;
            case 4:
                trendFactor = -0.35F;
                break;
            case 5:
                trendFactor = 0.75F;
                break;
            case 6:
                trendFactor = 0.19F;
                break;
            case 7:
                trendFactor = -0.64F;
                break;
            case 8:
                trendFactor = 0.37F;
                break;
            case 9:
                trendFactor = 0.18F;
                break;
            case 10:
                trendFactor = 0.26F;
                break;
        }

        // The trend is multiplied by one more than the whole 45-year spans since 1399, so 1489
        // gives 90 / 45 + 1 = 3. Past 1500 years, a fixed multiplier of 2.78 is used instead.
        int yearDelta = year - 1399;
        if (yearDelta > 1500) {
            this.analystPrice1 = this.analystPrice1 + trendFactor * 2.7777777F;
        } else {
            this.analystPrice1 = this.analystPrice1 + trendFactor * (yearDelta / 45 + 1);
        }

        double trendPrice = this.analystPrice1;
        // Supply adds one point per 6.6 units, so a supply of 33 adds 5.
        this.analystPrice1 = (float) (trendPrice + (float) supply / 6.6D);

        // A higher title bracket subtracts a larger fixed sum divided by population. In the lowest
        // bracket, a population of 10 subtracts round(90 / 10.3 + 0.1) = round(8.84) = 9.
        if (state.getTitleIndex() <= 3) {
            this.analystPrice1 = this.analystPrice1 - (float) roundToLong(90.0F / (state.getPopulation() + 0.3F) + 0.1D);
        } else if (state.getTitleIndex() <= 6) {
            this.analystPrice1 = this.analystPrice1 - (float) roundToLong(270.0F / (state.getPopulation() + 0.5F) + 0.2D);
        } else {
            this.analystPrice1 = this.analystPrice1 - (float) roundToLong(540.0D / (state.getPopulation() + 0.7D) + 0.4D);
        }

        // Net gold adds at most 1. After rounding, a surplus of 110000 or more adds 1, a smaller
        // gap either way adds nothing, and a debt beyond 110000 subtracts 1 or more.
        if (state.getGold() - state.getCredit() > 220000) {
            this.analystPrice1 = this.analystPrice1 + 1.0F;
        } else {
            this.analystPrice1 = this.analystPrice1 + (float) roundToLong((state.getGold() - state.getCredit()) / 220000.0F);
        }

        // This floor keeps the price at 1 or above after a bad year.
        if (this.analystPrice1 <= 0.0F) {
            this.analystPrice1 = 1.0F;
        }
    }

    public void updateWars(int year, GameState state) {
        // Like the trend, these prices are taken once, on entering stage 6; a resumed game keeps
        // the saved ones.
        if (state.isProcessed()) {
            return;
        }
        // All years past 1468 count as 70.
        int yearDelta = year - 1398;
        if (yearDelta > 70) {
            yearDelta = 70;
        }

        // A ministry estate raises the per-year multiplier. At 1438, with delta 40 and factor 0.5,
        // the target is 40 * ceil(20 + 20 + 20) = 2400 with an estate and 40 * ceil(20 + 10 + 13)
        // = 1720 without one, because delta / 2 and delta / 3 divide as integers.
        int baseTarget = yearDelta * (state.getMinistryEstate() > 0
                ? ceilToInt(getRandomFactor() * yearDelta + 20.0F + yearDelta / 2)
                : ceilToInt(getRandomFactor() * yearDelta + 10.0F + yearDelta / 3));

        // The price charges 20 per soldier or rider and 10 per point of training or equipment. It
        // falls by 5 a year, and that term turns negative after 1479. The level term adds 200 at
        // index 0 and 100 at index 4.
        this.costL = ceilToInt((state.ministry.soldiers + state.ministry.riders) * 20
                + baseTarget
                + (state.ministry.training + state.ministry.equipment) * 10
                + state.getTitleIndex() * (18 - getLevelIndex()))
                + 500
                + (1479 - year) * 5
                + (8 - getLevelIndex()) * 25;

        // Morale is priced from weariness: 1.23 times costL plus 20, plus 10 per soldier and 12
        // per rider.
        this.costK = ceilToInt(this.costL * 1.23F + 20.0F
                + (state.ministry.soldiers + state.ministry.riders * 1.2F) * 10.0F);

        // Equipment and training each cost 9 per soldier or rider on top of the shared base.
        this.costN = baseTarget + 5400
                + (state.ministry.soldiers + state.ministry.riders) * 9;

        // costO is always exactly 2000 below costN.
        this.costO = baseTarget + 3400
                + (state.ministry.soldiers + state.ministry.riders) * 9;
    }

    public void updateGrowth(int year, int inflation) {
        // The index is capped at 145, which is reached in 1485.
        int yearIndex = year - 1340;
        if (yearIndex > 145) {
            yearIndex = 145;
        }

        // Inflation below 300 counts as 300, so the factor never drops under 1.
        float factor = inflation / 300.0F;
        if (factor < 1.0F) {
            factor = 1.0F;
        }

        // yearIndex is divided by 39 plus twice the level index as integers, before the multiply.
        // At level index 0 the rates stay 0 until 1379. In 1420 with inflation 600, rateA is 2000
        // * 2 * (80 / 39 = 2) = 8000.
        this.rateA = (int) (2000.0F * factor * (yearIndex / (getLevelIndex() * 2 + 39)));
        this.rateB = (int) (3500.0F * factor * (yearIndex / (getLevelIndex() * 2 + 39)));
        this.rateC = (int) (5000.0F * factor * (yearIndex / (getLevelIndex() * 2 + 39)));
    }

    public void updateFactors(int rank, int year, GameState state) {
        int yearDelta;
        int baseFactor;

        // Only 1410, 1420 and later tenth years reprice strength and generation. For example, 1430
        // gives a base of 3, so costD is 65 and costE is 35.
        if (year > 1400) {
            yearDelta = year - 1400;
            if (yearDelta % 10 == 0) {
                baseFactor = (int) roundToLong(yearDelta / 10.0F);
                this.costD = baseFactor * 5 + 50;
                this.costE = baseFactor * 5 + 20;
            }
        }

        // Soldiers and riders follow the same ten-year step: 1430 gives costH 50 and costP 80.
        if (year > 1400) {
            yearDelta = year - 1400;
            if (yearDelta % 10 == 0) {
                baseFactor = (int) roundToLong(yearDelta / 10.0F);
                this.costH = baseFactor * 5 + 35;
                this.costP = baseFactor * 5 + 65;
            }
        }

        // This is an integer halving of 7 minus rank. Rank 1 weighs 3, ranks 2 and 3 weigh 2,
        // ranks 4 and 5 weigh 1, and rank 6 weighs 0.
        int yearWeight = ceilToInt(6 - rank + 1) / 2;
        // The random corn surcharge grows with this weight. At weight 3, a factor of 0.2 adds
        // ceil(30) = 30, so baseCorn is 48.
        int cornAdjust = ceilToInt(getRandomFactor() * 50.0F * yearWeight);
        int baseCorn = 18 + cornAdjust;

        // Richer players pay more. With baseCorn 48 and gold of 20000 in 1434, the third tier
        // gives 48 + 96 + 35 / 7 = 149.
        if (state.getGold() >= 99000) {
            this.cornPrice = baseCorn + 166 + ceilToInt((year - 1399) / 5);
        } else if (state.getGold() >= 40000) {
            this.cornPrice = baseCorn + 131 + ceilToInt((year - 1399) / 6);
        } else if (state.getGold() >= 16000) {
            this.cornPrice = baseCorn + 96 + ceilToInt((year - 1399) / 7);
        } else {
            this.cornPrice = baseCorn + 71 + ceilToInt((year - 1399) / 7);
        }

        // The land brackets test the corn price before its final adjustment, and their thresholds
        // fall by one every seven years. In 1434, a price of 149 meets 150 - 5 = 145 and lands in
        // the third bracket.
        if (this.cornPrice >= 350 - ceilToInt((year - 1399) / 7)) {
            this.islandPrice = 21 + ceilToInt(9.0F * getRandomFactor()) + ceilToInt((year - 1399) / 8);
        } else if (this.cornPrice >= 250 - ceilToInt((year - 1399) / 7)) {
            this.islandPrice = 19 + ceilToInt(11.0F * getRandomFactor()) + ceilToInt((year - 1399) / 9);
        } else if (this.cornPrice >= 150 - ceilToInt((year - 1399) / 7)) {
            this.islandPrice = 17 + ceilToInt(9.0F * getRandomFactor()) + ceilToInt((year - 1399) / 9);
        } else {
            this.islandPrice = 15 + ceilToInt(10.0F * getRandomFactor()) + ceilToInt((year - 1399) / 10);
        }

        // Both prices then rise with the years and the title and fall with the level index: corn
        // by 3 per step, and land by half the index, rounded down.
        this.cornPrice = this.cornPrice + ceilToInt((year - 1399) / 5)
                - getLevelIndex() * 3
                + state.getTitleIndex() * 3;

        this.islandPrice = this.islandPrice + ceilToInt((year - 1399) / 10)
                - ceilToInt(getLevelIndex() / 2)
                + state.getTitleIndex();

        // The rank weight is added last; the int sum passes through ceilToInt unchanged.
        this.islandPrice = ceilToInt(this.islandPrice + yearWeight);
    }

    public void setTotalIncome(int ships) {
        // The fleet's ship count is multiplied directly, so 10 ships at index 0 give costM 12000 +
        // 1500 = 13500.
        this.costM = 12000 + (ships * 150) - getLevelIndex() * 1000;
        // costG adds 100 per ship. Both prices drop 1000 per level index step, so index 4 with no
        // ships gives costM 8000 and costG 4000.
        this.costG = 8000 + (ships * 100) - getLevelIndex() * 1000;
    }

    public void loadPrices(SharedPreferences prefs) {
        // Each default applies only when its key is absent, so a new save starts with these
        // prices.
        this.costH = prefs.getInt("preissold", 35);
        this.costP = prefs.getInt("preisreit", 65);
        this.cornPrice = prefs.getInt("preiskorn", 10);
        this.islandPrice = prefs.getInt("preisland", 10);
        this.analystPrice1 = prefs.getFloat("preisanl1", 20.0F);
        this.analystPrice2 = prefs.getFloat("preisanl2", 20.0F);
        this.analystPrice3 = prefs.getFloat("preisanl3", 20.0F);
        this.analystPrice4 = prefs.getFloat("preisanl4", 20.0F);
        this.costD = prefs.getInt("preisstr", 50);
        this.costE = prefs.getInt("preisgen", 20);
        this.costE = prefs.getInt("preisgen", 20);
        this.costE = prefs.getInt("preisgen", 20);
        this.costE = prefs.getInt("preisgen", 20);
        this.costE = prefs.getInt("preisgen", 20);
        // The four war prices read as 0 until updateWars first sets them.
        this.costL = prefs.getInt("preisruhe", 0);
        this.costK = prefs.getInt("preismoral", 0);
        this.costN = prefs.getInt("preisruestung", 0);
        this.costO = prefs.getInt("preisausbildung", 0);
        // A missing level reads as 1, which is level index 3.
        this.gameLevel = prefs.getInt("gamelevel", 1);
    }

    /**
     * Writes what loadPrices reads back, except gamelevel, which the new game stores itself. The
     * editor is not committed here.
     */
    public void savePrices(SharedPreferences.Editor editor) {
        // The shares are stored as floats, so their fractional drops survive a save.
        editor.putInt("preissold", costH);
        editor.putInt("preisreit", costP);
        editor.putInt("preiskorn", cornPrice);
        editor.putInt("preisland", islandPrice);
        editor.putFloat("preisanl1", analystPrice1);
        editor.putFloat("preisanl2", analystPrice2);
        editor.putFloat("preisanl3", analystPrice3);
        editor.putFloat("preisanl4", analystPrice4);
        editor.putInt("preisstr", costD);
        editor.putInt("preisgen", costE);
        editor.putInt("preisruhe", costL);
        editor.putInt("preismoral", costK);
        editor.putInt("preisruestung", costN);
        editor.putInt("preisausbildung", costO);
    }

    /** The player's own share price, as the stage-4 table shows it. */
    public int getAnl1Total() {
        return costT();
    }

    /** The share price rating that the chronicle and the score take. */
    public int getEventLevel() {
        return costT();
    }

    /**
     * Returns the same rounded-up first price as the two methods above.
     */
    public int getSelection() {
        return costT();
    }

    /** The share prices of the three neighbours' categories 2 to 4. */
    public int getDescription1() {
        return costU();
    }

    public int getDescription2() {
        return costV();
    }

    public int getDescription3() {
        return costW();
    }

    /** The same three prices as the dividend rates of the player's holdings. */
    public int getTradeRoute1() {
        return costU();
    }

    public int getTradeRoute2() {
        return costV();
    }

    public int getTradeRoute3() {
        return costW();
    }
}
