/*
 * Holds one country's military state: troop counts, three war fronts, the front under attack,
 * training, equipment, morale and weariness. It persists that state to SharedPreferences under
 * fixed short keys. save writes every field, and load passes to loadState, which reads them back
 * with defaults. startWar and endWar set a front's level to 1 or 0, and endWar also clears attack
 * when it names that front. computeDamage turns an attack strength into a damage figure, using a
 * random factor from DeviceUtils and a bonus from computeBonus.
 */
package unnamed;

import android.content.SharedPreferences;

public class CountryState {
    /**
     * Front levels are 1 while that front's war runs and 0 otherwise; getWarCount counts active
     * fronts only while they stay 0 or 1.
     */
    public int war1Level;
    public int war3Level;
    /** Soldiers, saved as "sold". */
    public int soldiers;
    public int war2Level;
    /** Riders, saved as "reit". */
    public int riders;
    /**
     * Holds a front number that endWar compares against; 0 means no attack, which is what
     * hasAttack checks.
     */
    public int attack;
    /** Training (0 to 15), saved as "ausb". */
    public int training;
    /** Equipment (0 to 15), saved as "ausr". */
    public int equipment;
    public float morale;
    /** War weariness, kept between 0 and maxWeariness; saved as "verlust". */
    public float weariness;

    public boolean warThisYear = false;
    public boolean peaceThisYear = false;

    public int getWinningFront() {
        return this.attack;
    }

    public final int ceilToInt(float f) {
        return (int) Math.ceil((double) f);
    }

    public boolean hasAttack() {
        return this.attack > 0;
    }

    /**
     * Returns 0 unless soldiers plus riders are positive. Example: equipment 0, training 0, soldiers
     * 13, riders 0 gives 1.1 * 1 + 0.25 = 1.35. With i = 0 that becomes 1.35 - 1.35 / 7 ≈ 1.157. An i of
     * -7 makes the divisor zero and the result non-finite.
     */
    public double maxWeariness(int i) {
        double d = 0.0;
        if (this.soldiers + this.riders > 0) {
            // Each rider weighs 1.5 soldiers in this sum.
            d = 1.1f * (this.equipment / 2.8f + this.training / 1.8f + (this.soldiers + this.riders * 1.5f) / 13.0f) + 0.25d;
            d -= d / ((double) (i + 7));
        }
        return d;
    }

    public int getWarCount() {
        return (this.war1Level + this.war2Level) + this.war3Level;
    }

    public boolean isFirstFrontActive() {
        return this.war1Level == 1;
    }

    public boolean isSecondFrontActive() {
        return this.war2Level == 1;
    }

    public boolean isThirdFrontActive() {
        return this.war3Level == 1;
    }

    /**
     * Front numbers other than 1 to 3 change no level, but still clear attack if they match it.
     */
    public void endWar(int war) {
        if (war == this.attack) {
            this.attack = 0;
        }
        if (war == 1) {
            this.war1Level = 0;
        }
        if (war == 2) {
            this.war2Level = 0;
        }
        if (war == 3) {
            this.war3Level = 0;
        }
    }


    /**
     * Leaves attack unchanged; setAttack sets it separately.
     */
    public void startWar(int war) {
        if (war == 1) {
            this.war1Level = 1;
        }
        if (war == 2) {
            this.war2Level = 1;
        }
        if (war == 3) {
            this.war3Level = 1;
        }
    }

    public int computeDamage(int attackStrength, int attackerPower, int defenderDefense) {
        int bonus = computeBonus(attackerPower, defenderDefense);
        if (attackStrength > 0) {
            // The divisor is round(defense * 1.2 + 0.56), so defense 0 gives 1 and defense 5 gives
            // round(6.56) = 7. Example: strength 100, defense 5 gives base 65 / 7 ≈ 9.29, and d ≈
            // 8.36 after one tenth is removed.
            double base = ((double) attackStrength) * 1.3d / 2.0d / ((double) roundToInt((((double) defenderDefense) * 1.2d) + 0.56d));
            double d = base - (base / 10.0d);
            // Small results are replaced by round(randomFactor * 3) + 2, so d is never below 2
            // afterwards.
            if (d < 2.0d) {
                d = (double) (roundToInt((double) (randomFactor() * 3.0f)) + 2);
            }

            // A negative bonus multiplies by (-bonus / 10 + 1) with integer division, so bonus -25
            // multiplies by 3 before the division by 1.2.
            if (bonus < 0) {
                return roundToInt(((double) ((roundToInt(d * ((double) randomFactor())) + ceilToInt((float) (attackStrength / 20))) * ((-bonus / 10) + 1))) / 1.2d + 0.3d);
            }
            if (bonus == 0) {
                // attackStrength / 21 is integer division before the cast, so 100 gives 4. With
                // power 5 against defense 5, the bonus is 0; with randomFactor 0.5, round(8.36 *
                // 0.5) = 4 and the result is 8.
                return roundToInt(d * ((double) randomFactor())) + ceilToInt((float) (attackStrength / 21));
            }
            if (bonus > 0) {
                // The sum is divided by (bonus / 10 + 1) as ints and truncated before /1.1. With
                // bonus 13 and sum 9, 9 / 2 = 4, then 4 / 1.1 + 0.3 ≈ 3.94 rounds to 4.
                return roundToInt(((double) ((roundToInt(d * ((double) randomFactor())) + ceilToInt((float) (attackStrength / 22))) / ((bonus / 10) + 1))) / 1.1d + 0.3d);
            }
        }
        return 0;
    }

