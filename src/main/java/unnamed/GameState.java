/*
 * Holds every value of one running game (treasury, grain, land, people, troops, ship groups,
 * colonies, flags) as public fields, and applies the yearly rules that change them. Collectors
 * such as collectGroundRent, calculateHarvest or describeSettlerIncome compute an amount, book it
 * into gold or grain and keep it in a field; while processed is 1 they hand back the kept value
 * instead of rolling again. Births, deaths and migration gather in turnBalance until updateMood
 * applies them to population, and the upkeep methods gather yearExpenses until payYearExpenses
 * charges them. Army, morale and war fronts live in ministry and yearly records in chronicle. load
 * creates both and must run before any method that uses them, and setStringTables must supply the
 * name arrays before any label is built.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GameState {
    /**
     * Chosen game level. getDifficultyLevel maps 1, 2 and 3 to 3, 2 and 1, maps 4 and 5 to 0, and
     * maps any other value to 4; isBlocked is true only at 5. load reads this first because
     * several of its defaults depend on the difficulty.
     */
    public int gameLevel;
    public String playerName;
    /**
     * Rank index that titleFor uses in maleTitles or femaleTitles. resolveEvent type 99 raises it
     * by one when getPromotionCheck returns OK, and a type-2 revolt of kind 3 lowers it by one
     * when it is above 3. Many formulas scale by it, for example the credit term, the harvest
     * bands and the interest divisor title + 30.
     */
    public int title;
    /**
     * 1 selects maleTitles in titleFor and getRankTitle; every other value selects femaleTitles.
     */
    public int gender;
    /**
     * Index into countryNames for getCountryName.
     */
    public int country;
    public String place;
    public String[] maleTitles;
    public String[] femaleTitles;
    public String[] countryNames;
    public String[] hungerNames;
    public String[] statusNames;
    public String[] justiceNames;
    public String[] moodNames;
    public String[] classNames;
    public String[] satisfactionNames;
    /**
     * Overdraft floor computed by updateSpendingLimit and returned by getMinBalance; it is zero or
     * negative whenever yearIncome is not negative.
     */
    public int spendingLimit;
    public int gold;
    public int landArea;
    public int grain;
    public int population;
    /**
     * Float that updateMood clamps to 0 to 10; events, purchases and the famine penalty move it in
     * whole points.
     */
    public float mood;
    /**
     * Grows through addBonusPoints, scaled by difficulty; getBonusPoints rounds it up.
     */
    public float bonusPoints;
    public int coatOfArms;
    public int portrait;
    public int castle;
    /**
     * Outstanding loan. addCredit starts its term when the loan opens from 0, collectGoldTax
     * subtracts its interest each year, and repayCredit forces repayment once creditDuration has
     * reached 0.
     */
    public int credit;
    /**
     * Years left on the loan. computeCreditTerm sets it from the title when a loan opens, and
     * finishYear counts it down while credit is positive, stopping at 0.
     */
    public int creditDuration;
    public int famineDeaths;
    public int tower;
    public int marriages;
    /**
     * Weight of recent events. Most events add 2 to 5 to it and most event chances subtract a
     * multiple of it (78 - eventCount * 4 and similar), so events thin out after a busy stretch;
     * decrementCounters lowers it by 1 to 3 per call, stopping at 0.
     */
    public int eventCount;
    public String date;
    /**
     * Shown by describeStatus; loadFromString is the only method here that sets it.
     */
    public int generation = 0;
    public int cavalry;
    public int musketeers;
    public int guards;
    /**
     * Held at or below cavalry * 3 + musketeers * 2 + guards once clampStrengthToTroops or
     * describeLandLoss has run. A strength far below that figure sets roadShortage and lowers
     * troop income, and strength under guards switches the harvest to its weaker formula.
     */
    public int strength;
    /**
     * Divisor (plus one) in the ground rent, customs, population tax and discontent formulas, so a
     * larger pool softens those terms. getMaxGeneration caps it at a 25th of population rounded
     * up, and getSupplyUpkeep charges for each unit.
     */
    public int generationPool;
    /**
     * facility1 counts toward promotion, score and credit line; facility2 to facility4 feed
     * collectOverseasIncome.
     */
    public int facility1;
    public int facility2;
    public int facility3;
    public int facility4;
    /**
     * Price level read by getReserveUpkeep, which multiplies by it and divides by 6 so that 6
     * leaves the cost unchanged, and by updateMinistryValues, where a price above 7.12 at war or
     * 6.28 in peace raises morale.
     */
    public int salePrice;
    /**
     * Supply percentages, 100 by default: troop income and upkeep of cavalry and musketeers are
     * multiplied by them and divided by 100, so 50 halves both.
     */
    public int kmSupply;
    public int mpSupply;
    /**
     * Half of the grain left after the year's need, set by updateFoodSupply and set to 0 after a
     * famine. recalculateEconomy counts each whole 175000 of it toward births and each whole 687
     * against discontent.
     */
    public int grainSurplus;
    public int customsDuty;
    /**
     * Shown by getTaxPercent. At 0 collectPopulationTax pays nothing; above 4 it can trigger the
     * tax warning of checkSpecialEvents.
     */
    public int taxRate;
    /**
     * Justice level starting at 1: getJusticeLabel reads justiceNames[justice - 1] and
     * recalculateEconomy divides 5 by it. Higher values raise rent, arrests, emigration and
     * discontent, and 5 adds a 41st of population to emigrants.
     */
    public int justice;
    /**
     * Computed by recalculateEconomy and moved into turnBalance by subtractEmigrants and
     * addImmigrants.
     */
    public int emigrants;
    public int immigrants;
    /**
     * Holds soldiers, riders, training, equipment, morale, weariness and the war fronts; load
     * replaces it with a new CountryState each time.
     */
    public CountryState ministry;
    /**
     * Receives the yearly income and expenses, net worth and turn records; load replaces it as it
     * does ministry.
     */
    public Chronicle chronicle;
    /**
     * Ship groups, one home and one overseas set. Harbor holds idle ships, Building ships under
     * construction, and Noble, Industry and Vassal each hold one region's ships for America,
     * Africa and Asia. sendExpedition fills Noble from Harbor; advanceShips moves Noble to
     * Industry, Industry to Vassal, and Vassal plus Building back into Harbor, one stage per call.
     */
    public int homeHarbor;
    public int homeBuilding;
    public int homeVassalAmerica;
    public int homeVassalAfrica;
    public int homeVassalAsia;
    public int homeIndustryAmerica;
    public int homeIndustryAfrica;
    public int homeIndustryAsia;
    public int homeNobleAmerica;
    public int homeNobleAfrica;
    public int homeNobleAsia;
    public int overseasHarbor;
    public int overseasBuilding;
    public int overseasVassalAmerica;
    public int overseasVassalAfrica;
    public int overseasVassalAsia;
    public int overseasIndustryAmerica;
    public int overseasIndustryAfrica;
    public int overseasIndustryAsia;
    public int overseasNobleAmerica;
    public int overseasNobleAfrica;
    public int overseasNobleAsia;
    /**
     * Expedition budget per region, set by sendExpedition and paid from gold at once. advanceShips
     * turns it into colonists while the region's home Industry group holds ships, and changeGuilds
     * clears it once no Noble ships of that region remain.
     */
    public int guildNobleAfrica;
    public int guildNobleAsia;
    public int guildNobleAmerica;
    /**
     * Colonists per region. advanceShips raises them, the type-3 disasters of resolveEvent lower
     * them, and they count toward promotion and score and drive describeSettlerIncome.
     */
    public int colonyAmerica;
    public int colonyAfrica;
    public int colonyAsia;
    /**
     * famineReported and taxWarningShown let checkSpecialEvents give each warning once; apart from
     * load, nothing here sets them back to false. buyMood sets moodBought.
     */
    public boolean famineReported = false;
    public boolean taxWarningShown = false;
    public boolean moodBought = false;
    /**
     * Rebel count. Type-2 revolts of kinds 2 and 3 add one, and every type-2 roll removes one
     * while mood is above 1. When an assassination is rolled it is capped at 8, because each rebel
     * lowers the roll that decides the assassination's outcome.
     */
    public int rebels = 0;
    /**
     * Counter advanced by the treasure find of resolveEvent type 3; its value mod 3 picks the
     * region that may advance it next.
     */
    public int treasure = 0;
    /**
     * Counter set and stepped by the colony quake of resolveEvent type 3; its value mod 3 decides
     * which large colonies are struck.
     */
    public int earthquake = 0;
    /**
     * Hunger measure. resetYearFlags zeroes it, updateFoodSupply sets it to 1 at a grain coverage
     * of 20 percent or less and adds one for each whole 49 famine deaths, and resolveEvent type 1
     * fires at 8 or more.
     */
    public int hungerLevel;
    /**
     * Set to 1 by either troop collector when income or strength falls short, and cleared by
     * resetYearFlags. collectMusketeerIncome also applies a shortage that collectCavalryIncome set
     * earlier in the same year.
     */
    public int roadShortage;
    public int lastHarvest;
    /**
     * Set, not added, by invest; holdSynod charges it to gold and resetYearFlags zeroes it. Until
     * then it lowers deaths, emigration and discontent and raises immigration.
     */
    public int socialCapital;
    /**
     * Added to immigrants by recalculateEconomy; zeroed by resetYearFlags.
     */
    public int newBuildings;
    /**
     * assassination, revolt and secondRevolt are 0 or 1 and are recomputed from the mood level on
     * every updateMood call; resolveEvent type 2 reads assassination and revolt.
     */
    public int assassination;
    public int revolt;
    public int secondRevolt;
    /**
     * collectCavalryIncome assigns this sum while the other collectors add to it, so the cavalry
     * collector must run first in a year. finishYear records the sum and updateSpendingLimit
     * derives the overdraft floor from it.
     */
    public int yearIncome = 0;
    /**
     * Same pattern as yearIncome: getCavalryUpkeep assigns it, the other upkeep methods add to it,
     * and payYearExpenses charges the total to gold.
     */
    public int yearExpenses = 0;
    /**
     * Net change in people this turn. setStarvationLoss assigns minus the famine deaths, which
     * starts the sum; addBirths and addImmigrants add, subtractDeaths, subtractEmigrants and
     * subtractArrests subtract, and updateMood adds the total to population.
     */
    public int turnBalance = 0;
    /**
     * Computed by recalculateEconomy and read by updateMood as its pressure: above 336 mood falls
     * every turn, and below 30 it rises.
     */
    public float discontent = 0.0F;
    /**
     * births, deaths and arrests come from recalculateEconomy and are moved into turnBalance by
     * addBirths, subtractDeaths and subtractArrests.
     */
    public int births = 0;
    public int deaths = 0;
    public int arrests = 0;
    /**
     * 1 once the current stage has been applied. markProcessed and clearProcessed set it, and
     * isProcessed gates every collector.
     */
    public int processed = 0;
    /**
     * This year's weather, 1 (worst) to 5 (best), rolled by changeWeather at the year's end; the
     * harvest and the grain consumption of stage 1 are computed for it.
     */
    public int weather = 3;
    /**
     * What advanceAge found at the end of stage 1; getFamineSeverity and getLandLossReport report
     * it.
     */
    public int famineSeverity = 0;
    public String landLossReport = "";
    /**
     * This year's ship upkeep as getShipUpkeep found it on stage 3 (0 until then, and
     * below title 4); getCavalryUpkeep starts the year's expenses with it.
     */
    public int shipUpkeep = 0;
    /**
     * What the collectors of stage 1 (interest, grain consumed; the harvest is lastHarvest) and of
     * stage 9 (incomes; settlers by region 1 to 3) took while not processed. Once processed they
     * return these again, so a game resumed on its stage shows what it showed when it was left.
     */
    public int goldTax = 0;
    public int grainConsumed = 0;
    public int cavalryIncome = 0;
    public int musketeerIncome = 0;
    public int groundRent = 0;
    public int customsIncome = 0;
    public int populationTax = 0;
    /**
     * Indexed by region 1 to 3; slot 0 is never written or read.
     */
    public int[] settlerIncome = new int[4];
    /**
     * Current year, 1399 at start. Most formulas measure from a base year close to it, so many
     * terms change at fixed years.
     */
    public int year = 1399;

    /**
     * Ground rent from population and justice, grown by the year and reduced by population per
     * generationPool. At 1399, difficulty 3, population 300, justice 3 and generationPool 2, the
     * amount before its random part is 315 + 5 - 94 = 226, and the scaling below turns that into
     * ceil(round(280 * 1.069) * 44 / 41) = 321 gold.
     */
    public int collectGroundRent() {
        if (isProcessed()) {
            yearIncome += groundRent;
            return groundRent;
        }
        // (year - 1345) / (55 - difficulty) + 1, divided by 1.165 and truncated: at 1399 and
        // difficulty 3 this is 2.04 / 1.165, so 1; at 1450 it is 2.
        int yearFactor = (int) (((year - 1345) / (55.0F - getDifficultyLevel()) + 1.0F) / 1.165F);
        double base = population * (justice * 1.43F + 1.0F);
        int amount = round(base / 5.45 * yearFactor * (double) (year - 1305) / 87.0)
                + ceil(randomFraction() * (year + 50 - 1398));
        int currentYear = year;
        // Each year after 1398 adds justice + 2. population / (generationPool + 1) is
        // integer-divided before the division by 100, so 300 people with a pool of 2 subtract
        // round(1.0 * 94) = 94 at 1399.
        amount = amount + (currentYear - 1398) * (justice + 2)
                - round(population / (generationPool + 1) / 100.0F * (currentYear - 1305));
        // Each income formula ends with this scaling: add a base per difficulty level, add a
        // twelfth, multiply by 1.069, then multiply by 44 / (44 - difficulty), which is 1.1 at
        // difficulty 4 and 1 at 0.
        int income = ceil(round((getDifficultyLevel() * 12 + amount + amount / 12) * 1.069F) * 44.0F
                / (44 - getDifficultyLevel()));
        // Tested before the rent is booked, so a negative result never reaches gold or yearIncome;
        // the replacement grows with difficulty.
        if (income < 0) {
            income = ceil(randomFraction() * 9.0F + 5.0F + getDifficultyLevel());
        }
        yearIncome += income;
        gold += income;
        groundRent = income;
        return income;
    }

    public final void recordExpenses(int amount) {
        chronicle.addExpenses(amount);
    }

    public int getCoatOfArms() {
        return coatOfArms;
    }

    /**
     * Cavalry income: the troop count scaled by year, times a factor near 655 plus difficulty,
     * less a penalty when strength lags behind the troops; then reduced for large troop counts,
     * cut for road shortage and lifted when small. clampStrengthToTroops is the left operand, so
     * strength is already clamped in each ratio. The processed branch also assigns yearIncome.
     */
    public int collectCavalryIncome() {
        if (isProcessed()) {
            yearIncome = cavalryIncome;
            return cavalryIncome;
        }
        int result = 0;
        int output;
        if (cavalry > 0) {
            // At 1399 this is cavalry * 100 / 129: 10 cavalry give round(7.75) = 8.
            int scaled = round(cavalry * (year - 1299) / 129.0F);
            double factor;
            if (year > 1500) {
                // From 1501 the year term is fixed at 56; before that (year - 1399) / 1.8 adds
                // about 0.56 per year. The penalty is 118 times the square of the integer ratio
                // required / (strength + 1): strength at or above the requirement gives 0, while
                // 30 required against strength 14 gives 2 and a penalty of 472.
                factor = randomFraction() * 15.0F + 655.0F + getDifficultyLevel() * 8.0F + 56.0F
                        - clampStrengthToTroops() / (strength + 1) * (clampStrengthToTroops() / (strength + 1)) * 118.0F;
            } else {
                factor = (double) (randomFraction() * 15.0F + 655.0F + getDifficultyLevel() * 8.0F)
                        + (year - 1399) / 1.8
                        - clampStrengthToTroops() / (strength + 1) * (clampStrengthToTroops() / (strength + 1)) * 118.0F;
            }
            // A negative factor is flipped into a small positive one: -300 becomes round(3.0) = 3.
            double adjusted = factor < 0.0 ? round(-factor / 100.0) : factor;
            output = round(scaled * adjusted);
        } else {
            output = 0;
        }
        // Divides by the year and multiplies by 1600 - 2 * cavalry, so each unit earns less as the
        // count grows, and 800 cavalry earn nothing from this part.
        int reduced = round(output * (1600.0F - cavalry * 2.0F) / year);
        int scaledOutput;
        if (year > 1500) {
            scaledOutput = round(reduced * 0.88F);
        } else {
            // Before 1501 the factor 999 / (year - 375) is 0.976 at 1399 and falls with time; from
            // 1501 a flat 0.88 applies.
            scaledOutput = round(reduced * (999.0F / (year - 375)));
        }
        // Subtracts 30 per year after 1409, so earlier years add instead: 1399 adds 300. Then
        // 1.069 and the kmSupply percent apply.
        int income = round(round((scaledOutput - (year - 1399 - 10) * 30) * 1.069F) * kmSupply / 100.0F);
        if (income < 0) {
            income = 0;
        }
        // Three independent tests set roadShortage: income below one per unit, strength under nine
        // tenths of the required figure (30 required needs at least 27), or an integer ratio
        // required / (strength + 1) of 2 or more.
        if (income < cavalry) {
            roadShortage = 1;
        }
        if (strength < (cavalry * 3 + musketeers * 2 + guards) * 9 / 10) {
            roadShortage = 1;
        }
        if (clampStrengthToTroops() / (strength + 1) > 1.29 && (cavalry > 0 || musketeers > 0)) {
            roadShortage = 1;
        }
        // With a shortage the income loses (title + 30) percent in integer arithmetic: title 2 and
        // income 1000 lose 320.
        if (roadShortage == 1 && cavalry > 0) {
            income -= ceil((title + 30) * income / 100);
        }
        // Incomes under 40 per unit are multiplied by 4, plus a random part and 5 per unit, so a
        // weak year still pays per cavalry.
        if (income < cavalry * 40) {
            income = income * 4 + ceil(randomFraction() * 20.0F) + cavalry * 5;
        }
        // With no cavalry the result stays 0 whatever the formula gave, including the 300 added
        // before 1409.
        if (cavalry != 0) {
            result = income;
        }
        yearIncome = result;
        gold += result;
        cavalryIncome = result;
        return result;
    }

    public final void recordIncome(int amount) {
        chronicle.addIncome(amount);
    }

    public int getBonusPoints() {
        return ceil(bonusPoints);
    }

    /**
     * Same scheme as collectCavalryIncome with musketeer constants: a factor near 385 plus 5 per
     * difficulty level, 101 per squared ratio as the penalty, 20 per year after 1409, and mpSupply
     * as the percent. It adds to yearIncome rather than assigning it.
     */
    public int collectMusketeerIncome() {
        if (isProcessed()) {
            yearIncome += musketeerIncome;
            return musketeerIncome;
        }
        int result = 0;
        int output;
        if (musketeers > 0) {
            int scaled = round(musketeers * (year - 1299) / 129.0F);
            float base;
            float penalty;
            if (year > 1500) {
                base = randomFraction() * 15.0F + 385.0F + getDifficultyLevel() * 5 + 56.0F;
                penalty = clampStrengthToTroops() / (strength + 1) * (clampStrengthToTroops() / (strength + 1)) * 101.0F;
            } else {
                base = randomFraction() * 15.0F + 385.0F + getDifficultyLevel() * 5 + (year - 1399) / 1.8F;
                penalty = clampStrengthToTroops() / (strength + 1) * (clampStrengthToTroops() / (strength + 1)) * 101;
            }
            double factor = base - penalty;
            double adjusted = factor < 0.0 ? round(-factor / 100.0) : factor;
            output = round(scaled * adjusted);
        } else {
            output = 0;
        }
        // Here 800 musketeers earn nothing from this part.
        int reduced = round(output * (1600.0F - musketeers * 2.0F) / year);
        int scaledOutput;
        if (year > 1500) {
            scaledOutput = round(reduced * 0.88F);
        } else {
            scaledOutput = round(reduced * (999.0F / (year - 375)));
        }
        int income = round(round((scaledOutput - (year - 1399 - 10) * 20) * 1.069F) * mpSupply / 100.0F);
        if (income < 0) {
            income = 0;
        }
        if (income < musketeers) {
            roadShortage = 1;
        }
        if (strength < (cavalry * 3 + musketeers * 2 + guards) * 9 / 10) {
            roadShortage = 1;
        }
        if (clampStrengthToTroops() / (strength + 1) > 1.29 && (cavalry > 0 || musketeers > 0)) {
            roadShortage = 1;
        }
        if (roadShortage == 1 && musketeers > 0) {
            income -= ceil((title + 30) * income / 100);
        }
        if (income < musketeers * 40) {
            income = income * 4 + ceil(randomFraction() * 20.0F) + musketeers * 5;
        }
        if (musketeers != 0) {
            result = income;
        }
        yearIncome += result;
        gold += result;
        musketeerIncome = result;
        return result;
    }

    /**
     * Applies turnBalance to population, then moves mood by the discontent band. Above 550 mood
     * drops 3, from 336 to 550 it drops at least 1, and below 336 randomShift gives -1, 0 or +1,
     * with odds that favour rises as discontent falls. Mood is then clamped to 0 to 10 and the
     * revolt flags are recomputed from it.
     */
    public void updateMood() {
        // turnBalance is not reset here; setStarvationLoss starts it again by assignment.
        population += turnBalance;
        float pressure = discontent;
        if (pressure > 550.0F) {
            mood -= 3.0F;
        } else if (pressure > 520.0F) {
            // Between 520 and 550: 17 percent lose 1, 27 percent of the rest lose 3, and the
            // remainder lose 2.
            if (chance(17.0F)) {
                mood -= 1.0F;
            } else if (chance(27.0F)) {
                mood -= 3.0F;
            } else {
                mood -= 2.0F;
            }
        } else if (pressure > 490.0F) {
            // randomShift(75, 0) has no rise chance, so this band loses 1 or 2.
            mood += (float) randomShift(75, 0);
            mood -= 1.0F;
        } else if (pressure > 459.0F) {
            mood += (float) randomShift(60, 0);
            mood -= 1.0F;
        } else if (pressure > 428.0F) {
            mood += (float) randomShift(45, 0);
            mood -= 1.0F;
        } else if (pressure > 396.0F) {
            mood += (float) randomShift(30, 0);
            mood -= 1.0F;
        } else if (pressure > 366.0F) {
            mood += (float) randomShift(15, 0);
            mood -= 1.0F;
        } else if (pressure > 336.0F) {
            mood -= 1.0F;
        } else if (pressure > 310.0F) {
            // From here down mood can rise. Above 310 up to 336 randomShift(88, 0) has a rise
            // chance of 0, while lower bands pair a shrinking fall chance with a growing rise
            // chance, for example 8 percent down and 27 percent up between 130 and 143.
            mood += (float) randomShift(88, 0);
        } else if (pressure > 286.0F) {
            mood += (float) randomShift(76, 0);
        } else if (pressure > 264.0F) {
            mood += (float) randomShift(64, 0);
        } else if (pressure > 241.0F) {
            mood += (float) randomShift(52, 0);
        } else if (pressure > 218.0F) {
            mood += (float) randomShift(40, 0);
        } else if (pressure > 195.0F) {
            mood += (float) randomShift(28, 1);
        } else if (pressure > 177.0F) {
            mood += (float) randomShift(16, 8);
        } else if (pressure > 159.0F) {
            mood += (float) randomShift(10, 10);
        } else if (pressure > 143.0F) {
            mood += (float) randomShift(9, 19);
        } else if (pressure > 130.0F) {
            mood += (float) randomShift(8, 27);
        } else if (pressure > 117.0F) {
            mood += (float) randomShift(7, 35);
        } else if (pressure > 106.0F) {
            mood += (float) randomShift(6, 43);
        } else if (pressure > 89.0F) {
            mood += (float) randomShift(5, 51);
        } else if (pressure > 67.0F) {
            mood += (float) randomShift(4, 59);
        } else if (pressure > 29.0F) {
            mood += (float) randomShift(3, 67);
        } else if (pressure >= 0.0F) {
            if (chance(70.0F)) {
                mood += 1.0F;
            } else {
                mood += 2.0F;
            }
        }
        // All three flags are cleared on every call, so a flag lasts only until the next mood
        // update.
        revolt = 0;
        secondRevolt = 0;
        assassination = 0;
        if (mood < 0.0F) {
            mood = 0.0F;
        }
        if (mood > 10.0F) {
            mood = 10.0F;
        }
        // getMoodLevel rounds up: mood 0 gives an assassination, any mood above 0 up to 1 gives a
        // revolt, and above 1 up to 2 gives secondRevolt 30 percent of the time.
        if (getMoodLevel() == 2 && chance(30.0F)) {
            secondRevolt = 1;
        }
        if (getMoodLevel() == 0) {
            assassination = 1;
        }
        if (getMoodLevel() == 1) {
            revolt = 1;
        }
    }

    /**
     * Returns "OK" when all requirements for the next title are met, otherwise the missing amounts
     * separated by "|".
     */
    public String checkPromotion(int minScore, int minFacility, int minPopulation, int minArmy, int minBuildings,
            int minGuards, int minLand, int minWarCapacity, int minShips, int minMood, int minColonies) {
        // Military part of the score. With the start values at difficulty 3 (20 guards, strength
        // 5, land 9750) it is round(21 / 3.4) = 6 plus 0 + 16 = 22, because (strength + 1) / 10
        // and (landArea + 1) / 600 are integer divisions.
        int score = round(cavalry * 4.3 + musketeers * 3.5 + (guards + 1) / 3.4)
                + round((strength + 1) / 10 + (landArea + 1) / 600);
        // Army, facility1 and population, less a 150th of credit, multiplied by (year - 1300) / 94
        // in integer arithmetic: 1 from 1394, 2 from 1488. With no soldiers or riders, facility1
        // 190 and population 290, this adds (11 + 9) * 1 + 3 * 3 = 29, for a score of 51.
        score = score + (round(ministry.soldiers + ministry.riders * 1.6) + round(facility1 / 16 + population / 30)
                - round(credit / 150)) * ((year - 1300) / 94) + getDifficultyLevel() * 3;
        // Only a full pass returns OK; any single failure falls through to the list.
        if (score >= minScore && facility1 >= minFacility && population >= minPopulation) {
            if (ministry.soldiers + ministry.riders >= minArmy && cavalry + musketeers >= minBuildings
                    && guards >= minGuards && landArea >= minLand && getFreeWarCapacity() >= minWarCapacity
                    && getHomeTotal() + getOverseasTotal() >= minShips && mood >= minMood
                    && colonyAmerica + colonyAfrica + colonyAsia >= minColonies) {
                return "OK";
            }
        }
        // The list has twelve fields in a fixed order: score, population, mood, credit, facility1,
        // army, war capacity, ships, colonies, cavalry plus musketeers, land, guards. This order
        // differs from the parameter order, and whatever reads the string depends on it. Each met
        // requirement shows 0.
        StringBuilder missing = new StringBuilder();
        missing.append(score >= minScore ? "0" : String.valueOf(minScore - score)).append("|");
        missing.append(population >= minPopulation ? "0" : String.valueOf(minPopulation - population)).append("|");
        missing.append(mood >= minMood ? "0" : String.valueOf(minMood - ceil(mood))).append("|");
        // The credit is shown in full whenever it is positive; it is not one of the tests above.
        missing.append(credit <= 0 ? "0" : String.valueOf(credit)).append("|");
        missing.append(facility1 >= minFacility ? "0" : String.valueOf(minFacility - facility1)).append("|");
        int others = ministry.soldiers;
        int third = ministry.riders;
        missing.append(others + third >= minArmy ? "0" : String.valueOf(minArmy - others - third)).append("|");
        missing.append(getFreeWarCapacity() >= minWarCapacity ? "0"
                : String.valueOf(minWarCapacity - getFreeWarCapacity())).append("|");
        missing.append(getHomeTotal() + getOverseasTotal() >= minShips ? "0"
                : String.valueOf(minShips - getHomeTotal() - getOverseasTotal())).append("|");
        missing.append(colonyAmerica + colonyAfrica + colonyAsia >= minColonies ? "0"
                : String.valueOf(minColonies - colonyAmerica - colonyAfrica - colonyAsia)).append("|");
        missing.append(cavalry + musketeers >= minBuildings ? "0"
                : String.valueOf(minBuildings - cavalry - musketeers)).append("|");
        missing.append(landArea >= minLand ? "0" : String.valueOf(minLand - landArea)).append("|");
        missing.append(guards < minGuards ? String.valueOf(minGuards - guards) : "0");
        return missing.toString();
    }

    /**
     * Vassal-stage income for region 1, 2 or 3 (America, Africa, Asia). It is a base per ship plus
     * a colonists' share, with a fallback when colonists are few, a cut above 150000, deductions
     * for difficulty and title, the common income scaling, and a cap of 10000 per Vassal ship.
     * Returns label, a newline, the amount and cappedSuffix when the cap applied, or an empty
     * string for 0.
     */
    public String describeSettlerIncome(int region, String label, String cappedSuffix) {
        if (isProcessed() && region > 0 && region < 4) {
            // An income kept at the cap of 10,000 per ship was cut to it.
            int kept = settlerIncome[region];
            int cap = (region == 1 ? homeVassalAmerica : region == 2 ? homeVassalAfrica : homeVassalAsia) * 10000;
            yearIncome += kept;
            return kept == 0 ? "" : label + ":\n" + kept + " " + (kept < cap ? "" : cappedSuffix);
        }
        int income = 0;
        int capped = 1;
        if (region == 1) {
            if (homeVassalAmerica <= 0) {
                capped = 0;
            } else {
                // Divides by 20 - homeVassalAmerica (19 and 18 for Africa and Asia), at least 1, so
                // a fleet of 20 ships or more divides by 1.
                int amount = round(colonyAmerica * 9 / Math.max(1, 20 - homeVassalAmerica) + randomFraction() * 900.0F
                        - randomFraction() * 80.0F) + homeVassalAmerica * 2300;
                // Fewer than 500 colonists per Vassal ship replace the amount with 900 per ship
                // plus a random part and 195, dropping the colonists' share.
                if (colonyAmerica < homeVassalAmerica * 500) {
                    amount = round(homeVassalAmerica * 900 + randomFraction() * 900.0F) + 195;
                }
                // Amounts above 150000 lose a quarter plus a random part of another quarter.
                if (amount > 150000) {
                    float fraction = randomFraction();
                    float quarter = amount / 4;
                    amount -= round(fraction * quarter + quarter);
                }
                // Takes (7.5 - difficulty) / 75 of the amount plus 5: 6 percent at difficulty 3,
                // 10 percent at difficulty 0.
                int net = amount - ceil(amount * (7.5F - getDifficultyLevel()) / 75.0F + 5.0F);
                // From title 8 each title point costs 290 here, 280 for Africa and 270 for Asia.
                if (title > 7) {
                    net -= title * 290;
                }
                // A negative net is replaced by the fallback base before the common scaling by
                // 1.069 and 44 / (44 - difficulty).
                income = ceil(round((net < 0 ? round(homeVassalAmerica * 900 + randomFraction() * 900.0F) + 195 : net)
                        * 1.069F) * 44 / (44 - getDifficultyLevel()));
                // Above 10000 per Vassal ship the income is held at that cap and capped stays 1,
                // which selects cappedSuffix; 2 ships cap at 20000.
                if (income <= homeVassalAmerica * 10000) {
                    capped = 0;
                } else {
                    income = homeVassalAmerica * 10000;
                }
            }
        } else if (region == 2) {
            if (homeVassalAfrica <= 0) {
                capped = 0;
            } else {
                // Africa follows the America steps with colonists * 8 over 19 - ships, a random
                // range of 700, 560 colonists per ship before the fallback, and a divisor of 77.
                int amount = round(colonyAfrica * 8 / Math.max(1, 19 - homeVassalAfrica) + randomFraction() * 700.0F
                        - randomFraction() * 80.0F) + homeVassalAfrica * 2300;
                if (colonyAfrica < homeVassalAfrica * 560) {
                    amount = round(homeVassalAfrica * 900 + randomFraction() * 900.0F) + 155;
                }
                if (amount > 150000) {
                    float fraction = randomFraction();
                    float quarter = amount / 4;
                    amount -= round(fraction * quarter + quarter);
                }
                int net = amount - ceil(amount * (7.5F - getDifficultyLevel()) / 77.0F + 5.0F);
                if (title > 7) {
                    net -= title * 280;
                }
                income = ceil(round((net < 0 ? round(homeVassalAfrica * 900 + randomFraction() * 900.0F) + 195 : net)
                        * 1.069F) * 44 / (44 - getDifficultyLevel()));
                if (income <= homeVassalAfrica * 10000) {
                    capped = 0;
                } else {
                    income = homeVassalAfrica * 10000;
                }
            }
        } else if (region != 3) {
            capped = 0;
        } else {
            if (homeVassalAsia > 0) {
                // Asia uses colonists * 7 over 18 - ships, a random range of 500, 620 colonists
                // per ship and a divisor of 79.
                int amount = round(colonyAsia * 7 / Math.max(1, 18 - homeVassalAsia) + randomFraction() * 500.0F
                        - randomFraction() * 80.0F) + homeVassalAsia * 2300;
                if (colonyAsia < homeVassalAsia * 620) {
                    amount = round(homeVassalAsia * 900 + randomFraction() * 900.0F) + 115;
                }
                if (amount > 150000) {
                    float fraction = randomFraction();
                    float quarter = amount / 4;
                    amount -= round(fraction * quarter + quarter);
                }
                int net = amount - ceil(amount * (7.5F - getDifficultyLevel()) / 79.0F + 5.0F);
                if (title > 7) {
                    net -= title * 270;
                }
                income = ceil(round((net < 0 ? round(homeVassalAsia * 900 + randomFraction() * 900.0F) + 195 : net)
                        * 1.069F) * 44 / (44 - getDifficultyLevel()));
                if (income > homeVassalAsia * 10000) {
                    income = homeVassalAsia * 10000;
                } else {
                    capped = 0;
                }
            } else {
                capped = 0;
            }
        }
        yearIncome += income;
        if (!isProcessed()) {
            gold += income;
        }
        // Kept so that the processed branch can return the same amount later.
        if (region > 0 && region < 4) {
            settlerIncome[region] = income;
        }
        if (income == 0) {
            return "";
        }
        return label + ":\n" + income + " " + (capped == 0 ? "" : cappedSuffix);
    }

    /**
     * Divides soldiers, riders and gold after a battle. A favorable outcome divides them by 1.4,
     * 1.3 and 1.35 and adds 1 to weariness; otherwise they are divided by 2.2 and 1.8, gold drops
     * to a tenth, and weariness gains 3. For example, 14 soldiers keep 10 after a favorable battle
     * and 6 otherwise. When no war capacity remains, weariness is set to its limit.
     */
    public final void applyBattleLosses(boolean favorable) {
        if (favorable) {
            ministry.soldiers = ceil(round(ministry.soldiers / 1.4));
            ministry.riders = ceil(round(ministry.riders / 1.3));
            gold = ceil(round(gold / 1.35));
            ministry.weariness = ceil(round(ministry.weariness + 1.0F));
        } else {
            ministry.soldiers = ceil(round(ministry.soldiers / 2.2));
            ministry.riders = ceil(round(ministry.riders / 1.8));
            gold = ceil(round(gold / 10));
            ministry.weariness = ceil(round(ministry.weariness + 3.0F));
        }
        if (getFreeWarCapacity() <= 0) {
            ministry.weariness = (float) getWearinessLimit();
        }
    }

    /**
     * Lowers eventCount by one, plus one more for each of two 50 percent chances, and stops at 0.
     */
    public void decrementCounters() {
        eventCount--;
        if (chance(50.0F)) {
            eventCount--;
        }
        if (chance(50.0F)) {
            eventCount--;
        }
        if (eventCount < 0) {
            eventCount = 0;
        }
    }

    /**
     * Population tax: population times the tax rate, scaled by year, justice and mood, plus random
     * and justice terms, less a share per generationPool; then the common income scaling and four
     * progressive cuts. With taxRate 0 the result is 0, even after the fallback for a negative
     * amount.
     */
    public int collectPopulationTax() {
        if (isProcessed()) {
            yearIncome += populationTax;
            return populationTax;
        }
        double yearRatio = (year - 1345) / (55.0F - getDifficultyLevel());
        // Like the ground rent factor but adding 1.4: at 1399 and difficulty 3 it is (1.04 + 1.4)
        // / 1.165, so 2.
        int yearFactor = (int) ((yearRatio + 1.4) / 1.165F);
        int amount;
        if (year > 1500) {
            int base = population + 3;
            int rate = taxRate;
            // (213 - 2 * rate) / 100 is integer division: rates up to 56 give 1, a factor of 1.93,
            // and rates from 57 to 106 give 0, a factor of 0.93.
            float value = base * rate / 135.0F * yearFactor * (round((213 - rate * 2) / 100) + 0.93F);
            // From 1501 a flat 3.36 replaces the year step. The justice factor round(justice / 5 +
            // 1.2) is 1 for justice 1, 2 for justice 2 to 6, and 3 above that.
            float scaled = round(value * round(justice / 5.0F + 1.2)) * 3.36F;
            // round(mood / 6 + 0.58) is 1 for mood up to 5.5 and 2 from 6 upward, so good mood
            // doubles the main term.
            amount = (int) (scaled * round(mood / 6.0F + 0.58) + ceil(randomFraction() * round(population / 7.8F) + 16.0F)
                    + (justice + 2) * 102 - round(population / 5 / (generationPool + 1))
                    + (taxRate + 22) * (getDifficultyLevel() + 1) * 5);
        } else {
            int base = population + 3;
            int rate = taxRate;
            float value = base * rate / 135.0F * yearFactor * (round((213 - rate * 2) / 100) + 0.93F);
            // Before 1501 the year step (year - 1305) / 58 is integer division: 1 from 1363, 2
            // from 1421 and 3 from 1479, so the tax jumps in those years.
            int weighted = round(value * round(justice / 5.0F + 1.2)) * ((year - 1305) / 58);
            amount = weighted * round(mood / 6.0F + 0.58) + ceil(randomFraction() * round(population / 7.8F) + 16.0F)
                    + (year - 1398) * (justice + 2) - round(population / 5 / (generationPool + 1))
                    + (taxRate + 22) * (getDifficultyLevel() + 1) * 5;
        }
        int income = ceil(round((getDifficultyLevel() * 7 + amount + amount / 12) * 1.069F) * 44.0F
                / (44 - getDifficultyLevel()));
        // The four cuts stack: 30000 loses 3000, then 2250, then 1904, then 1523, ending at 21323.
        if (income > 29000) {
            income -= round(income / 10.0F);
        }
        if (income > 22000) {
            income -= round(income / 12.0F);
        }
        if (income > 16000) {
            income -= round(income / 13.0F);
        }
        if (income > 11000) {
            income -= round(income / 15.0F);
        }
        if (income <= 0) {
            income = ceil(randomFraction() * 9.0F + 5.0F + getDifficultyLevel());
        }
        if (taxRate == 0) {
            income = 0;
        }
        yearIncome += income;
        gold += income;
        populationTax = income;
        return income;
    }

    /**
     * Cap for the pool: a 25th of population rounded up, so 300 people allow 12. Calling this also
     * lowers generationPool to the cap if it was above it.
     */
    public int getMaxGeneration() {
        int max = ceil(population / 25.0F);
        if (generationPool > max) {
            generationPool = max;
        }
        return max;
    }

    /**
     * Each key written here is read back by load under the same name, so a key renamed on only one
     * side loses that value on the next load. ministry and chronicle then write their own keys.
     */
    public void saveToPreferences(SharedPreferences.Editor editor) {
        editor.putInt("titel", title);
        editor.putInt("strassenimland", roadShortage);
        editor.putInt("gebaudeneu", newBuildings);
        editor.putInt("volkshunger", hungerLevel);
        editor.putInt("taler", gold);
        editor.putInt("social", socialCapital);
        editor.putInt("ha", landArea);
        editor.putInt("soldpreis", salePrice);
        editor.putInt("volk", population);
        editor.putInt("korn", grain);
        editor.putInt("kornueber", grainSurplus);
        editor.putInt("hungertode", famineDeaths);
        editor.putFloat("stimm", mood);
        editor.putFloat("zusatzpunkte", bonusPoints);
        editor.putInt("km", cavalry);
        editor.putInt("mp", musketeers);
        editor.putInt("gh", guards);
        editor.putInt("str", strength);
        editor.putInt("anl1", facility1);
        editor.putInt("anl2", facility2);
        editor.putInt("anl3", facility3);
        editor.putInt("anl4", facility4);
        editor.putInt("kredit", credit);
        editor.putInt("kreditDauer", creditDuration);
        editor.putInt("zoll", customsDuty);
        editor.putInt("steuer", taxRate);
        editor.putInt("justiz", justice);
        editor.putInt("gen", generationPool);
        editor.putInt("limit", spendingLimit);
        editor.putInt("castle", castle);
        editor.putInt("ereignisZahl", eventCount);
        editor.putInt("turm", tower);
        editor.putInt("heirat", marriages);
        editor.putInt("attentat", assassination);
        editor.putInt("Schatz", treasure);
        editor.putInt("Erd", earthquake);
        editor.putInt("Rebell", rebels);
        editor.putInt("revo", revolt);
        editor.putInt("revo2", secondRevolt);
        editor.putInt("kmliefer", kmSupply);
        editor.putInt("mpliefer", mpSupply);
        editor.putInt("einwander", immigrants);
        editor.putInt("auswander", emigrants);
        editor.putInt("geburten", births);
        editor.putInt("tote", deaths);
        editor.putInt("verhaftet", arrests);
        editor.putFloat("unmut", discontent);
        editor.putInt("processed", processed);
        editor.putBoolean("HUNGS", famineReported);
        editor.putBoolean("STEUERS", taxWarningShown);
        editor.putBoolean("STIMMS", moodBought);
        editor.putInt("HS_Hafen", homeHarbor);
        editor.putInt("HS_Bau", homeBuilding);
        editor.putInt("HS_VAM", homeVassalAmerica);
        editor.putInt("HS_VAF", homeVassalAfrica);
        editor.putInt("HS_VAS", homeVassalAsia);
        editor.putInt("HS_IAM", homeIndustryAmerica);
        editor.putInt("HS_IAF", homeIndustryAfrica);
        editor.putInt("HS_IAS", homeIndustryAsia);
        editor.putInt("HS_NAM", homeNobleAmerica);
        editor.putInt("HS_NAF", homeNobleAfrica);
        editor.putInt("HS_NAS", homeNobleAsia);
        editor.putInt("KS_Hafen", overseasHarbor);
        editor.putInt("KS_Bau", overseasBuilding);
        editor.putInt("KS_VAM", overseasVassalAmerica);
        editor.putInt("KS_VAF", overseasVassalAfrica);
        editor.putInt("KS_VAS", overseasVassalAsia);
        editor.putInt("KS_IAM", overseasIndustryAmerica);
        editor.putInt("KS_IAF", overseasIndustryAfrica);
        editor.putInt("KS_IAS", overseasIndustryAsia);
        editor.putInt("KS_NAM", overseasNobleAmerica);
        editor.putInt("KS_NAF", overseasNobleAfrica);
        editor.putInt("KS_NAS", overseasNobleAsia);
        editor.putInt("G_NAF", guildNobleAfrica);
        editor.putInt("G_NAS", guildNobleAsia);
        editor.putInt("G_NAM", guildNobleAmerica);
        editor.putInt("Kolonie_AM", colonyAmerica);
        editor.putInt("Kolonie_AF", colonyAfrica);
        editor.putInt("Kolonie_AS", colonyAsia);
        editor.putInt("wetter", weather);
        editor.putInt("zinsen", goldTax);
        editor.putInt("ernte", lastHarvest);
        editor.putInt("verbrauch", grainConsumed);
        editor.putInt("kmsteuer", cavalryIncome);
        editor.putInt("mpsteuer", musketeerIncome);
        editor.putInt("grundrente", groundRent);
        editor.putInt("zolleinnahmen", customsIncome);
        editor.putInt("volkssteuer", populationTax);
        for (int region = 1; region < 4; region++) {
            editor.putInt("siedler" + region, settlerIncome[region]);
        }
        ministry.save(editor);
        chronicle.save(editor);
    }

    /**
     * Customs income from immigrants, emigrants, the duty rate, justice and the year, less a share
     * per generationPool; then the common scaling with 12 per difficulty level, a cut of a tenth
     * above 11000 and a bonus of a fifteenth below 9000. With customsDuty 0 nothing is paid.
     */
    public int collectCustomsDuty() {
        if (isProcessed()) {
            yearIncome += customsIncome;
            return customsIncome;
        }
        int yearFactor = (int) (((year - 1338) / (55.0F - getDifficultyLevel()) + 1.0F) / 1.165F);
        int amount;
        int deduction;
        if (year > 1500) {
            int base = round((immigrants * 1.32F + 2.3) * customsDuty / 3.58F * yearFactor
                    * (round(justice / 4.3F + 0.87) + 0.5) * 3.36);
            amount = base + round(emigrants * 1.8) + ceil(randomFraction() * 16.0F);
            deduction = round(population / 7.3F / (generationPool + 1));
        } else {
            // (year - 1305) / 58 is integer division before it becomes a double: 1 at 1399, 2 from
            // 1421. The justice factor round(justice / 4.3 + 0.87) + 0.5 is 2.5 at justice 3.
            double yearScale = (year - 1305) / 58;
            int base = round((immigrants * 1.32F + 2.3) * customsDuty / 3.58F * yearFactor
                    * (round(justice / 4.3F + 0.87) + 0.5) * yearScale);
            amount = base + round(emigrants * 1.8) + ceil(randomFraction() * 16.0F);
            deduction = round(population / 7.3F / (generationPool + 1));
        }
        int net = amount - deduction;
        int income = ceil(round((getDifficultyLevel() * 12 + net + net / 12) * 1.069F) * 44 / (44 - getDifficultyLevel()));
        // income / 10 and income / 15 are integer divisions: 12000 loses 1200, and 6000 gains 400.
        if (income > 11000) {
            income -= round(income / 10);
        }
        if (income < 9000) {
            income += round(income / 15);
        }
        int result = 0;
        // A negative customs income is set to 0 here instead of being replaced by the random
        // fallback the other collectors use.
        if (income < 0) {
            income = 0;
        }
        if (customsDuty != 0) {
            result = income;
        }
        yearIncome += result;
        gold += result;
        customsIncome = result;
        return result;
    }

    /**
     * One guard per whole 100 of land: 10050 allows 100.
     */
    public int getMaxGuards() {
        return ceil(landArea / 100);
    }

    public int getNewBuildings() {
        return newBuildings;
    }

    /**
     * Ends the wars on all three fronts through ministry.
     */
    public void endGame() {
        ministry.endWar(1);
        ministry.endWar(2);
        ministry.endWar(3);
    }

    /**
     * One per whole 1000 of land; getMaxMusketeers gives the same limit, and describeLandLoss
     * enforces it.
     */
    public int getMaxCavalry() {
        return ceil(landArea / 1000);
    }

    public String getCountryName() {
        return countryNames[country];
    }

    public int getFace() {
        return portrait;
    }

    /**
     * Borrowing limit from facility1, troops, guards and land, multiplied by (difficulty + 13) /
     * 17. The start values at difficulty 3 (facility1 190, 20 guards, land 9750) give (190 + 560 +
     * 1950) / 17 * 16 = 2541.
     */
    public int getCreditLine() {
        int currentTitle = title;
        if (currentTitle < 2) {
            return Math.round((facility1 + cavalry * 620 + musketeers * 310 + guards * 28
                    + Math.round((landArea + 1) / 5.0F)) / 17.0F * (getDifficultyLevel() + 13));
        }
        // From title 2 facility1 counts 2 * (title / 2 + 0.5) times, which is 3 at title 2, and
        // each troop unit counts slightly less.
        return Math.round((facility1 * 2 * (currentTitle / 2.0F + 0.5F) + cavalry * 600 + musketeers * 300 + guards * 24
                + Math.round((landArea + 1) / 5.5F)) / 17.0F * (getDifficultyLevel() + 13));
    }

    public int getCountry() {
        return country;
    }

    /**
     * Number of regions, 0 to 3, that have a home ship in their Noble, Industry or Vassal group.
     * Each status is compared by reference with hungerNames[0], the element the getters return for
     * an empty region.
     */
    public int getStatus() {
        int count;
        if (getAmericaColonyStatus() != hungerNames[0]) {
            count = 1;
        } else {
            count = 0;
        }
        if (getAfricaColonyStatus() != hungerNames[0]) {
            count++;
        }
        return getAsiaColonyStatus() != hungerNames[0] ? count + 1 : count;
    }

    public int getMaxMusketeers() {
        return ceil(landArea / 1000);
    }

    public String getTitleText() {
        return titleFor(title, gender);
    }

    public int getGender() {
        return gender;
    }

    /**
     * Army cap of 12 per title step, starting at 12 for title 0; canBuildHarbor is true while
     * soldiers plus riders are below it.
     */
    public int getArmyLimit() {
        return (title + 1) * 12;
    }

    /**
     * rank is 1-based here, so rank 1 reads element 0, unlike titleFor, which takes the title
     * index directly.
     */
    public String getRankTitle(int rank) {
        int index = rank - 1;
        if (gender == 1) {
            return maleTitles[index];
        }
        return femaleTitles[index];
    }

    public String getTrainingText() {
        return "" + ministry.training;
    }

    /**
     * Sum of troop weights (cavalry 3, musketeers 2, guards 1). Strength is lowered to this sum as
     * a side effect, and the sum, not strength, is returned: 2 cavalry, 3 musketeers and 20 guards
     * give 32.
     */
    public int clampStrengthToTroops() {
        int required = cavalry * 3 + musketeers * 2 + guards;
        if (strength > required) {
            strength = required;
        }
        return required;
    }

    public final String titleFor(int rank, int titleGender) {
        if (titleGender == 1) {
            return maleTitles[rank];
        }
        return femaleTitles[rank];
    }

    public String getEquipmentText() {
        return "" + ministry.equipment;
    }

    /**
     * Each of the turnBalance helpers takes one count computed by recalculateEconomy or
     * updateFoodSupply, moves it into turnBalance with its sign, and returns it for display.
     */
    public int subtractEmigrants() {
        int leaving = emigrants;
        turnBalance -= leaving;
        return leaving;
    }

    /**
     * True only at game level 5.
     */
    public boolean isBlocked() {
        return gameLevel == 5;
    }

    /**
     * Africa's ships as "home (overseas)", summing the Noble, Vassal and Industry groups: 2 home
     * and 1 overseas give "2 (1)", and with no ships on either side the text is empty.
     */
    public String describeHomeAfrica() {
        if (ceil(homeNobleAfrica + homeVassalAfrica + homeIndustryAfrica)
                + ceil(overseasNobleAfrica + overseasVassalAfrica + overseasIndustryAfrica) == 0) {
            return "";
        }
        return ceil(homeNobleAfrica + homeVassalAfrica + homeIndustryAfrica) + " ("
                + ceil(overseasNobleAfrica + overseasVassalAfrica + overseasIndustryAfrica) + ")";
    }

    /**
     * Computes the turn's births, deaths, arrests, immigrants, emigrants and discontent from
     * population, grain surplus, social capital, justice, taxes and year. It also takes one mood
     * point after heavy famine; population itself changes later through turnBalance.
     */
    public void recalculateEconomy() {
        // Like the collectors, this runs once per stage: a stage 8 resumed from a save keeps the
        // saved counts (and mood is not lowered twice).
        if (isProcessed()) {
            return;
        }
        // A random swing built from a 22nd and a 23rd of population, plus 2, so births vary around
        // their base.
        int birthVariation = ceil(randomFraction() * round(population / 22)) + 2
                - ceil(randomFraction() * round(population / 23));
        // Base births are population / 11.2. grainSurplus / 175000 is integer division, so only
        // each whole 175000 of surplus adds a quarter of the population.
        births = birthVariation + round(population / 11.2) + ceil(grainSurplus / 175000 * population / 4)
                + getDifficultyLevel();
        int deathVariation = ceil(randomFraction() * round(population / 23)) + 1
                - ceil(randomFraction() * round(population / 22));
        // Base deaths are population / 12.4, lowered by social capital per 6000 and by half the
        // difficulty.
        deaths = deathVariation + round(population / 12.4) - ceil(ceil(grainSurplus / 175000 * population / 4) / 9)
                - ceil(getDifficultyLevel() / 2) - ceil(socialCapital / 6000);
        int currentYear = year;
        // Later years move people from births to deaths in steps of difficulty: after 1480 births
        // lose 5 per difficulty level and deaths gain as much plus a 20th of births. Before 1402
        // births are instead divided by 1.25.
        if (currentYear > 1480) {
            births -= getDifficultyLevel() * 5;
            deaths += getDifficultyLevel() * 5 + round(births / 20);
        } else if (currentYear > 1460) {
            births -= getDifficultyLevel() * 4;
            deaths += getDifficultyLevel() * 4 + round(births / 30);
        } else if (currentYear > 1440) {
            births -= getDifficultyLevel() * 3;
            deaths += getDifficultyLevel() * 3 + round(births / 40);
        } else if (currentYear > 1420) {
            births -= getDifficultyLevel() * 2;
            deaths += getDifficultyLevel() * 2 + round(births / 50);
        } else if (currentYear > 1401) {
            births -= getDifficultyLevel();
            deaths += getDifficultyLevel() + round(births / 60);
        } else {
            births = round((births - getDifficultyLevel()) / 1.25);
            deaths += getDifficultyLevel() + round(births / 65);
        }
        int pop = population;
        // Births are capped below population, then at half the population plus 1, and a value
        // above 999 is reset to 999 minus a random part.
        if (births >= pop) {
            births = pop - 1;
        }
        if (births >= pop / 2) {
            births = ceil(pop / 2) + 1;
        }
        if (births > 999) {
            births = 999 - ceil(randomFraction() * 190.0F);
        }
        // Arrests rise with justice and tax and fall with mood: justice 3, tax 15, mood 5 and
        // population 360 give 24 / 20 * 10 = 12, less difficulty 3, so 9.
        arrests = (int) (round(justice * 3 + taxRate) / (mood + 15.0F) * (population / 36.0F)) - getDifficultyLevel();
        if (arrests < 0) {
            arrests = 0;
        }
        if (deaths < 0) {
            deaths = 0;
        }
        int immigrationBase = ceil(randomFraction() * 3.0F + 1.0F) - ceil(randomFraction() * 3.0F + 0.5F);
        int customs = customsDuty;
        // Customs draw immigrants at (2c + 600) / (c + 7.5), which is 80 at duty 0 and 28 at duty
        // 15 and falls as the duty rises. socialCapital / population / 5 requires a population
        // above 0.
        int immigrationTotal = immigrationBase + ceil((customs * 2.0F + 600.0F) / (customs + 7.5F))
                + ceil(socialCapital / population / 5 + 0.62F);
        // 5 / justice is integer division: justice 1 gives 5, 2 gives 2, and 3 to 5 give 1.
        // justice must be at least 1 here.
        double justiceTerm = 5 / justice;
        immigrationTotal = immigrationTotal + round(justiceTerm - 0.65);
        // 11 / (taxRate + 1) is integer division: tax 0 adds 11, tax 4 adds 2, and from tax 11
        // upward only the 0.6, which round lifts to 1, remains.
        double taxBonus = 11 / (taxRate + 1);
        immigrants = immigrationTotal + round(taxBonus + 0.6) + newBuildings + getDifficultyLevel();
        int emigrationBase = ceil(randomFraction() * 3.0F + 1.0F) - ceil(randomFraction() * 3.0F + 0.7F)
                + round(ceil(taxRate / 1.5F) / 500 * population) - ceil(socialCapital / population / 7.5F + 0.62F);
        // Emigration grows with justice: population 300 at justice 3 gives 300 * 4.4 / 105 - 6, so
        // 7 before the social and difficulty terms.
        emigrants = emigrationBase + round(population * (justice * 1.8 - 1.0) / 105.0 - 6.0)
                - ceil(getDifficultyLevel() / 2) - ceil(socialCapital / 5000);
        if (year < 1401) {
            immigrants -= 5;
        }
        // Negative migration counts are replaced by small random counts instead of reversing the
        // flow.
        if (immigrants < 0) {
            immigrants = ceil(randomFraction() * 13.0F + 9.0F + getDifficultyLevel());
        }
        if (emigrants < 0) {
            emigrants = ceil(randomFraction() * 13.0F + 9.0F);
        }
        if (justice == 5) {
            emigrants += round(population / 41);
        }
        // If emigration would empty the population, both flows are replaced by small random
        // counts, with immigration the larger of the two.
        if (population - emigrants + immigrants < 0) {
            emigrants = ceil(randomFraction() * 5.0F + 1.0F);
            immigrants = emigrants + ceil(randomFraction() * 5.0F + 1.0F);
        }
        int currentPopulation = population;
        int currentDeaths = deaths;
        // When deaths would exceed population plus births, births are set to the old deaths and
        // deaths lowered by 3: population 10, deaths 20 and births 5 become births 20 and deaths
        // 17, a net gain of 3.
        if (currentPopulation - currentDeaths + births < 0) {
            births = currentDeaths;
            currentDeaths -= 3;
            deaths = currentDeaths;
            if (currentDeaths < 0) {
                deaths = 0;
            }
        }
        // Famine deaths of at least population / 4.1 rounded up, which is 74 of 300, cost one mood
        // point.
        if (famineDeaths >= ceil(currentPopulation / 4.1F)) {
            mood -= 1.0F;
        }
        // difficulty / 5 and difficulty / 10 are integer divisions and give 0 for levels 0 to 4,
        // so each justice point adds 25 and each tax point 2.8. Customs add c / 1.2 and crowding
        // per pool adds weight, while each whole 687 of surplus and 2150 of social capital
        // subtracts one.
        double justicePressure = justice * (25 - getDifficultyLevel() / 5);
        double taxPressure = taxRate * (2.8 - getDifficultyLevel() / 10);
        double customsPressure = customsDuty / 1.2F;
        double generationPressure = population * 1.35F / (generationPool + 1);
        double grainRelief = grainSurplus / 687;
        double socialRelief = socialCapital / 2150;
        double randomUp = ceil(randomFraction() * 30.0F + 2.0F);
        double randomDown = ceil(randomFraction() * 30.0F + 1.0F);
        double faminePressure = ceil((famineDeaths - getDifficultyLevel() * 2.5F) * 1.13F - 0.6F);
        // Each point of title and justice adds 1.8, each difficulty level takes 2, and the current
        // mood is added as well.
        discontent = round(justicePressure + taxPressure + customsPressure + generationPressure / 1.5 - grainRelief
                - socialRelief + randomUp - randomDown + faminePressure) + ceil(randomFraction() * 6.0F)
                + round((justice + title) * 1.8F) - getDifficultyLevel() * 2 + mood;
        if (discontent < 0.0F) {
            discontent = 0.0F;
        }
        // (year - 1407) / 142 is 0 for every year below 1500, so the multiplier is 1. The value
        // gains a random part scaled by (year - 1393) / 2.5, the shift round((year - 1418) / 3.1),
        // and a point per full decade since 1399; at 1399 the fixed shift is -6.
        if (year < 1500) {
            float shifted = discontent + ceil(randomFraction() * (year - 1393) / 2.5F);
            discontent = round((shifted + round((year - 1418) / 3.1)) * ((year - 1407) / 142 + 1))
                    + round((year - 1399) / 10);
        } else {
            // From 1500 the value gets a random amount plus 26, is multiplied by 1.655, and gains
            // 10.
            discontent = round((discontent + ceil(randomFraction() * 43.0F) + 26.0F) * 1.655F) + 10;
        }
        // Any open war adds 25.
        if (ministry.getWarCount() > 0) {
            discontent += 25.0F;
        }
        if (discontent < 0.0F) {
            discontent = round(randomFraction() * 30.0F) + 2;
        }
        int currentGold = gold;
        // Debt after 1450 at titles above 7 adds one point per whole 8000 owed: gold of -16000
        // adds 2.
        if (currentGold < 0 && year > 1450 && title > 7) {
            discontent -= (float) round(currentGold / 8000);
        }
        float currentDiscontent = discontent;
        // Values below 180 + 2 * title gain a random part plus the title, which keeps a floor of
        // unrest that rises with the title.
        if (currentDiscontent < title * 2 + 180) {
            discontent = currentDiscontent + (round(randomFraction() * 5.0F) + title);
        }
    }

    public boolean isProcessed() {
        return processed == 1;
    }

    public String describeHomeAmerica() {
        if (ceil(homeNobleAmerica + homeVassalAmerica + homeIndustryAmerica)
                + ceil(overseasNobleAmerica + overseasVassalAmerica + overseasIndustryAmerica) == 0) {
            return "";
        }
        return ceil(homeNobleAmerica + homeVassalAmerica + homeIndustryAmerica) + " ("
                + ceil(overseasNobleAmerica + overseasVassalAmerica + overseasIndustryAmerica) + ")";
    }

    public int addImmigrants() {
        int arriving = immigrants;
        turnBalance += arriving;
        return arriving;
    }

    /**
     * Removes ships bound for the given region; a divisor of 0 removes one ship per group.
     */
    public final void loseShips(String region, int divisor) {
        // Only groups with more than one ship lose ships, and Industry groups are spared. With a
        // divisor the loss is (ships + 1) / divisor in integer arithmetic: 7 ships with divisor 4
        // lose 2, and 5 ships with divisor 3 lose 2. Region names other than the three compared
        // here change nothing.
        if (region.equals("Amerika")) {
            if (homeNobleAmerica > 1) {
                homeNobleAmerica -= divisor == 0 ? 1 : round((homeNobleAmerica + 1) / divisor);
            }
            if (homeVassalAmerica > 1) {
                homeVassalAmerica -= divisor == 0 ? 1 : round((homeVassalAmerica + 1) / divisor);
            }
            if (overseasVassalAmerica > 1) {
                overseasVassalAmerica -= divisor == 0 ? 1 : round((overseasVassalAmerica + 1) / divisor);
            }
            if (overseasNobleAmerica > 1) {
                overseasNobleAmerica -= divisor == 0 ? 1 : round((overseasNobleAmerica + 1) / divisor);
            }
        }
        if (region.equals("Afrika")) {
            if (homeNobleAfrica > 1) {
                homeNobleAfrica -= divisor == 0 ? 1 : round((homeNobleAfrica + 1) / divisor);
            }
            if (homeVassalAfrica > 1) {
                homeVassalAfrica -= divisor == 0 ? 1 : round((homeVassalAfrica + 1) / divisor);
            }
            if (overseasVassalAfrica > 1) {
                overseasVassalAfrica -= divisor == 0 ? 1 : round((overseasVassalAfrica + 1) / divisor);
            }
            if (overseasNobleAfrica > 1) {
                overseasNobleAfrica -= divisor == 0 ? 1 : round((overseasNobleAfrica + 1) / divisor);
            }
        }
        if (region.equals("Asien")) {
            if (homeNobleAsia > 1) {
                homeNobleAsia -= divisor == 0 ? 1 : round((homeNobleAsia + 1) / divisor);
            }
            if (homeVassalAsia > 1) {
                homeVassalAsia -= divisor == 0 ? 1 : round((homeVassalAsia + 1) / divisor);
            }
            if (overseasVassalAsia > 1) {
                overseasVassalAsia -= divisor == 0 ? 1 : round((overseasVassalAsia + 1) / divisor);
            }
            if (overseasNobleAsia > 1) {
                overseasNobleAsia -= divisor == 0 ? 1 : round((overseasNobleAsia + 1) / divisor);
            }
        }
    }

    public String describeHomeAsia() {
        if (ceil(homeNobleAsia + homeVassalAsia + homeIndustryAsia)
                + ceil(overseasNobleAsia + overseasVassalAsia + overseasIndustryAsia) == 0) {
            return "";
        }
        return ceil(homeNobleAsia + homeVassalAsia + homeIndustryAsia) + " ("
                + ceil(overseasNobleAsia + overseasVassalAsia + overseasIndustryAsia) + ")";
    }

    public int addBirths() {
        int born = births;
        turnBalance += born;
        return born;
    }

    /**
     * Harvest from guards and cavalry for the given weather. It adds to grain only while not
     * processed and keeps it in lastHarvest, which it returns again once processed. Zero guards or
     * a negative result give 0.
     */
    public int calculateHarvest(int weather) {
        if (isProcessed()) {
            return lastHarvest;
        }
        int added = 0;
        int yield;
        // When strength is at least guards, the title bands (up to 2, 3 and 4, 5 and 6, 7 and 8,
        // above 8) apply, and their multipliers shrink as the title rises; otherwise the weaker
        // formula at the end applies.
        if (strength >= guards) {
            int currentTitle = title;
            if (currentTitle <= 2) {
                yield = round((weather / 1.11F + 1.5F) * (ceil(randomFraction() * 3.0F) + 1 + 18) * guards * 0.94F
                        + (ceil(randomFraction() * 199.0F) + 1) * guards / 19)
                        + ceil(randomFraction() * (year - 1350)) + ceil(randomFraction() * getDifficultyLevel() * 50.0F)
                        + getDifficultyLevel() * 45;
            } else if (currentTitle > 4) {
                if (currentTitle <= 6) {
                    yield = round((weather / 1.09F + 0.9F) * (ceil(randomFraction() * 3.0F) + 1 + 14) * guards * 0.86F
                            + (ceil(randomFraction() * 179.0F) + 1) * guards / 21)
                            + ceil(randomFraction() * (year - 1350))
                            + ceil(randomFraction() * getDifficultyLevel() * 50.0F) + getDifficultyLevel() * 25;
                } else if (currentTitle <= 8) {
                    yield = round((weather / 1.08F + 0.7F) * (ceil(randomFraction() * 3.0F) + 1 + 12) * guards * 0.82F
                            + (ceil(randomFraction() * 169.0F) + 1) * guards / 22)
                            + ceil(randomFraction() * (year - 1350))
                            + ceil(randomFraction() * getDifficultyLevel() * 50.0F) + getDifficultyLevel() * 15;
                } else if (currentTitle > 8) {
                    yield = round((weather / 1.07F + 0.5F) * (ceil(randomFraction() * 3.0F) + 1 + 10) * guards * 0.78F
                            + (ceil(randomFraction() * 159.0F) + 1) * guards / 23)
                            + ceil(randomFraction() * (year - 1350))
                            + ceil(randomFraction() * getDifficultyLevel() * 50.0F) + getDifficultyLevel() * 5;
                } else {
                    yield = 0;
                }
            } else {
                yield = round((weather / 1.1F + 1.2F) * (ceil(randomFraction() * 3.0F) + 1 + 16) * guards * 0.9F
                        + (ceil(randomFraction() * 189.0F) + 1) * guards / 20)
                        + ceil(randomFraction() * (year - 1350)) + ceil(randomFraction() * getDifficultyLevel() * 50.0F)
                        + getDifficultyLevel() * 35;
            }
        } else {
            // With strength below guards, weather counts fully as weather + 1, and ceil(guards *
            // difficulty * 50) has no random part, so every guard adds 50 per difficulty level.
            yield = round((weather + 1) * (ceil(randomFraction() * 3.0F) + 12) * guards * 0.8F
                    + (ceil(randomFraction() * 199.0F) + 1) * guards / 21.0F)
                    + ceil(randomFraction() * (year - 1370)) + ceil(guards * getDifficultyLevel() * 50)
                    + getDifficultyLevel() * 35;
        }
        // Guards above 400 count as 400 in the factor 1700 - guards; from year 50 onward, 400
        // guards give 1300 / 1450, about 0.9.
        int cappedGuards = guards;
        if (cappedGuards > 400) {
            cappedGuards = 400;
        }
        int result;
        // From 50 years after 1399 the total loses 48.6 percent. From 25 years the raw yield loses
        // 36.8 percent and gains a random part plus 40 per difficulty level. Earlier the factor is
        // (1700 - guards) / year, about 1.2 for 20 guards at 1399, and the cut starts at 25
        // percent and grows by a 212th per year.
        if (year - 1399 >= 50) {
            int total = round(cavalry * 15) + round(yield * (1700 - cappedGuards) / 1450.0F);
            result = total - round(total * 0.486F);
        } else if (year - 1399 >= 25) {
            int reduced = yield - round(yield * 0.368F) + ceil(randomFraction() * (year - 1200) + 20.0F)
                    + getDifficultyLevel() * 40;
            result = round(cavalry * 15) + round(reduced * (1700 - cappedGuards) / 1450.0F);
        } else {
            int total = round(cavalry * 15) + round(yield * (1700 - cappedGuards) / year);
            result = total - round(total * ((year - 1399) / 212.0F + 0.25F))
                    + ceil(randomFraction() * (year - 1200) + 20.0F) + getDifficultyLevel() * 40;
        }
        // Adds 30 per year before 1440 and 9 per title step below 15: 1399 at title 0 adds 1230 +
        // 135 = 1365. After 1440 the year term subtracts.
        int harvest = result + ((1440 - year) * 30 + (15 - title) * 9);
        if (guards == 0) {
            harvest = 0;
        }
        if (harvest >= 0) {
            added = harvest;
        }
        grain += added;
        lastHarvest = added;
        return added;
    }

    /**
     * Settler type for Africa: 1 when there are home Noble or Vassal ships, 2 when there are
     * Industry ships but no Noble ones, otherwise 0. The Asia and America versions use the same
     * order.
     */
    public int getAfricaSettlerType() {
        if (homeNobleAfrica > 0) {
            return 1;
        }
        if (homeIndustryAfrica > 0) {
            return 2;
        }
        if (homeVassalAfrica > 0) {
            return 1;
        }
        return 0;
    }

    public int subtractArrests() {
        int arrested = arrests;
        turnBalance -= arrested;
        return arrested;
    }

    /**
     * Grain consumed this turn, in tiers by how many whole multiples of getPopulationCapacity are
     * stored, since the ratio is integer division. Grain is floored at 0. Once processed it returns
     * the amount taken then.
     */
    public int consumeGrain(int weather) {
        if (isProcessed()) {
            return grainConsumed;
        }
        int base;
        int extra;
        if (round(grain / (getPopulationCapacity() + 1)) > 7) {
            // With population 300 (a need of 6000) and 15000 grain the ratio is 2, which selects
            // the tier above 1. weather / 2 is integer division, so weather 3 adds 1.5 to the
            // random term before the division by 96. extra is 15000 / 1530 = 9 at difficulty 3.
            base = round(grain * ((ceil(randomFraction() * 11.0F) + 16) + (weather / 2 + 0.5)) / 84.0);
            extra = ceil(grain / (getDifficultyLevel() * 250 + 780));
        } else if (round(grain / (getPopulationCapacity() + 1)) > 5) {
            base = round(grain * ((ceil(randomFraction() * 9.0F) + 14) + (weather / 2 + 0.5)) / 89.0);
            extra = ceil(grain / (getDifficultyLevel() * 250 + 780));
        } else if (round(grain / (getPopulationCapacity() + 1)) > 3) {
            base = round(grain * ((ceil(randomFraction() * 7.0F) + 12) + (weather / 2 + 0.5)) / 94.0);
            extra = ceil(grain / (getDifficultyLevel() * 250 + 780));
        } else if (round(grain / (getPopulationCapacity() + 1)) > 1) {
            base = round(grain * ((ceil(randomFraction() * 6.0F) + 11) + (weather / 2 + 0.5)) / 96.0);
            extra = ceil(grain / (getDifficultyLevel() * 250 + 780));
        } else {
            base = round(grain * ((ceil(randomFraction() * 5.0F) + 10) + (weather / 2 + 0.5)) / 99.0);
            extra = ceil(grain / (getDifficultyLevel() * 250 + 780));
        }
        // A 15th of lastHarvest, which calculateHarvest sets, is also consumed.
        int consumed = base + extra + round(lastHarvest / 15);
        grain -= consumed;
        if (grain < 0) {
            grain = 0;
        }
        grainConsumed = consumed;
        return consumed;
    }

    public int getAmericaSettlerType() {
        if (homeNobleAmerica > 0) {
            return 1;
        }
        if (homeIndustryAmerica > 0) {
            return 2;
        }
        if (homeVassalAmerica > 0) {
            return 1;
        }
        return 0;
    }

    /**
     * Starts turnBalance by assignment, so it has to come before the other turnBalance helpers, or
     * their amounts are lost.
     */
    public int setStarvationLoss() {
        int deceased = famineDeaths;
        turnBalance = -deceased;
        return deceased;
    }

    /**
     * Losses, gold included, are subtracted and the signed land change added, with no clamping
     * here. applyEvent repairs only cavalry, musketeers and guards, not the ministry counts.
     */
    public void removeUnits(int cavalryLost, int musketeersLost, int guardsLost, int otherLost,
            int thirdTitleLost, int landGained, int goldLost) {
        cavalry -= cavalryLost;
        musketeers -= musketeersLost;
        guards -= guardsLost;
        ministry.soldiers -= otherLost;
        ministry.riders -= thirdTitleLost;
        gold -= goldLost;
        landArea += landGained;
    }

    public int getAsiaSettlerType() {
        if (homeNobleAsia > 0) {
            return 1;
        }
        if (homeIndustryAsia > 0) {
            return 2;
        }
        if (homeVassalAsia > 0) {
            return 1;
        }
        return 0;
    }

    public int subtractDeaths() {
        int died = deaths;
        turnBalance -= died;
        return died;
    }

    /**
     * Interest on the treasury less interest on the loan. Positive gold earns gold / (title + 30),
     * negative gold costs a tenth, both rounded up, and a tenth of credit is deducted. 15000 gold
     * at title 0 earns 500, and with 2000 credit the result is 300. It changes gold but not
     * yearIncome.
     */
    public int collectGoldTax() {
        if (isProcessed()) {
            return goldTax;
        }
        int currentGold = gold;
        int interest = (currentGold < 0 ? ceil(currentGold / 10.0F) : ceil(currentGold / (title + 30.0F)))
                - ceil(credit / 10.0F);
        gold += interest;
        goldTax = interest;
        return interest;
    }

    /**
     * Returns the hungerNames element for the first filled home group of Africa: index 1 for
     * Noble, 2 for Industry, 3 for Vassal, and 0 when all are empty.
     */
    public String getAfricaColonyStatus() {
        if (homeNobleAfrica > 0) {
            return hungerNames[1];
        }
        if (homeIndustryAfrica > 0) {
            return hungerNames[2];
        }
        if (homeVassalAfrica > 0) {
            return hungerNames[3];
        }
        return hungerNames[0];
    }

    /**
     * True while soldiers plus riders are below getArmyLimit.
     */
    public boolean canBuildHarbor() {
        return ministry.riders + ministry.soldiers < getArmyLimit();
    }

    /**
     * Reads every field, using the defaults of a new game when a key is missing. gameLevel is read
     * first because the defaults for gold, land, grain, population and facility1 depend on
     * getDifficultyLevel: at difficulty 3 they are 14500, 9750, 14000, 290 and 190; at difficulty
     * 0 they are 13000, 9000, 11000, 260 and 160.
     */
    public void load(SharedPreferences preferences) {
        gameLevel = preferences.getInt("gamelevel", 1);
        playerName = preferences.getString("name", "Steve");
        title = preferences.getInt("titel", 0);
        socialCapital = preferences.getInt("social", 0);
        roadShortage = preferences.getInt("strassenimland", 0);
        newBuildings = preferences.getInt("gebaudeneu", 0);
        hungerLevel = preferences.getInt("volkshunger", 0);
        gender = preferences.getInt("gender", 1);
        gold = preferences.getInt("taler", 15000 - (4 - getDifficultyLevel()) * 500);
        country = preferences.getInt("land", 1);
        landArea = preferences.getInt("ha", 10000 - (4 - getDifficultyLevel()) * 250);
        salePrice = preferences.getInt("soldpreis", 6);
        grain = preferences.getInt("korn", 15000 - (4 - getDifficultyLevel()) * 1000);
        grainSurplus = preferences.getInt("kornueber", 0);
        famineDeaths = preferences.getInt("hungertode", 0);
        population = preferences.getInt("volk", 300 - ceil((2.0F - getDifficultyLevel() / 2.0F) * 20.0F));
        coatOfArms = preferences.getInt("wappen", 0);
        portrait = preferences.getInt("face", 0);
        mood = preferences.getFloat("stimm", 5.0F);
        bonusPoints = preferences.getFloat("zusatzpunkte", 0.0F);
        customsDuty = preferences.getInt("zoll", 15);
        taxRate = preferences.getInt("steuer", 15);
        justice = preferences.getInt("justiz", 3);
        generationPool = preferences.getInt("gen", 2);
        cavalry = preferences.getInt("km", 0);
        musketeers = preferences.getInt("mp", 0);
        guards = preferences.getInt("gh", 20);
        strength = preferences.getInt("str", 5);
        facility1 = preferences.getInt("anl1", 200 - (4 - getDifficultyLevel()) * 10);
        facility2 = preferences.getInt("anl2", 0);
        facility3 = preferences.getInt("anl3", 0);
        facility4 = preferences.getInt("anl4", 0);
        credit = preferences.getInt("kredit", 0);
        tower = preferences.getInt("turm", 0);
        spendingLimit = preferences.getInt("limit", 0);
        marriages = preferences.getInt("heirat", 0);
        assassination = preferences.getInt("attentat", 0);
        rebels = preferences.getInt("Rebell", 0);
        earthquake = preferences.getInt("Erd", 0);
        treasure = preferences.getInt("Schatz", 0);
        revolt = preferences.getInt("revo", 0);
        secondRevolt = preferences.getInt("revo2", 0);
        castle = preferences.getInt("castle", 1);
        eventCount = preferences.getInt("ereignisZahl", 1);
        creditDuration = preferences.getInt("kreditDauer", 2);
        kmSupply = preferences.getInt("kmliefer", 100);
        mpSupply = preferences.getInt("mpliefer", 100);
        processed = preferences.getInt("processed", 0);
        famineReported = preferences.getBoolean("HUNGS", false);
        taxWarningShown = preferences.getBoolean("STEUERS", false);
        moodBought = preferences.getBoolean("STIMMS", false);
        homeHarbor = preferences.getInt("HS_Hafen", 0);
        homeBuilding = preferences.getInt("HS_Bau", 0);
        homeVassalAmerica = preferences.getInt("HS_VAM", 0);
        homeVassalAfrica = preferences.getInt("HS_VAF", 0);
        homeVassalAsia = preferences.getInt("HS_VAS", 0);
        homeIndustryAmerica = preferences.getInt("HS_IAM", 0);
        homeIndustryAfrica = preferences.getInt("HS_IAF", 0);
        homeIndustryAsia = preferences.getInt("HS_IAS", 0);
        homeNobleAmerica = preferences.getInt("HS_NAM", 0);
        homeNobleAfrica = preferences.getInt("HS_NAF", 0);
        homeNobleAsia = preferences.getInt("HS_NAS", 0);
        overseasHarbor = preferences.getInt("KS_Hafen", 0);
        overseasBuilding = preferences.getInt("KS_Bau", 0);
        overseasVassalAmerica = preferences.getInt("KS_VAM", 0);
        overseasVassalAfrica = preferences.getInt("KS_VAF", 0);
        overseasVassalAsia = preferences.getInt("KS_VAS", 0);
        overseasIndustryAmerica = preferences.getInt("KS_IAM", 0);
        overseasIndustryAfrica = preferences.getInt("KS_IAF", 0);
        overseasIndustryAsia = preferences.getInt("KS_IAS", 0);
        overseasNobleAmerica = preferences.getInt("KS_NAM", 0);
        overseasNobleAfrica = preferences.getInt("KS_NAF", 0);
        overseasNobleAsia = preferences.getInt("KS_NAS", 0);
        guildNobleAfrica = preferences.getInt("G_NAF", 0);
        guildNobleAsia = preferences.getInt("G_NAS", 0);
        guildNobleAmerica = preferences.getInt("G_NAM", 0);
        colonyAmerica = preferences.getInt("Kolonie_AM", 0);
        colonyAfrica = preferences.getInt("Kolonie_AF", 0);
        colonyAsia = preferences.getInt("Kolonie_AS", 0);
        immigrants = preferences.getInt("einwander", 0);
        emigrants = preferences.getInt("auswander", 0);
        births = preferences.getInt("geburten", 0);
        deaths = preferences.getInt("tote", 0);
        arrests = preferences.getInt("verhaftet", 0);
        discontent = preferences.getFloat("unmut", 0.0F);
        weather = preferences.getInt("wetter", 3);
        // The year GAME saved with the slot, so a resumed stage computes for its own year.
        year = preferences.getInt("year", 1399);
        goldTax = preferences.getInt("zinsen", 0);
        lastHarvest = preferences.getInt("ernte", 0);
        grainConsumed = preferences.getInt("verbrauch", 0);
        cavalryIncome = preferences.getInt("kmsteuer", 0);
        musketeerIncome = preferences.getInt("mpsteuer", 0);
        groundRent = preferences.getInt("grundrente", 0);
        customsIncome = preferences.getInt("zolleinnahmen", 0);
        populationTax = preferences.getInt("volkssteuer", 0);
        for (int region = 1; region < 4; region++) {
            settlerIncome[region] = preferences.getInt("siedler" + region, 0);
        }
        // ministry and chronicle are created anew and fill themselves from the same preferences.
        ministry = new CountryState();
        ministry.load(preferences);
        chronicle = new Chronicle();
        chronicle.load(preferences);
    }

    public String getAmericaColonyStatus() {
        if (homeNobleAmerica > 0) {
            return hungerNames[1];
        }
        if (homeIndustryAmerica > 0) {
            return hungerNames[2];
        }
        if (homeVassalAmerica > 0) {
            return hungerNames[3];
        }
        return hungerNames[0];
    }

    /**
     * Weariness room left below the limit for this difficulty, truncated to an int; 0 or less
     * means exhausted.
     */
    public int getFreeWarCapacity() {
        return (int) (ministry.maxWeariness(getDifficultyLevel()) - ministry.weariness);
    }

    /**
     * Parses one comma-separated record: title, gender, name, country, population, year, date,
     * generation and portrait. A name containing a comma shifts every later field, and a
     * non-numeric field makes Integer.valueOf throw NumberFormatException. The date is normalised
     * to yyyy-MM-dd, and a value that neither format accepts is kept as written.
     */
    @SuppressLint("SimpleDateFormat")
    public void loadFromString(String data) {
        String[] parts = data.split(",");
        title = Integer.valueOf(parts[0]);
        gender = Integer.valueOf(parts[1]);
        playerName = parts[2];
        country = Integer.valueOf(parts[3]);
        population = Integer.valueOf(parts[4]);
        year = Integer.valueOf(parts[5]);
        Date parsedDate;
        try {
            parsedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(parts[6]);
        } catch (ParseException e) {
            // Dates may also be stored without a time of day.
            try {
                parsedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(parts[6] + " 00:00:00");
            } catch (ParseException e2) {
                e2.printStackTrace();
                parsedDate = null;
            }
        }
        if (parsedDate != null) {
            date = new SimpleDateFormat("yyyy-MM-dd").format(parsedDate);
        } else {
            date = parts[6];
        }
        generation = Integer.valueOf(parts[7]);
        portrait = Integer.valueOf(parts[8]);
    }

    public String getAsiaColonyStatus() {
        if (homeNobleAsia > 0) {
            return hungerNames[1];
        }
        if (homeIndustryAsia > 0) {
            return hungerNames[2];
        }
        if (homeVassalAsia > 0) {
            return hungerNames[3];
        }
        return hungerNames[0];
    }

    /**
     * 20 grain per person per year: 300 people need 6000.
     */
    public int getPopulationCapacity() {
        return population * 20;
    }

    public void markProcessed() {
        processed = 1;
    }

    /**
     * justice starts at 1, so its name is at justice - 1.
     */
    public String getJusticeLabel() {
        return justice + " (" + justiceNames[justice - 1] + ")";
    }

    /**
     * The largest of cavalry * 1000, musketeers * 1000 and guards * 100, not their sum: 3 cavalry,
     * 5 musketeers and 80 guards need 8000.
     */
    public int getLandCapacity() {
        int currentCavalry = cavalry;
        int capacity = currentCavalry * 1000;
        int currentMusketeers = musketeers;
        if (currentMusketeers > currentCavalry) {
            capacity = currentMusketeers * 1000;
        }
        int currentGuards = guards;
        return currentGuards * 100 > capacity ? currentGuards * 100 : capacity;
    }

    public void clearProcessed() {
        processed = 0;
    }

    public int getLandArea() {
        return landArea;
    }

    public String getPlayerName() {
        return playerName;
    }

    /**
     * The parameter order differs from the field order, with hungerNames last. Until this runs the
     * name arrays are null, and the label and description methods cannot build their text.
     */
    public void setStringTables(String place, String[] maleTitles, String[] femaleTitles, String[] countryNames,
            String[] justiceNames, String[] moodNames, String[] statusNames, String[] classNames,
            String[] satisfactionNames, String[] hungerNames) {
        this.place = place;
        this.maleTitles = maleTitles;
        this.femaleTitles = femaleTitles;
        this.countryNames = countryNames;
        this.justiceNames = justiceNames;
        this.moodNames = moodNames;
        this.hungerNames = hungerNames;
        this.statusNames = statusNames;
        this.classNames = classNames;
        this.satisfactionNames = satisfactionNames;
    }

    public int getMinBalance() {
        return spendingLimit;
    }

    /**
     * Clears values that hold for a single year, so socialCapital and newBuildings no longer
     * affect recalculateEconomy once a new year starts.
     */
    public void resetYearFlags() {
        shipUpkeep = 0;
        roadShortage = 0;
        hungerLevel = 0;
        socialCapital = 0;
        newBuildings = 0;
    }

    /**
     * Points are multiplied by difficulty + 1: 0.21 at difficulty 3 adds 0.84.
     */
    public void addBonusPoints(float points) {
        bonusPoints += points * (getDifficultyLevel() + 1);
    }

    /**
     * Rounds morale up and maps it to statusNames: 0 gives 0, 1 gives 1, 2 and 3 give 2, 4 to 6
     * give 3, 7 and 8 give 4, and anything else gives 5. Morale 4.2 rounds to 5 and reads index 3.
     */
    public String getMoraleLabel() {
        int level = ceil(ministry.morale);
        int index = 5;
        if (level == 0) {
            index = 0;
        } else if (level == 1) {
            index = 1;
        } else if (level == 2 || level == 3) {
            index = 2;
        } else if (level == 4 || level == 5 || level == 6) {
            index = 3;
        } else if (level == 7 || level == 8) {
            index = 4;
        }
        return (int) ministry.morale + " (" + statusNames[index] + ")";
    }

    /**
     * Grain as a percent of the year's need, rounded up: 9000 against 6000 gives 150.
     */
    public int getGrainPercent() {
        int currentGrain = grain;
        if (currentGrain == 0) {
            return 0;
        }
        return ceil((float) currentGrain / getPopulationCapacity() * 100.0F);
    }

    /**
     * value as a rounded percent of population: 30 of 300 gives "10%".
     */
    public String formatPercent(float value) {
        return String.valueOf(round(value / population * 100.0F)) + "%";
    }

    /**
     * Land as a percent of getLandCapacity in integer arithmetic: 9750 against 8000 gives 121; the
     * result is 0 when either is 0.
     */
    public int getLandUsagePercent() {
        if (landArea != 0 && getLandCapacity() != 0) {
            return landArea * 100 / getLandCapacity();
        }
        return 0;
    }

    public void addGrain(int amount) {
        grain += amount;
    }

    public int getSocial() {
        return socialCapital;
    }

    /**
     * Each title step counts 260. Buildings count cavalry, musketeers and shares of guards and
     * land; the army counts soldiers, riders, training and equipment; mood adds 25 per point above
     * 6 and subtracts below 6.
     */
    public int calculateScore(int rating) {
        int titleScore = title * 260;
        int buildingScore = cavalry * 3 + musketeers * 2 + ceil(guards / 8) + ceil(landArea / 75);
        double armyScore = ministry.soldiers * 7.5 + (double) (ministry.riders * 11)
                + (double) (ministry.training * 15) + (double) (ministry.equipment * 20);
        return computeScore(titleScore, buildingScore, armyScore, ceil(rating * 2), (mood - 6.0F) * 25.0F,
                colonyAmerica + colonyAfrica + colonyAsia);
    }

    /**
     * A term is set only when the loan opens from 0, so further borrowing on an open loan keeps
     * the existing term; a negative amount repays.
     */
    public void addCredit(int amount) {
        if (credit == 0) {
            creditDuration = computeCreditTerm();
        }
        credit += amount;
    }

    public String getTaxPercent() {
        return taxRate + "%";
    }

    /**
     * Building scores above 2000 are compressed to 2000 plus a thousandth, so 5000 becomes 2005.
     * The total with the army, 1.1 times the rating and 1.2 times the mood score is divided by 79
     * and reduced by 1; colonies then add whole units, and a negative result becomes 0.
     */
    public int computeScore(int titleScore, int buildingScore, double armyScore, int ratingScore, float moodScore,
            int colonies) {
        double total = titleScore + (buildingScore > 2000 ? ceil(buildingScore / 1000) + 2000 : buildingScore);
        int score = ceil((float) ((total + armyScore + ratingScore * 1.1F + moodScore * 1.2F) / 79.0)) - 1;
        // colonies / 8850 is integer division: 100000 colonists add 11. From 21 units the divisors
        // grow, so 200000 adds 200000 / 9270 = 21.
        float colonyUnits = colonies / 8850;
        int result = score + (ceil(colonyUnits) <= 20 ? ceil(colonyUnits)
                : ceil(colonyUnits) < 40 ? ceil(colonies / 9270)
                        : ceil(colonyUnits) < 60 ? ceil(colonies / 9690) : ceil(colonies / 9999) - 1);
        return result < 0 ? 0 : result;
    }

    public void addLand(int amount) {
        landArea += amount;
    }

    /**
     * Truncates mood to index moodNames, which needs eleven entries for mood 0 to 10.
     */
    public String getMoodLabel() {
        return (int) mood + " (" + moodNames[(int) mood] + ")";
    }

    /**
     * Pays cost and raises mood by level, with a chance of one extra point: 20, 40 or 60 percent
     * for levels 1 to 3 (any other level uses its own value), divided by title + 1 in integer
     * arithmetic, so level 2 at title 3 has 10 percent. Mood is capped at 10, and a free purchase
     * lifts it to at least 1.
     */
    public void buyMood(int level, int cost) {
        gold -= cost;
        mood += (float) level;
        int odds = level;
        if (level == 1) {
            odds = 20;
        } else if (level == 2) {
            odds = 40;
        } else if (level == 3) {
            odds = 60;
        }
        if (chance(odds / (title + 1))) {
            mood += 1.0F;
        }
        if (mood > 10.0F) {
            mood = 10.0F;
        }
        if (cost == 0 && mood < 1.0F) {
            mood = 1.0F;
        }
        moodBought = true;
    }

    public void addGold(int amount) {
        gold += amount;
    }

    public String getCustomsPercent() {
        return customsDuty + "%";
    }

    public int getTitle() {
        return title;
    }

    public void addPopulation(int amount) {
        population += amount;
    }

    /**
     * Lower game levels give higher values: 1 gives 3, 2 gives 2, 3 gives 1, 4 and 5 give 0, and
     * any other level gives 4.
     */
    public int getDifficultyLevel() {
        int level = gameLevel;
        if (level == 5) {
            return 0;
        }
        if (level == 4) {
            return 0;
        }
        if (level == 3) {
            return 1;
        }
        if (level == 2) {
            return 2;
        }
        if (level == 1) {
            return 3;
        }
        return 4;
    }

    /**
     * Loan term in years from the title: 0 and 1 give 2, 2 gives 3, 5 gives 4, 6 and 7 give 5, 8
     * and 9 give 6, 10 gives 7, and every other title, including 3 and 4, is used as it is.
     */
    public final int computeCreditTerm() {
        int term = title;
        if (term != 1 && term != 0) {
            if (term == 2) {
                term = 3;
            } else if (term == 5) {
                term = 4;
            } else if (term == 6 || term == 7) {
                term = 5;
            } else if (term == 8 || term == 9) {
                term = 6;
            } else if (term == 10) {
                term = 7;
            }
        } else {
            term = 2;
        }
        return term;
    }

    /**
     * The cost is amount / 100 * 11 * unitCost * modifier, rounded: 500 units at 6 with modifier 1
     * cost 330. Gold is charged only when not processed, but the cost is returned either way.
     */
    public int deductGoldCost(int amount, int unitCost, float modifier) {
        int cost = round(amount / 100.0F * 11.0F * unitCost * modifier);
        if (!isProcessed()) {
            gold -= cost;
        }
        return cost;
    }

    /**
     * Rounds a float up to an int. Int arguments have already been divided in integer arithmetic,
     * so ceil(7 / 2) is 3, not 4.
     */
    public final int ceil(float value) {
        return (int) Math.ceil(value);
    }

    /**
     * date is set only by loadFromString, which must have run before this call.
     */
    public String describeStatus(String label) {
        return getDescription() + " \n" + generation + " | " + year + " (" + label + ": " + population + ") "
                + date.toString();
    }

    /**
     * Income of facility2 to facility4 at the given percent rates, times 11 and the modifier. The
     * first two terms are integer-divided by 100 before the 11: facility2 150 at rate 50 gives
     * 825. It is credited to gold only when not processed.
     */
    public int collectOverseasIncome(int rate2, int rate3, int rate4, float modifier) {
        int income = round(modifier * (facility2 * rate2 / 100 * 11 + facility3 * rate3 / 100 * 11
                + facility4 * rate4 / 100.0F * 11.0F));
        if (!isProcessed()) {
            gold += income;
        }
        return income;
    }

    /**
     * Region 1 is America, 2 is Africa, and any other value is Asia; true when that region has a
     * home ship in its Noble, Industry or Vassal group.
     */
    public boolean hasStatus(int region) {
        if (region == 1) {
            return getAmericaColonyStatus() != hungerNames[0];
        }
        if (region == 2) {
            return getAfricaColonyStatus() != hungerNames[0];
        }
        return getAsiaColonyStatus() != hungerNames[0];
    }

    /**
     * Most random draws here come through this method; changeWeather calls Dice.roll directly.
     */
    public final float randomFraction() {
        return Dice.roll(100) / 100.0F;
    }

    /**
     * All home ship groups; together with getOverseasTotal this is the fleet that counts toward
     * promotion.
     */
    public int getHomeTotal() {
        return homeHarbor + homeBuilding + homeVassalAmerica + homeVassalAfrica + homeVassalAsia + homeIndustryAmerica
                + homeIndustryAfrica + homeIndustryAsia + homeNobleAmerica + homeNobleAfrica + homeNobleAsia;
    }

    public int getGrain() {
        return grain;
    }

    /**
     * Math.round rounds halves upward: 2.5 gives 3 and -2.5 gives -2.
     */
    public final int round(double value) {
        return (int) Math.round(value);
    }

    public int getOverseasTotal() {
        return overseasHarbor + overseasBuilding + overseasVassalAmerica + overseasVassalAfrica + overseasVassalAsia
                + overseasIndustryAmerica + overseasIndustryAfrica + overseasIndustryAsia + overseasNobleAmerica
                + overseasNobleAfrica + overseasNobleAsia;
    }

    /**
     * Feeds the people for the year. On a shortfall, famine deaths are the missing grain / 46 plus
     * 1, and the coverage percent sets the severity: above 80 gives 1, 61 to 80 gives 2, 41 to 60
     * gives 3, 21 to 40 gives 4, up to 20 gives 5. Grain and surplus go to 0. Otherwise the need
     * is taken from grain, a few random deaths follow, and half the rest becomes grainSurplus. For
     * 300 people and 3000 grain: 66 deaths, severity 3.
     */
    public int updateFoodSupply() {
        int balance = grain - getPopulationCapacity();
        int severity = 2;
        int result = 0;
        if (balance < 0) {
            famineDeaths = round((getPopulationCapacity() - grain) / 46.0F) + 1;
            int coverage = round(grain * 100.0 / getPopulationCapacity());
            if (coverage <= 20) {
                hungerLevel = 1;
            }
            if (coverage >= 100) {
                severity = 0;
            } else if (coverage > 80) {
                severity = 1;
            } else if (coverage <= 60) {
                severity = coverage > 40 ? 3 : coverage > 20 ? 4 : 5;
            }
            grain = 0;
            grainSurplus = 0;
            int currentPopulation = population;
            if (currentPopulation - famineDeaths < 0) {
                famineDeaths = currentPopulation - 1;
            }
            result = severity;
        } else {
            grain -= getPopulationCapacity();
            famineDeaths = ceil(randomFraction() * 6.0F);
            if (population - famineDeaths < 0) {
                famineDeaths = 0;
            }
            grainSurplus = round(grain / 2);
        }
        int deceased = famineDeaths;
        // Above 3 deaths the count is reduced by the difficulty (66 becomes 63 at difficulty 3),
        // then each whole 49 deaths adds one hunger level.
        if (deceased > 3) {
            famineDeaths = deceased - getDifficultyLevel();
        }
        hungerLevel += ceil(famineDeaths / 49);
        return result;
    }

    /**
     * Records the year's income in the chronicle and runs the loan clock: creditDuration falls by
     * one while credit is positive and stays at 0 once it gets there.
     */
    public void finishYear() {
        recordIncome(yearIncome);
        if (credit > 0) {
            creditDuration--;
        }
        if (creditDuration < 0) {
            creditDuration = 0;
        }
    }

    /**
     * (year - 1335) / (difficulty + 58) is integer division stored in a double: at difficulty 3 it
     * is 1 at 1399 and 2 from 1457, and the cap of 2.8 applies only once it reaches 3, from 1518.
     * 20 guards at 1399 cost 176 plus a random part.
     */
    public int getGuardUpkeep() {
        double yearFactor = (year - 1335) / (getDifficultyLevel() + 58);
        if (yearFactor > 2.8) {
            yearFactor = 2.8;
        }
        double base = round(guards * 8.8 * yearFactor);
        double randomPart = randomFraction() * 30.0F;
        int upkeep = (int) (base + randomPart * yearFactor);
        if (guards == 0) {
            upkeep = 0;
        }
        yearExpenses += upkeep;
        return upkeep;
    }

    public final double getWearinessLimit() {
        return ministry.maxWeariness(getDifficultyLevel());
    }

    /**
     * Net worth is gold minus credit.
     */
    public void recordNetWorth() {
        chronicle.recordNetWorth(gold - credit);
    }

    /**
     * 20 per pool unit, scaled by (year - 1394) / 4.3 over the capped year factor, plus a random
     * part and 8 per year after 1355 less 3 years per difficulty level. A pool of 2 at 1399 and
     * difficulty 3 costs 47 + 280 plus the random part.
     */
    public int getSupplyUpkeep() {
        double yearFactor = (year - 1335) / (getDifficultyLevel() + 58);
        double capped = yearFactor > 2.8 ? 2.8 : yearFactor;
        double base = generationPool * 20;
        int upkeep = round(base * ((year - 1394) / 4.3 / capped)) + ceil(randomFraction() * (year - 1355))
                + (year - 1355 - getDifficultyLevel() * 3) * 8;
        if (generationPool == 0) {
            upkeep = 0;
        }
        yearExpenses += upkeep;
        return upkeep;
    }

    public int getCredit() {
        return credit;
    }

    /**
     * Band of the weariness limit minus the title: below -2 gives 0, below 0 gives 1, below 2
     * gives 2, below 4 gives 3, below 6 gives 4, below 9 gives 5, otherwise 6. The number shown is
     * the limit itself.
     */
    public String getSatisfactionLabel() {
        float surplus = (float) (getWearinessLimit() - title);
        float index = 6.0F;
        if (surplus < -2.0F) {
            index = 0.0F;
        } else if (surplus < 0.0F) {
            index = 1.0F;
        } else if (surplus < 2.0F) {
            index = 2.0F;
        } else if (surplus < 4.0F) {
            index = 3.0F;
        } else if (surplus < 6.0F) {
            index = 4.0F;
        } else if (surplus < 9.0F) {
            index = 5.0F;
        }
        return (int) ministry.maxWeariness(getDifficultyLevel()) + " (" + satisfactionNames[(int) index] + ")";
    }

    /**
     * 108 per cavalry times the year factor plus a random part, scaled by the kmSupply percent: 10
     * cavalry at 1399, difficulty 3 and full supply cost 1080 plus a random part.
     */
    public int getCavalryUpkeep() {
        double yearFactor = (year - 1335) / (getDifficultyLevel() + 58);
        if (yearFactor > 2.8) {
            yearFactor = 2.8;
        }
        double base = round(cavalry * 108 * yearFactor);
        double randomPart = randomFraction() * 40.0F;
        int upkeep = round((int) (base + randomPart * yearFactor) * kmSupply / 100);
        if (cavalry == 0) {
            upkeep = 0;
        }
        yearExpenses = upkeep + shipUpkeep;
        return upkeep;
    }

    public int getCreditDuration() {
        return creditDuration;
    }

    /**
     * Forces repayment of an overdue credit, first from gold, then by selling buildings and land.
     */
    public int repayCredit(int landPrice) {
        // Like the collectors, this acts on entering stage 2, not again when a saved game resumes
        // there.
        if (isProcessed()) {
            return 0;
        }
        int attempts = 0;
        if (creditDuration == 0) {
            int owed = credit;
            if (owed > 0) {
                int currentGold = gold;
                // Gold is used first. A shortfall drains gold to 0, and enough gold pays the credit
                // off and returns 0.
                if (currentGold > 0 && owed > currentGold) {
                    credit = owed - currentGold;
                    gold = 0;
                }
                int remainingGold = gold;
                if (remainingGold > 0) {
                    int remainingCredit = credit;
                    if (remainingCredit <= remainingGold) {
                        gold = remainingGold - remainingCredit;
                        credit = 0;
                        return 0;
                    }
                }
                // Each pass sells one cavalry (620), else a musketeer (310), else a guard (24).
                // The first pass also takes 5 per difficulty level, passes 1 to 3 sell 1000 land
                // above 1500 at (landPrice / 2 - 2) * 100, and from the fourth pass gold goes to
                // 0. With credit 3000, no gold, 2 cavalry, 20 guards, landPrice 20 and difficulty
                // 3, the credit goes to 1565, then 145, then 0, and 3 is returned.
                attempts = 0;
                while (true) {
                    int remaining = credit;
                    if (remaining <= 0 || attempts >= 5) {
                        return attempts;
                    }
                    // With no units and land of 5000 or less, attempts jumps to 5; the pass still
                    // finishes, so attempts becomes 6, gold is set to 0, and 6 is returned.
                    if (cavalry == 0 && musketeers == 0 && guards == 0 && remaining > 0 && landArea <= 5000) {
                        attempts = 5;
                    } else if (cavalry > 0) {
                        cavalry--;
                        credit = remaining - 620;
                    } else if (musketeers > 0) {
                        musketeers--;
                        credit = remaining - 310;
                    } else if (guards > 0) {
                        guards--;
                        credit = remaining - 24;
                    }
                    if (attempts == 0) {
                        credit -= getDifficultyLevel() * 5;
                    }
                    if (attempts < 3 && landArea > 1500) {
                        landArea -= 1000;
                        credit -= (round(landPrice / 2) - 2) * 100;
                        // These sales never take land below 1000.
                        if (landArea < 1000) {
                            landArea = 1000;
                        }
                    }
                    if (credit < 0) {
                        credit = 0;
                    }
                    if (++attempts > 3) {
                        gold = 0;
                    }
                }
            }
        }
        return attempts;
    }

    /**
     * 62 per musketeer and otherwise like getCavalryUpkeep with mpSupply, but it adds to
     * yearExpenses instead of assigning it.
     */
    public int getMusketeerUpkeep() {
        double yearFactor = (year - 1335) / (getDifficultyLevel() + 58);
        if (yearFactor > 2.8) {
            yearFactor = 2.8;
        }
        double base = round(musketeers * 62 * yearFactor);
        double randomPart = randomFraction() * 40.0F;
        int upkeep = round((int) (base + randomPart * yearFactor) * mpSupply / 100);
        if (musketeers == 0) {
            upkeep = 0;
        }
        yearExpenses += upkeep;
        return upkeep;
    }

    /**
     * Pays price - 10 per 1000 grain: 5000 at 30 gives 100.
     */
    public void sellGrain(int amount, int price) {
        addGrain(-amount);
        addGold(Math.round(amount * (price - 10) / 1000.0F));
    }

    /**
     * Army upkeep. The per-head cost limit is 45 + 3 per equipment + 1.2 per year after 1390,
     * capped at 170; riders cost 1.9 times as much as soldiers, 4 per head is taken off, and the
     * sum is halved. (equipment + training) / 32 is integer division, so the multiplier stays 1
     * until they sum to 32. For 10 soldiers at 1399 with no equipment the limit is 56 and the cost
     * about 260 before salePrice / 6.
     */
    public int getReserveUpkeep() {
        double limit = ministry.equipment * 3 + 45 + ceil((year - 1390) * 1.2F);
        if (limit > 170.0) {
            limit = 170.0;
        }
        double randomPart = round((double) randomFraction() * limit / 5.0);
        int cost = round((ministry.soldiers * limit + ministry.riders * 1.9 * limit + randomPart
                - (double) ((ministry.soldiers + ministry.riders) * 4)) / 2.0);
        int scaled = round(cost * ((ministry.equipment + ministry.training) / 32 + 1));
        int upkeep = round((scaled + ministry.training * ministry.equipment * 7) * salePrice / 6);
        if (ministry.soldiers + ministry.riders == 0) {
            upkeep = 0;
        }
        yearExpenses += upkeep;
        return upkeep;
    }

    public int getWarCount() {
        return ministry.getWarCount();
    }

    /**
     * Repays amount: credit and gold both fall by it.
     */
    public void applyDebtPayment(int amount) {
        int negative = -amount;
        addCredit(negative);
        addGold(negative);
    }

    /**
     * Per ship: 500 for home Harbor, Building and Industry ships and 1000 for home Vassal and
     * Noble ships; overseas ships cost 300 and 600.
     */
    public int getShipUpkeep() {
        int upkeep = (homeHarbor + homeBuilding + homeIndustryAmerica + homeIndustryAfrica + homeIndustryAsia) * 500
                + (homeVassalAmerica + homeVassalAfrica + homeVassalAsia + homeNobleAmerica + homeNobleAfrica
                        + homeNobleAsia) * 1000
                + (overseasHarbor + overseasBuilding + overseasIndustryAmerica + overseasIndustryAfrica
                        + overseasIndustryAsia) * 300
                + (overseasVassalAmerica + overseasVassalAfrica + overseasVassalAsia + overseasNobleAmerica
                        + overseasNobleAfrica + overseasNobleAsia) * 600;
        if (getHomeTotal() + getOverseasTotal() == 0) {
            upkeep = 0;
        }
        yearExpenses += upkeep;
        shipUpkeep = upkeep;
        return upkeep;
    }

    /** War on front 1, with neighbour 1; the other front-1 names delegate here. */
    public boolean hasTreaty1() {
        return ministry.isFirstFrontActive();
    }

    /**
     * Pays price - 2 per 10 land: 1000 at 12 gives 1000.
     */
    public void sellLand(int amount, int price) {
        addLand(-amount);
        addGold(Math.round(amount * (price - 2) / 10.0F));
    }

    /**
     * 5.18 per strength point times the year factor, plus (year - 1399) / 2 in integer arithmetic
     * for each 40 points.
     */
    public int getStrengthUpkeep() {
        double yearFactor = (year - 1335) / (getDifficultyLevel() + 58);
        double capped = yearFactor > 2.8 ? 2.8 : yearFactor;
        int upkeep = round(strength * 5.18 * capped) + ceil(round((year - 1399) / 2) * strength / 40);
        if (strength == 0) {
            upkeep = 0;
        }
        yearExpenses += upkeep;
        return upkeep;
    }

    /** War on front 2, with neighbour 2; the other front-2 names delegate here. */
    public boolean hasTreaty2() {
        return ministry.isSecondFrontActive();
    }

    /**
     * Sets the region's Noble groups to the given counts rather than adding, and takes those ships
     * from the harbours. The budget is stored in the guild field and paid at once. Regions outside
     * 1 to 3 change nothing.
     */
    public void sendExpedition(int region, int nobles, int overseasNobles, int cost) {
        if (region == 1) {
            homeNobleAmerica = nobles;
            overseasNobleAmerica = overseasNobles;
            homeHarbor -= nobles;
            overseasHarbor -= overseasNobles;
            guildNobleAmerica = cost;
            gold -= cost;
        }
        if (region == 2) {
            homeNobleAfrica = nobles;
            overseasNobleAfrica = overseasNobles;
            homeHarbor -= nobles;
            overseasHarbor -= overseasNobles;
            guildNobleAfrica = cost;
            gold -= cost;
        }
        if (region == 3) {
            homeNobleAsia = nobles;
            overseasNobleAsia = overseasNobles;
            homeHarbor -= nobles;
            overseasHarbor -= overseasNobles;
            guildNobleAsia = cost;
            gold -= cost;
        }
    }

    /**
     * Requirements for the next title, relaxed at higher difficulty through 5 - difficulty: at
     * difficulty 3 that is 2, so the steps are 10, 500 and 2500. Title 0 then needs score 130,
     * facility1 170, population 160, army 3, buildings 11, guards 40, land 10500 and mood 1.
     */
    public String getPromotionCheck() {
        int difficultyBonus = 5 - getDifficultyLevel();
        int scaledBonus = difficultyBonus * 5;
        int colonyBonus = scaledBonus * 50;
        int landBonus = colonyBonus * 5;
        switch (title + 1) {
            case 1:
                return checkPromotion(scaledBonus + 120, scaledBonus + 160, scaledBonus + 150, difficultyBonus + 1,
                        difficultyBonus + 9, scaledBonus + 30, landBonus + 8000, 0, 0, 1, 0);
            case 2:
                return checkPromotion(scaledBonus + 240, scaledBonus + 220, scaledBonus + 240, difficultyBonus + 4,
                        difficultyBonus + 20, scaledBonus + 60, landBonus + 12000, 0, 0, 2, 0);
            case 3:
                return checkPromotion(scaledBonus + 360, scaledBonus + 260, scaledBonus + 330, difficultyBonus + 10,
                        difficultyBonus + 40, scaledBonus + 120, landBonus + 24000, 0, 0, 2, 0);
            case 4:
                return checkPromotion(scaledBonus + 480, scaledBonus + 300, scaledBonus + 420, difficultyBonus + 18,
                        difficultyBonus + 60, scaledBonus + 200, landBonus + 36000, 1, 0, 3, 0);
            case 5:
                return checkPromotion(scaledBonus + 600, scaledBonus + 340, scaledBonus + 510, difficultyBonus + 26,
                        difficultyBonus + 80, scaledBonus + 300, landBonus + 48000, 2, difficultyBonus + 2, 3,
                        colonyBonus + 3000);
            case 6:
                return checkPromotion(scaledBonus + 740, scaledBonus + 380, scaledBonus + 600, difficultyBonus + 36,
                        difficultyBonus + 95, scaledBonus + 400, landBonus + 60000, 3, difficultyBonus + 5, 4,
                        colonyBonus + 8000);
            case 7:
                return checkPromotion(scaledBonus + 900, scaledBonus + 420, scaledBonus + 700, difficultyBonus + 50,
                        difficultyBonus + 120, scaledBonus + 500, landBonus + 72000, 3, difficultyBonus + 8, 4,
                        colonyBonus + 12000);
            case 8:
                return checkPromotion(scaledBonus + 1100, scaledBonus + 460, scaledBonus + 800, difficultyBonus + 66,
                        difficultyBonus + 140, scaledBonus + 600, landBonus + 84000, 4, difficultyBonus + 10, 5,
                        colonyBonus + 18000);
            case 9:
                return checkPromotion(scaledBonus + 1300, scaledBonus + 501, scaledBonus + 880, difficultyBonus + 84,
                        difficultyBonus + 160, scaledBonus + 700, landBonus + 96000, 5, difficultyBonus + 12, 6,
                        colonyBonus + 22000);
            // From title 9 there is no further step; this text is not OK, so resolveEvent type 99
            // does not promote.
            default:
                return "nix aufstieg";
        }
    }

    /** War on front 3, with neighbour 3; the other front-3 names delegate here. */
    public boolean hasTreaty3() {
        return ministry.isThirdFrontActive();
    }

    /**
     * Limits are negative. From 1480 the limit is at most -9,500. At title 3 and difficulty 3, a
     * yearIncome of 3,300 gives -1,000, which is above -2,250 and so becomes -2,250.
     */
    public void updateSpendingLimit() {
        if (year - 1399 - 1 < 80) {
            spendingLimit = -ceil(yearIncome / 3.3F);
        } else {
            spendingLimit = -ceil(yearIncome / 3.3F);
            if (spendingLimit > -9500) {
                spendingLimit = -9500;
            }
        }
        if (spendingLimit > title * (getDifficultyLevel() * 250 - 1500)) {
            spendingLimit = title * (getDifficultyLevel() * 250 - 1500);
        }
    }

    /**
     * Pays price per 1000 grain: 5000 at 40 costs 200.
     */
    public void buyGrain(int amount, int price) {
        addGrain(amount);
        addGold(-Math.round(amount * price / 1000.0F));
    }

    public int getLandAreaRaw() {
        return landArea;
    }

    /**
     * Sets the social capital for the year rather than adding to it.
     */
    public void invest(int amount) {
        socialCapital = amount;
    }

    /**
     * Borrowing: the same amount is added to credit and to gold.
     */
    public void adjustCredit(int amount) {
        addCredit(amount);
        addGold(amount);
    }

    /**
     * When land is below getLandCapacity, cavalry and musketeers are cut to one per whole 1000 and
     * guards to one per whole 100, strength is clamped again, and the losses are reported. Land
     * 4500 with 6 cavalry, no musketeers and 50 guards gives "2|0|5".
     */
    public String describeLandLoss() {
        if (landArea - getLandCapacity() < 0) {
            int area = landArea;
            int maxLarge = area / 1000;
            int maxGuards = area / 100;
            int currentCavalry = cavalry;
            int lostCavalry = currentCavalry - maxLarge;
            int currentMusketeers = musketeers;
            int lostMusketeers = currentMusketeers - maxLarge;
            int currentGuards = guards;
            int lostGuards = currentGuards - maxGuards;
            if (lostCavalry < 0) {
                lostCavalry = 0;
            }
            if (lostMusketeers < 0) {
                lostMusketeers = 0;
            }
            if (lostGuards < 0) {
                lostGuards = 0;
            }
            if (currentCavalry > maxLarge) {
                cavalry = maxLarge;
            }
            if (currentMusketeers > maxLarge) {
                musketeers = maxLarge;
            }
            if (currentGuards > maxGuards) {
                guards = maxGuards;
            }
            if (strength > musketeers * 2 + guards * 1 + cavalry * 3) {
                strength = musketeers * 2 + guards * 1 + cavalry * 3;
            }
            if (lostCavalry + lostMusketeers + lostGuards > 0) {
                return lostCavalry + "|" + lostMusketeers + "|" + lostGuards;
            }
        }
        return "";
    }

    public void setYear(int value) {
        year = value;
    }

    /**
     * Pays price per 10 land: 1000 at 15 costs 1500.
     */
    public void buyLand(int amount, int price) {
        addLand(amount);
        addGold(-Math.round(amount * price / 10.0F));
    }

    /**
     * The chronicle receives the expenses as a negative amount.
     */
    public void payYearExpenses() {
        int expenses = yearExpenses;
        gold -= expenses;
        recordExpenses(-expenses);
    }

    /**
     * Mood rounded up: 4.1 is level 5.
     */
    public int getMoodLevel() {
        return ceil(mood);
    }

    public int getCastle() {
        return castle;
    }

    /**
     * The losses are applied before the front closes, and they are the lighter ones when the
     * closing front is the one ministry reports as winning.
     */
    public int endWarAndCountWars(int front) {
        applyBattleLosses(front == ministry.getWinningFront());
        ministry.endWar(front);
        return getWarCount();
    }

    /**
     * Returns -1, 0 or +1 depending on two independent chances (in percent).
     */
    public final int randomShift(int downChance, int upChance) {
        int shift;
        if (chance(downChance)) {
            shift = -1;
        } else {
            shift = 0;
        }
        return chance(upChance) ? shift + 1 : shift;
    }

    /**
     * Each warning fires once per flag and only below mood 3, and the famine warning (1) wins over
     * the tax warning (2). The famine estimate mirrors updateFoodSupply with integer division.
     * moodBought is cleared on entering stage 5, not when a saved game resumes there.
     */
    public int checkSpecialEvents() {
        int warning = 0;
        moodBought = moodBought && isProcessed();
        if (mood < 3.0F) {
            // The estimate exceeds 110 once the shortfall reaches 5060 grain (110 * 46).
            if (round((getPopulationCapacity() - grain) / 46) + 1 > 110 && !famineReported) {
                famineReported = true;
                return 1;
            }
            if (!taxWarningShown && taxRate > 4 && justice > 1) {
                taxWarningShown = true;
                warning = 2;
            }
        }
        return warning;
    }

    public void startWar(int front) {
        ministry.startWar(front);
    }

    public int getGold() {
        return gold;
    }

    /**
     * Passes no price config. Type-2 revolts of kinds 1 to 3 write to that config, which is null
     * here.
     */
    public int checkEvent(int type) {
        return resolveEvent(type, null);
    }

    /**
     * Morale moves with the price: (salePrice - 7.12) / 3.02 at war and (salePrice - 6.28) / 3.18
     * in peace, held between 0.1 and 9.9. Weariness grows by limit / (limit + 13.3 or 15.8 +
     * difficulty / 1.5) plus (20 - morale - difficulty / 2) / 96 or 99, then is held between 0 and
     * the limit. In peace with limit 10, difficulty 3 and morale 5 it grows by about 0.5.
     */
    public void updateMinistryValues() {
        if (!isProcessed()) {
            if (getWarCount() > 0) {
                ministry.morale += (salePrice - 7.12F) / 3.02F;
            } else {
                ministry.morale += (salePrice - 6.28F) / 3.18F;
            }
            if (ministry.morale > 9.9) {
                ministry.morale = 9.9F;
            }
            if (ministry.morale < 0.1) {
                ministry.morale = 0.1F;
            }
            if (getWarCount() > 0) {
                double current = ministry.weariness;
                double limit = getWearinessLimit();
                double growth = limit / (getDifficultyLevel() / 1.5 + 13.3 + getWearinessLimit());
                double moraleTerm = (20.0F - ministry.morale - getDifficultyLevel() / 2) / 96.0F;
                ministry.weariness = (float) (current + (growth + moraleTerm));
            } else {
                double current = ministry.weariness;
                double limit = getWearinessLimit();
                double growth = limit / (getDifficultyLevel() / 1.5 + 15.8 + getWearinessLimit());
                double moraleTerm = (20.0F - ministry.morale - getDifficultyLevel() / 2) / 99.0F;
                ministry.weariness = (float) (current + (growth + moraleTerm));
            }
            // The rounded-up value is compared, so a weariness of 9.2 against a limit of 9.5 is
            // already set to 9.5.
            if (ceil(ministry.weariness) > getWearinessLimit()) {
                ministry.weariness = (float) getWearinessLimit();
            }
            if (ministry.weariness < 0.0F) {
                ministry.weariness = 0.0F;
            }
            if (ministry.morale > 9.9) {
                ministry.morale = 9.9F;
            }
        }
    }

    /**
     * The ratio of the limit to rounded-up weariness + 1 picks classNames: above 5 gives 5, above
     * 3 gives 4, above 2 gives 3, above 1 gives 2, exactly 1 gives 1, below 1 gives 0, and zero
     * weariness shows 2. Limit 10 with weariness 2.3 gives 10 / 4 = 2.5, so index 3.
     */
    public String getWearinessLabel() {
        float ratio = (float) (getWearinessLimit() / (ceil(ministry.weariness) + 1));
        if (ratio > 5.0F) {
            ratio = 5.0F;
        } else if (ratio > 3.0F) {
            ratio = 4.0F;
        } else if (ratio > 2.0F) {
            ratio = 3.0F;
        } else if (ratio > 1.0F) {
            ratio = 2.0F;
        } else if (ratio == 1.0F) {
            ratio = 1.0F;
        } else if (ratio < 1.0F) {
            ratio = 0.0F;
        }
        float index = ceil(ministry.weariness) != 0 ? ratio : 2.0F;
        return (int) ministry.weariness + " (" + classNames[(int) index] + ")";
    }

    /**
     * Rolls a random event of the given type (1 famine, 2 unrest and fortune, 3 trade and colonies,
     * 4 realm events, 99 promotion) and returns its code, or 0 if nothing happens.
     */
    public int resolveEvent(int type, PriceConfig context) {
        if (type == 1) {
            // Type 1 fires at hungerLevel 8 and leaves round(population / (difficulty + 22))
            // people, in integer arithmetic: 300 at difficulty 3 drop to 12.
            if (hungerLevel >= 8) {
                addPopulation(-(getPopulation() - round(getPopulation() / (getDifficultyLevel() + 22))));
                eventCount += 3;
                return type;
            }
        } else if (type == 2) {
            int revoltKind;
            // Later rolls override earlier ones, so with the revolt flag set, kind 3 (11 percent)
            // beats kind 2 (33 percent), which beats kind 1 (22 percent).
            if (revolt == 1 && chance(22.0F)) {
                revoltKind = 1;
            } else {
                revoltKind = 0;
            }
            if (revolt == 1 && chance(33.0F)) {
                revoltKind = 2;
            }
            if (revolt == 1 && chance(11.0F)) {
                revoltKind = 3;
            }
            // An assassination flag decides on its own: the rebels, capped at 8, are subtracted
            // from ceil(randomFraction * 9), and a result below 3 together with a 55 percent
            // chance gives kind 4; otherwise kind 3.
            if (assassination == 1) {
                if (rebels > 8) {
                    rebels = 8;
                }
                int roll = ceil(randomFraction() * 9.0F) - rebels;
                if (chance(55.0F) && roll < 3) {
                    revoltKind = 4;
                } else {
                    revoltKind = 3;
                }
            }
            int currentRebels = rebels;
            // Rebels fade by one on every type-2 roll while mood is above 1.
            if (currentRebels > 0 && mood > 1.0F) {
                rebels = currentRebels - 1;
            }
            if (revoltKind > 0) {
                // Kinds 1 to 3 lower context.analystPrice1 by 0.82, 1.5 and 2.7, so context must
                // not be null when a revolt can fire. Kind 4 only adds to eventCount here.
                if (revoltKind == 1) {
                    int pop = population;
                    population = pop - round(pop / (getDifficultyLevel() + 22));
                    context.analystPrice1 = (float) (context.analystPrice1 - 0.82);
                }
                if (revoltKind == 2) {
                    int currentGold = gold;
                    if (currentGold > 0) {
                        gold = currentGold - round(currentGold / (ceil(getDifficultyLevel() / 2) + 5));
                    }
                    context.analystPrice1 = (float) (context.analystPrice1 - 1.5);
                    rebels++;
                    population -= ceil(randomFraction() * 20.0F) + round(population / (getDifficultyLevel() + 12));
                    if (population < 0) {
                        population = 1;
                    }
                }
                // Kind 3 sets grain to 0 first, so the halving at its end leaves 0. Troops,
                // strength and half the gold are also lost, and a title above 3 drops by one.
                if (revoltKind == 3) {
                    grain = 0;
                    population -= ceil(randomFraction() * 30.0F) + round(population / (getDifficultyLevel() + 10));
                    if (population < 0) {
                        population = 1;
                    }
                    int currentTitle = title;
                    if (currentTitle > 3) {
                        title = currentTitle - 1;
                    }
                    context.analystPrice1 = (float) (context.analystPrice1 - 2.7);
                    rebels++;
                    int currentGold = gold;
                    if (currentGold > 0) {
                        gold = currentGold - round(currentGold / 2);
                    }
                    int currentCavalry = cavalry;
                    cavalry = currentCavalry - round(currentCavalry / 5);
                    int currentMusketeers = musketeers;
                    musketeers = currentMusketeers - round(currentMusketeers / 4);
                    int currentGuards = guards;
                    guards = currentGuards - round(currentGuards / 3.1);
                    int currentStrength = strength;
                    strength = currentStrength - round(currentStrength / 2.3);
                    int currentGrain = grain;
                    grain = currentGrain - round(currentGrain / 2);
                }
                eventCount += 3;
                return revoltKind;
            }
            // Mutiny while morale is under 1.22. Roll values 1 and 5 give kind 5 with more than 4
            // soldiers and riders, or kind 6 with fewer; 3 and 4 give kind 7 when morale is under
            // 1.01. Each kind also takes gold / (difficulty / 2 + 5), a sixth at difficulty 3.
            if (ministry.morale < 1.22) {
                int roll = ceil(randomFraction() * 7.0F);
                if ((roll == 1 || roll == 5) && ministry.riders + ministry.soldiers > 4) {
                    revoltKind = 5;
                }
                if ((roll == 1 || roll == 5) && ministry.riders + ministry.soldiers < 5) {
                    revoltKind = 6;
                }
                if ((roll == 3 || roll == 4) && ministry.morale < 1.01) {
                    revoltKind = 7;
                }
            }
            if (revoltKind > 0) {
                int currentGold = gold;
                if (currentGold > 0) {
                    gold = currentGold - round(currentGold / (ceil(getDifficultyLevel() / 2) + 5));
                }
                // Kind 5 cuts soldiers by (n + 1) / 2.1 and riders by (n + 1) / 2.5: 10 soldiers
                // keep 5.
                if (revoltKind == 5) {
                    int others = ministry.soldiers;
                    if (others > 0) {
                        ministry.soldiers = others - round((others + 1) / 2.1);
                    }
                    int third = ministry.riders;
                    if (third > 0) {
                        ministry.riders = third - round((third + 1) / 2.5);
                    }
                    if (ministry.soldiers < 0) {
                        ministry.soldiers = 0;
                    }
                    if (ministry.riders < 0) {
                        ministry.riders = 0;
                    }
                }
                // Kind 6 takes 2000 plus a random part and floors gold at 0; kind 7 does nothing
                // beyond the gold loss above.
                if (revoltKind == 6) {
                    gold -= round(randomFraction() * 1800.0F) + 2000;
                    if (gold < 0) {
                        gold = 0;
                    }
                }
                eventCount += 4;
                return revoltKind;
            }
            int fortune;
            // Fortune needs morale above 1.6, a chance of 78 - 4 * eventCount and mood level 8 to
            // 10. Certain values of ceil(randomFraction * 11) at levels 8 and 9, and a second draw
            // at level 10, give kind 8 (grain) or 9 (gold).
            if (ministry.morale > 1.6 && chance(78 - eventCount * 4)) {
                int roll = ceil(randomFraction() * 11.0F);
                if (getMoodLevel() == 9 && roll == 1 || getMoodLevel() == 8 && roll == 3
                        || getMoodLevel() == 9 && roll == 4) {
                    fortune = 8;
                } else if ((getMoodLevel() != 9 || roll != 5) && (getMoodLevel() != 8 || roll != 7)
                        && (getMoodLevel() != 9 || roll != 10)) {
                    if (getMoodLevel() != 10) {
                        fortune = 0;
                    } else {
                        int secondRoll = ceil(randomFraction() * 4.0F);
                        if (secondRoll == 1) {
                            fortune = 8;
                        } else {
                            fortune = 0;
                        }
                        if (secondRoll == 2) {
                            fortune = 9;
                        }
                    }
                } else {
                    fortune = 9;
                }
            } else {
                fortune = 0;
            }
            if (fortune > 0) {
                addBonusPoints(0.21F);
                // With a multiplier of 26, a population of 300 gains round(330) * 26 = 8580 grain
                // plus 360 per difficulty level.
                double multiplier = round(randomFraction() * 3.0F + 0.77) * 3 + 23;
                if (fortune == 8) {
                    grain = (int) (grain + (round(population * 1.1) * multiplier + getDifficultyLevel() * 360));
                }
                if (fortune == 9) {
                    gold = (int) (gold + (round(population * 0.8) * multiplier + getDifficultyLevel() * 201));
                }
                eventCount += 5;
                return fortune;
            }
        } else if (type == 3) {
            if (chance(80 - eventCount * 3)) {
                // Marriage happens once per game (marriages 0), from 1417 to 1429, above title 1,
                // when the roll hits 8. The dowry is multiplied by round((year - 1402) / 10 + 0.5)
                // with integer division first: 2 up to 1421, 3 from 1422.
                int marriageRoll = ceil(randomFraction() * (15 - getDifficultyLevel()));
                int currentYear = year;
                if (currentYear >= 1417 && currentYear < 1430 && getTitle() > 1 && marriages == 0
                        && chance(88 - eventCount * 3) && marriageRoll == 8) {
                    marriages = 1;
                    int currentGold = gold;
                    int dowry = ceil(randomFraction() * 900.0F) + 3500;
                    double decade = (year - 1402) / 10;
                    gold = currentGold + (dowry * round(decade + 0.5) + getDifficultyLevel() * 360);
                    eventCount += 3;
                    return 10;
                }
                // Plague above 580 people after 1410. The draw is integer-divided by 100 and gives
                // 0 while it stays below 100, so population is divided by 1.15: 1000 become 870.
                int plagueRoll = ceil(randomFraction() * (getDifficultyLevel() + 18));
                if (chance(88 - eventCount * 3) && year > 1410) {
                    int pop = population;
                    if (pop > 580 && (plagueRoll == 2 || pop > 1230
                            || (plagueRoll == 16 || plagueRoll == 3 || plagueRoll == 14) && pop > 900)) {
                        population = ceil(pop / (ceil(randomFraction() * 7.0F + 2.0F) / 100 + 1.15F));
                        eventCount += 3;
                        return 11;
                    }
                }
                // The trade gain (code 12) and loss (code 13) share the roll values 4 and 9 and
                // the years 1403 to 1473; the loss is tried only when the gain's chance failed.
                int tradeRoll = ceil(randomFraction() * (15 - ceil(getDifficultyLevel() / 2)));
                if (chance(88 - eventCount * 3) && (tradeRoll == 4 || tradeRoll == 9)) {
                    if (year > 1402 && year < 1474) {
                        gold += round((ceil(randomFraction() * 54.0F) + 850) * ((year - 1050) / 119 + title))
                                + getDifficultyLevel() * 99;
                        eventCount += 3;
                        return 12;
                    }
                }
                if (chance(88 - eventCount * 3) && (tradeRoll == 4 || tradeRoll == 9)) {
                    if (year > 1402 && year < 1474) {
                        gold -= round((550 - ceil(randomFraction() * 50.0F)) * ((year - 1050) / 119 + title))
                                + getDifficultyLevel() * 9;
                        eventCount += 3;
                        return 13;
                    }
                }
            }
            // Ship disaster. The region is Africa if it has more than one home Noble or Vassal
            // ship, else Asia, else America, and it is escorted when its overseas Vassal ships are
            // at least half the home ones. Unescorted fleets get disaster 5 with 66 percent.
            // Disasters 1, 3 and 5 then strike with 30 percent through loseShips with divisors 4,
            // 0 and 3 (codes 14 to 16).
            if (chance(60 - eventCount * 3)) {
                int shipRoll = ceil(randomFraction() * 6.0F);
                if (shipRoll == 1 || shipRoll == 3 || shipRoll == 5) {
                    int nobleAmerica = homeNobleAmerica;
                    if (nobleAmerica > 0 || homeNobleAfrica > 0 || homeNobleAsia > 0 || homeVassalAmerica > 0
                            || homeVassalAfrica > 0 || homeVassalAsia > 0 || colonyAmerica > 2000
                            || colonyAfrica > 2000 || colonyAsia > 2000) {
                        String region;
                        int escorted;
                        if (homeNobleAfrica <= 1 && homeVassalAfrica <= 1) {
                            if (homeNobleAsia <= 1 && homeVassalAsia <= 1) {
                                if (nobleAmerica <= 1 && homeVassalAmerica <= 1) {
                                    region = "";
                                    escorted = 1;
                                } else {
                                    escorted = overseasVassalAmerica < ceil(homeVassalAmerica / 2) ? 0 : 1;
                                    region = "Amerika";
                                }
                            } else {
                                escorted = overseasVassalAsia < ceil(homeVassalAsia / 2) ? 0 : 1;
                                region = "Asien";
                            }
                        } else {
                            escorted = overseasVassalAfrica < ceil(homeVassalAfrica / 2) ? 0 : 1;
                            region = "Afrika";
                        }
                        if (!region.equals("")) {
                            eventCount += 3;
                            int disaster = ceil(randomFraction() * 11.0F);
                            if (disaster == 9) {
                                disaster = 3;
                            }
                            if (disaster == 10) {
                                disaster = 3;
                            }
                            if (disaster == 7) {
                                disaster = 1;
                            }
                            if (escorted == 0 && chance(66.0F)) {
                                disaster = 5;
                            }
                            if (disaster == 1 && chance(30.0F)) {
                                loseShips(region, 4);
                                return 14;
                            }
                            if (disaster == 3 && chance(30.0F)) {
                                loseShips(region, 0);
                                return 15;
                            }
                            if (disaster == 5 && chance(30.0F)) {
                                loseShips(region, 3);
                                return 16;
                            }
                        }
                    }
                }
                // Colony quake when the roll is above 9 and a colony holds more than 38000. The
                // earthquake counter, taken mod 3, decides which large colonies are struck; each
                // loses a random part plus about a third of itself, less about 990 per difficulty
                // level.
                int colonyRoll = round(randomFraction() * 13.0F);
                if (colonyRoll > 9 && (colonyAmerica > 38000 || colonyAfrica > 38000 || colonyAsia > 38000)) {
                    int rotation = ceil(randomFraction() * 3.0F);
                    earthquake = rotation;
                    int africa = colonyAfrica;
                    String region;
                    if (africa > 38000 && rotation % 3 != 0) {
                        earthquake = rotation + 1;
                        colonyAfrica = africa - round(randomFraction() * 2200.0F + colonyAfrica / 2.94
                                - getDifficultyLevel() * 994);
                        region = "Afrika";
                    } else {
                        region = "";
                    }
                    int america = colonyAmerica;
                    if (america > 38000) {
                        int counter = earthquake;
                        if (counter % 3 != 1) {
                            earthquake = counter + 1;
                            colonyAmerica = america - round(randomFraction() * 2400.0F + colonyAmerica / 2.89
                                    - getDifficultyLevel() * 999);
                            region = "Amerika";
                        }
                    }
                    int asia = colonyAsia;
                    if (asia > 38000) {
                        int counter = earthquake;
                        if (counter % 3 != 2) {
                            earthquake = counter + 1;
                            colonyAsia = asia - round(randomFraction() * 2100.0F + colonyAsia / 2.98
                                    - getDifficultyLevel() * 989);
                            region = "Asien";
                        }
                    }
                    if (!region.equals("")) {
                        eventCount += 3;
                        return 17;
                    }
                } else {
                    // Otherwise roll values 0 and 4, 1 and 5, 2 and 6 strike America, Africa and
                    // Asia above 8000, taking about a third (code 18). Values 7 and 8 find
                    // treasure (code 19) when any colony holds more than 2000, stepping the
                    // treasure counter through America, Asia and Africa in turn.
                    int america = colonyAmerica;
                    if (america > 8000 && (colonyRoll == 0 || colonyRoll == 4)) {
                        colonyAmerica = america - round(america / 3.1);
                        eventCount += 3;
                        return 18;
                    }
                    int africa = colonyAfrica;
                    if (africa > 8000 && (colonyRoll == 1 || colonyRoll == 5)) {
                        colonyAfrica = africa - round(africa / 3.2);
                        eventCount += 3;
                        return 18;
                    }
                    int asia = colonyAsia;
                    if (asia > 8000 && (colonyRoll == 2 || colonyRoll == 6)) {
                        colonyAsia = asia - round(asia / 3.3);
                        eventCount += 3;
                        return 18;
                    }
                    if ((america > 2000 || africa > 2000 || asia > 2000) && (colonyRoll == 7 || colonyRoll == 8)) {
                        if (america > 2000 && treasure % 3 == 0) {
                            treasure++;
                        } else if (asia > 2000 && treasure % 3 == 1) {
                            treasure++;
                        } else if (africa > 2000 && treasure % 3 == 2) {
                            treasure++;
                        }
                        gold += round(randomFraction() * 4000.0F + 5300.0F + getDifficultyLevel() * 800);
                        eventCount += 5;
                        return 19;
                    }
                }
            }
        } else if (type == 4) {
            // Realm events after 1404 with 76 - 4 * eventCount percent. Very high gold selects
            // kind 30 or 28, which take three quarters or half of it. Otherwise gold and title
            // select a random kind from a range, and the checks below remap kinds that do not fit
            // the realm.
            if (chance(76 - eventCount * 4) && year > 1404) {
                int titleBonus = title * 6500;
                int kind;
                if (gold > round(randomFraction() * 55900.0F + 500000.0F + titleBonus)) {
                    kind = 30;
                } else if (gold > round(randomFraction() * 39500.0F + 250000.0F + titleBonus / 2)) {
                    kind = 28;
                } else {
                    if ((gold <= round(randomFraction() * 7000.0F + (getDifficultyLevel() + 1) * 18000) || title <= 5)
                            && gold <= 99999) {
                        int currentGold = gold;
                        if (currentGold > round(randomFraction() * 2000.0F + (getDifficultyLevel() + 1) * 5800)
                                && title > 3) {
                            kind = ceil(randomFraction() * 28.0F);
                            if (kind == 28) {
                                kind = 28 - ceil(randomFraction() * 6.0F);
                            }
                        } else if (gold > round(randomFraction() * 1000.0F + (getDifficultyLevel() + 1) * 1000)
                                && title > 1) {
                            kind = ceil(randomFraction() * 22.0F);
                        } else {
                            kind = ceil(randomFraction() * 16.0F);
                        }
                    } else {
                        kind = ceil(randomFraction() * 15.0F) + 13;
                        if (kind == 28) {
                            kind = 28 - ceil(randomFraction() * 6.0F);
                        }
                    }
                }
                if (kind == 0) {
                    kind = ceil(randomFraction() * 22.0F);
                }
                if (kind == 23 && ministry.riders + ministry.soldiers < 6) {
                    kind++;
                    kind += round(randomFraction() * 3.0F);
                }
                if (kind == 2 && (guards < 50 || mood > 3.0F)) {
                    kind++;
                    kind += round(randomFraction() * 13.0F);
                }
                if (kind == 17 && cavalry < 3) {
                    kind = 9;
                }
                if (kind == 11 && cavalry < 5 && title < 2) {
                    kind = 9;
                }
                if (kind == 24) {
                    kind = 9;
                }
                if (kind == 26) {
                    kind = 5;
                }
                if (kind == 8) {
                    kind = 29;
                }
                if (kind == 19 && chance(10.0F)) {
                    kind = 29;
                }
                if (kind == 5 && title < 3 && (landArea < 21000 || population < 210)) {
                    kind = round(randomFraction() * 16.0F);
                }
                // Every other kind adds 3 to eventCount.
                if (kind != 0 && kind != 4 && kind != 8 && kind != 15 && kind != 19 && kind != 21 && kind != 25
                        && kind != 27) {
                    eventCount += 3;
                }
                // (year - 1320) / 80 is integer division. Since year is above 1404 here, it is 1
                // until 1479, 2 from 1480, and capped at 2.5 from 1560.
                double yearFactor = (year - 1320) / 80;
                if (yearFactor > 2.5) {
                    yearFactor = 2.5;
                }
                // Kind numbers and returned codes differ from kind 5 on: for example, kind 5
                // returns 4, kind 9 returns 7, kind 28 returns 19 and kind 30 returns 21.
                if (kind == 1) {
                    landArea += round(yearFactor * (randomFraction() * 2800.0F + (getDifficultyLevel() + 3) * 880));
                    return 1;
                }
                if (kind == 2) {
                    cavalry = cavalry - 2 - round(randomFraction() * 2.0F);
                    musketeers = musketeers - 3 - round(randomFraction() * 3.0F);
                    guards = guards - 8 - round(randomFraction() * 12.0F);
                    return 2;
                }
                if (kind == 3) {
                    gold -= round(yearFactor * (randomFraction() * 2500.0F + (8 - getDifficultyLevel()) * 660));
                    return 3;
                }
                if (kind == 5) {
                    landArea -= round(yearFactor * (randomFraction() * 1400.0F + (3 - getDifficultyLevel() + title) * 550))
                            + (2900 - year);
                    population -= ceil(randomFraction() * 7.0F) + 90;
                    return 4;
                }
                if (kind == 6) {
                    gold -= round(yearFactor * (randomFraction() * 250.0F + (8 - getDifficultyLevel()) * 98));
                    return 5;
                }
                if (kind == 7) {
                    gold += round(yearFactor * (randomFraction() * 2300.0F + (getDifficultyLevel() + 3) * 950));
                    return 6;
                }
                if (kind == 9) {
                    gold -= round(yearFactor * (randomFraction() * 380.0F + (8 - getDifficultyLevel()) * 98));
                    int currentGrain = grain;
                    grain = currentGrain - round(currentGrain / 2);
                    return 7;
                }
                if (kind == 10) {
                    gold += round(yearFactor * (randomFraction() * 1500.0F + (getDifficultyLevel() + 4) * 780));
                    return 8;
                }
                if (kind == 11) {
                    cavalry--;
                    return 9;
                }
                if (kind == 12) {
                    gold += round(yearFactor * (randomFraction() * 2000.0F + (getDifficultyLevel() + 3) * 1100));
                    return 10;
                }
                if (kind == 13) {
                    gold -= round(yearFactor * (randomFraction() * 900.0F + (7 - getDifficultyLevel()) * 350));
                    mood += 1.0F;
                    return 11;
                }
                if (kind == 14) {
                    mood += 1.0F;
                    return 12;
                }
                if (kind == 16) {
                    gold += round(yearFactor * (randomFraction() * 2500.0F + (getDifficultyLevel() + 5) * 990));
                    return 13;
                }
                if (kind == 17) {
                    cavalry -= round(randomFraction() * 2.0F + ceil(cavalry / 80) + 3.0F);
                    return 14;
                }
                if (kind == 18) {
                    gold -= round(yearFactor * (randomFraction() * 2800.0F + (11 - getDifficultyLevel()) * 850));
                    return 15;
                }
                if (kind == 20) {
                    gold -= round(yearFactor * (randomFraction() * 1400.0F + (7 - getDifficultyLevel()) * 450));
                    return 16;
                }
                if (kind == 22) {
                    gold -= round(yearFactor * (randomFraction() * 3900.0F + (9 - getDifficultyLevel()) * 1250));
                    return 17;
                }
                if (kind == 23) {
                    gold -= round(yearFactor * (randomFraction() * 4400.0F + (9 - getDifficultyLevel()) * 1550));
                    ministry.weariness += 1.0F;
                    return 18;
                }
                if (kind == 26) {
                    cavalry = cavalry - 2 - round(randomFraction() * 2.0F);
                    musketeers = musketeers - 3 - round(randomFraction() * 3.0F);
                    guards = guards - 8 - round(randomFraction() * 12.0F);
                    return 22;
                }
                if (kind == 28) {
                    double bonus = randomFraction() * 900.0F + 700.0F;
                    int currentGold = gold;
                    gold = currentGold - round(currentGold / 2);
                    gold += round(yearFactor * bonus);
                    return 19;
                }
                if (kind == 29) {
                    gold -= round(yearFactor * (randomFraction() * 2800.0F + (11 - getDifficultyLevel()) * 850));
                    return 20;
                }
                if (kind == 30) {
                    double bonus = randomFraction() * 950.0F + 750.0F;
                    int currentGold = gold;
                    gold = currentGold - round(currentGold / 4 * 3);
                    gold += round(yearFactor * bonus);
                    return 21;
                }
            } else if (chance(53 - eventCount * 4) && title > 3) {
                int kind = ceil(randomFraction() * 5.0F);
                eventCount += 2;
                if (kind == 1) {
                    cavalry--;
                    return 23;
                }
                if (kind == 2) {
                    musketeers--;
                    return 24;
                }
                if (kind == 3) {
                    guards = guards - 2 - round(randomFraction() * 1.0F + guards / 150);
                    return 25;
                }
                if (kind == 4) {
                    cavalry = cavalry - 1 - round(randomFraction() * 1.0F + cavalry / 20);
                    return 26;
                }
                if (kind == 5) {
                    musketeers = musketeers - 1 - round(randomFraction() * 1.0F + musketeers / 20);
                    return 27;
                }
            }
            return 0;
        } else if (type == 99 && "OK".equals(getPromotionCheck())) {
            int newTitle = title + 1;
            title = newTitle;
            if (newTitle == 2 || newTitle == 4 || newTitle == 6 || newTitle == 8) {
                castle++;
            }
            if (castle == 6) {
                castle = 5;
            }
            addBonusPoints(0.28F);
            return title;
        }
        return 0;
    }

    /**
     * Moves every ship group one stage further and credits arriving expeditions to the colonies.
     */
    public void advanceShips() {
        // The assignments run from the Harbor end so that no group is overwritten before it moves:
        // Vassal and Building join Harbor, Industry becomes Vassal, Noble becomes Industry, and
        // Noble and Building are emptied.
        if (!isProcessed()) {
            homeHarbor += homeBuilding + homeVassalAmerica + homeVassalAfrica + homeVassalAsia;
            overseasHarbor += overseasBuilding + overseasVassalAmerica + overseasVassalAfrica + overseasVassalAsia;
            homeVassalAmerica = homeIndustryAmerica;
            homeVassalAfrica = homeIndustryAfrica;
            homeVassalAsia = homeIndustryAsia;
            overseasVassalAmerica = overseasIndustryAmerica;
            overseasVassalAfrica = overseasIndustryAfrica;
            overseasVassalAsia = overseasIndustryAsia;
            homeIndustryAmerica = homeNobleAmerica;
            int arrivedAmerica = homeIndustryAmerica;
            homeIndustryAfrica = homeNobleAfrica;
            homeIndustryAsia = homeNobleAsia;
            overseasIndustryAmerica = overseasNobleAmerica;
            overseasIndustryAfrica = overseasNobleAfrica;
            overseasIndustryAsia = overseasNobleAsia;
            homeBuilding = 0;
            overseasBuilding = 0;
            homeNobleAmerica = 0;
            homeNobleAfrica = 0;
            homeNobleAsia = 0;
            overseasNobleAmerica = 0;
            overseasNobleAfrica = 0;
            overseasNobleAsia = 0;
            // Colonists from America's budget are guild / 2.37 plus (guild / 2) * overseas escorts
            // / (home ships + 2.75) plus 25 per difficulty level. A budget of 5000 with 3 home and
            // 2 overseas ships at difficulty 3 adds 2110 + 945 = 3055.
            if (arrivedAmerica > 0) {
                int settled = colonyAmerica + round(guildNobleAmerica / 2.37);
                double escortShare = guildNobleAmerica / 2 * overseasIndustryAmerica;
                colonyAmerica = settled + round(escortShare / (homeIndustryAmerica + 2.75) + getDifficultyLevel() * 25);
            }
            if (homeIndustryAfrica > 0) {
                int settled = colonyAfrica + round(guildNobleAfrica / 2.17);
                double escortShare = guildNobleAfrica / 2 * overseasIndustryAfrica;
                colonyAfrica = settled + round(escortShare / (homeIndustryAfrica + 2.65) + getDifficultyLevel() * 25);
            }
            if (homeIndustryAsia > 0) {
                int settled = colonyAsia + round(guildNobleAsia / 2.02);
                double escortShare = guildNobleAsia / 2 * overseasIndustryAsia;
                colonyAsia = settled + round(escortShare / (homeIndustryAsia + 2.55) + getDifficultyLevel() * 25);
            }
        }
    }

    public int getPopulation() {
        return population;
    }

    /**
     * Repairs values after an event: gold at or below 0 becomes 2000 plus a random part, mood is
     * capped at 10, population at or below 0 becomes 3, land, grain and troop counts are floored
     * at 0, and weariness is held at its limit.
     */
    public void applyEvent() {
        if (gold <= 0) {
            gold = ceil(randomFraction() * 250.0F) + 2000;
        }
        if (mood > 10.0F) {
            mood = 10.0F;
        }
        if (population <= 0) {
            population = 3;
        }
        if (landArea < 0) {
            landArea = 0;
        }
        if (grain < 0) {
            grain = 0;
        }
        if (cavalry < 0) {
            cavalry = 0;
        }
        if (musketeers < 0) {
            musketeers = 0;
        }
        if (guards < 0) {
            guards = 0;
        }
        if (ministry.weariness > getWearinessLimit()) {
            ministry.weariness = (float) getWearinessLimit();
        }
    }

    /**
     * Pays the social capital set by invest out of gold.
     */
    public void holdSynod() {
        addGold(-socialCapital);
    }

    /**
     * Population as it will be once updateMood applies turnBalance.
     */
    public int getPopulationWithBalance() {
        return population + turnBalance;
    }

    public String getDescription() {
        return titleFor(title, gender) + " " + playerName + " " + place + " " + getCountryName();
    }

    /**
     * Records only when not processed, so a stage resumed from a save adds no second set of
     * records.
     */
    public void logTurnRecords(int rating) {
        if (!isProcessed()) {
            chronicle.recordPopulation(population);
            chronicle.recordLand(landArea);
            chronicle.recordArmy(ministry.soldiers + ministry.riders);
            chronicle.recordBuildings(cavalry + musketeers);
            chronicle.recordFacility(facility1);
            chronicle.recordRating(rating);
            chronicle.recordScore(calculateScore(rating));
        }
    }

    /**
     * A negative percent counts as 1 percent, so heavy event weight still leaves a small chance:
     * 78 - 4 * 20 = -2 becomes 1.
     */
    public boolean chance(float percent) {
        float threshold = percent < 0.0F ? 1.0F : percent;
        return randomFraction() * 100.0F <= threshold;
    }

    public void loadFromPreferences(SharedPreferences preferences) {
        load(preferences);
    }

    public int getTitleIndex() {
        return getTitle();
    }

    public int getRank() {
        return getTitle();
    }

    /** The top title, 9, ends the game. */
    public int getEndState() {
        return getTitle();
    }

    public int getMoney() {
        return getGold();
    }

    public void addMoney(int amount) {
        addGold(amount);
    }

    public int getDebt() {
        return getCredit();
    }

    /**
     * The yearly interest on the credit, a tenth of it rounded up, as collectGoldTax charges it.
     */
    public int getInterest() {
        return ceil(credit / 10.0F);
    }

    public String getYearText() {
        return String.valueOf(year);
    }

    public int getStock() {
        return getGrain();
    }

    /** Grain the people need for the year; a sale must leave it in store. */
    public int getStockNeed() {
        return getPopulationCapacity();
    }

    /** The need is kept whole: the reserve is getStockNeed divided by 1. */
    public int getStockFactor() {
        return 1;
    }

    public int getTradeAmount() {
        return getLandArea();
    }

    public int getMaxStrength() {
        // Clamps strength as a side effect, as clampStrengthToTroops does.
        return clampStrengthToTroops();
    }

    public int computeMaxGenerations() {
        return getMaxGeneration();
    }

    public String getOwnLandName() {
        return getCountryName();
    }

    /** Changes mood by delta at the given cost, by the rules of buyMood. */
    public void changeMood(int delta, int cost) {
        buyMood(delta, cost);
    }

    /** The war power of the player's army, the counterpart of GameState2.getAvailableN. */
    public int getMinistryDelta() {
        return getFreeWarCapacity();
    }

    public int getMinistryEstate() {
        return getWarCount();
    }

    /** Front 1 (first neighbour) at war. */
    public boolean isMinistryFlag() {
        return hasTreaty1();
    }

    public boolean hasSweden() {
        return hasTreaty1();
    }

    /** Front 2 at war. */
    public boolean hasMinistryGrant() {
        return hasTreaty2();
    }

    public boolean hasSpain() {
        return hasTreaty2();
    }

    /** Front 3 at war. */
    public boolean hasMinistryFunding() {
        return hasTreaty3();
    }

    public boolean hasInheritanceSale() {
        return hasTreaty3();
    }

    public String getAmericaStatusName() {
        return getAmericaColonyStatus();
    }

    public String getAfricaStatusName() {
        return getAfricaColonyStatus();
    }

    public String getAsiaStatusName() {
        return getAsiaColonyStatus();
    }

    /** The player's own line of the share table. */
    public String getDescription1() {
        return getDescription();
    }

    /** The score of a record entry or the leaderboard, from the share price rating. */
    public int computeIncomeEstimate(int rating) {
        return calculateScore(rating);
    }

    /** An event of type 2, 3 or 4; revolts lower the player's share price in prices. */
    public int rollEvent(int type, PriceConfig prices) {
        return resolveEvent(type, prices);
    }

    /** The yearly bonus for another year of rule. */
    public void applyGrowth(float points) {
        addBonusPoints(points);
    }

    /**
     * The expedition set up in the dialog: region, budget, then the home and overseas ships, in
     * the order GameDialogs keeps them (difficulty, amount, quantity, secondaryCount).
     */
    public void transferSettlers(int region, int budget, int ships, int overseasShips) {
        sendExpedition(region, ships, overseasShips, budget);
    }

    /**
     * Ends stage 1: the people eat their year's grain (updateFoodSupply) and units beyond what
     * the land holds are dropped (describeLandLoss). getFamineSeverity and getLandLossReport
     * report it.
     */
    public void advanceAge() {
        famineSeverity = updateFoodSupply();
        landLossReport = describeLandLoss();
    }

    /** The famine severity found by advanceAge, 0 (none) to 5. */
    public int getFamineSeverity() {
        return famineSeverity;
    }

    /** The units lost to too little land as "cavalry|musketeers|guards", or "". */
    public String getLandLossReport() {
        return landLossReport;
    }

    /**
     * Closes the year's books after the incomes of stage 9: the income goes into the chronicle
     * and the credit term counts down (finishYear), the net worth is recorded, and the overdraft
     * limit follows the year's income.
     */
    public void startNewYear() {
        finishYear();
        recordNetWorth();
        updateSpendingLimit();
    }

    public void changeWeather() {
        weather = Dice.roll(5) + 1;
    }

    public int getWeather() {
        return weather;
    }

    /**
     * An expedition's budget is spent once its ships have left the Noble stage, where advanceShips
     * has turned it into colonists; the regions with no ships setting out keep no budget.
     */
    public void changeGuilds() {
        if (homeNobleAmerica + overseasNobleAmerica == 0) {
            guildNobleAmerica = 0;
        }
        if (homeNobleAfrica + overseasNobleAfrica == 0) {
            guildNobleAfrica = 0;
        }
        if (homeNobleAsia + overseasNobleAsia == 0) {
            guildNobleAsia = 0;
        }
    }

    /** Neighbour n (1 to 3) is strong enough and opens war on front n (codes 24 to 26). */
    public void recordVictory(int neighbour) {
        ministry.startWar(neighbour);
    }

    /** Neighbour n is exhausted and makes peace: front n closes (codes 21 to 23). */
    public void recordDefeat(int neighbour) {
        ministry.endWar(neighbour);
    }

    /** The player's side of a neighbour conflict: the land and its war power. */
    public String getStatsText() {
        return getCountryName() + " " + getMinistryDelta();
    }
}