    public final float randomFactor() {
        return ((float) DeviceUtils.nextInt(100)) / 100.0f;
    }

    public final int roundToInt(double d) {
        return (int) Math.round(d);
    }

    public void setAttack(int attack) {
        this.attack = attack;
    }

    /**
     * The multiplier grows with the combined power. Example: power 10 against 5 sums to 15, which
     * falls in the >12 band, so 5 * 1.9 = 9.5 rounds to 10. A sum of 3 or less returns the plain
     * difference.
     */
    public final int computeBonus(int attackerPower, int defenderPower) {
        if (attackerPower + defenderPower > 18) {

            return roundToInt(((double) (attackerPower - defenderPower)) * 2.5d);
        }
        if (attackerPower + defenderPower > 15) {

            return roundToInt(((double) (attackerPower - defenderPower)) * 2.2d);
        }
        if (attackerPower + defenderPower > 12) {

            return roundToInt(((double) (attackerPower - defenderPower)) * 1.9d);
        }
        if (attackerPower + defenderPower > 9) {

            return roundToInt(((double) (attackerPower - defenderPower)) * 1.6d);
        }
        if (attackerPower + defenderPower > 6) {

            return roundToInt(((double) (attackerPower - defenderPower)) * 1.3d);
        }
        if (attackerPower + defenderPower > 3) {

            return roundToInt(((double) (attackerPower - defenderPower)) * 1.1d);
        }
        return attackerPower - defenderPower;
    }

    /**
     * Only puts values, so the caller must commit or apply the editor. These keys must match
     * loadState, or saved values will not be read back.
     */
    public void save(SharedPreferences.Editor editor) {
        editor.putInt("sold", this.soldiers);
        editor.putInt("reit", this.riders);
        editor.putFloat("moral", this.morale);
        editor.putFloat("verlust", this.weariness);
        editor.putInt("angriff", this.attack);
        editor.putInt("krieg1", this.war1Level);
        editor.putInt("krieg2", this.war2Level);
        editor.putInt("krieg3", this.war3Level);
        editor.putInt("ausr", this.equipment);
        editor.putInt("ausb", this.training);
        editor.putBoolean("thisYearPeace", this.peaceThisYear);
        editor.putBoolean("thisYearWar", this.warThisYear);
    }


    /**
     * On first run, the soldiers default to 2 and morale to 5.0. Everything else defaults to zero or
     * false.
     */
    public void loadState(SharedPreferences sharedPreferences) {
        this.soldiers = sharedPreferences.getInt("sold", 2);
        this.riders = sharedPreferences.getInt("reit", 0);
        this.attack = sharedPreferences.getInt("angriff", 0);
        this.war1Level = sharedPreferences.getInt("krieg1", 0);
        this.war2Level = sharedPreferences.getInt("krieg2", 0);
        this.war3Level = sharedPreferences.getInt("krieg3", 0);
        this.morale = sharedPreferences.getFloat("moral", 5.0f);
        this.weariness = sharedPreferences.getFloat("verlust", 0.0f);
        this.equipment = sharedPreferences.getInt("ausr", 0);
        this.training = sharedPreferences.getInt("ausb", 0);
        this.peaceThisYear = sharedPreferences.getBoolean("thisYearPeace", false);

        this.warThisYear = sharedPreferences.getBoolean("thisYearWar", false);
    }

    /**
     * Aliases of the front checks, true only when the level is exactly 1.
     */
    public boolean isWarFlag1() {
        return isFirstFrontActive();
    }

    public boolean isWarFlag2() {
        return isSecondFrontActive();
    }

    public boolean isWarFlag3() {
        return isThirdFrontActive();
    }

    /**
     * Reads the same keys and defaults as loadState.
     */
    public void load(SharedPreferences sharedPreferences) {
        loadState(sharedPreferences);
    }
}
