package unnamed;

import android.content.SharedPreferences;

/**
 * The realm's yearly history. Each record or add call appends one figure for the year to its
 * series; the get*History arrays give a series oldest first to the statistics charts, never empty
 * and with every entry a whole number. The charts' names and the recorded figures do not match
 * name for name; they pair as follows: population - population, farmer - land, commerce - income,
 * gold - net worth (gold less credit), crime - expenses (negative), ministry war - soldiers and
 * riders, ministry MI - cavalry and musketeers, ministry POA - facility1, ministry train - the
 * share price rating, plague - the score.
 */
public class Chronicle {
    private static final int POPULATION = 0;
    private static final int LAND = 1;
    private static final int INCOME = 2;
    private static final int NET_WORTH = 3;
    private static final int EXPENSES = 4;
    private static final int ARMY = 5;
    private static final int BUILDINGS = 6;
    private static final int FACILITY = 7;
    private static final int RATING = 8;
    private static final int SCORE = 9;
    /** The slot keys of the series, in the order of the indexes above. */
    private static final String[] KEYS = {"chronikvolk", "chronikha", "chronikeinnahmen",
            "chronikvermoegen", "chronikausgaben", "chronikarmee", "chronikgebaeude", "chronikanl1",
            "chronikkurs", "chronikpunkte"};

    /** Each series as comma-separated whole numbers, "" while nothing is recorded. */
    private final String[] series = {"", "", "", "", "", "", "", "", "", ""};

    private void append(int index, int value) {
        series[index] = series[index].isEmpty() ? String.valueOf(value) : series[index] + "," + value;
    }

    /** A series with nothing recorded yet gives the single entry "0". */
    private String[] history(int index) {
        return series[index].isEmpty() ? new String[] {"0"} : series[index].split(",");
    }

    public void recordPopulation(int population) {
        append(POPULATION, population);
    }

    public void recordLand(int land) {
        append(LAND, land);
    }

    public void addIncome(int income) {
        append(INCOME, income);
    }

    public void recordNetWorth(int netWorth) {
        append(NET_WORTH, netWorth);
    }

    public void addExpenses(int expenses) {
        append(EXPENSES, expenses);
    }

    public void recordArmy(int army) {
        append(ARMY, army);
    }

    public void recordBuildings(int buildings) {
        append(BUILDINGS, buildings);
    }

    public void recordFacility(int facility) {
        append(FACILITY, facility);
    }

    public void recordRating(int rating) {
        append(RATING, rating);
    }

    public void recordScore(int score) {
        append(SCORE, score);
    }

    public String[] getPopulationHistory() {
        return history(POPULATION);
    }

    public String[] getFarmerHistory() {
        return history(LAND);
    }

    public String[] getCommerceHistory() {
        return history(INCOME);
    }

    public String[] getGoldHistory() {
        return history(NET_WORTH);
    }

    public String[] getCrimeHistory() {
        return history(EXPENSES);
    }

    public String[] getMinistryWarHistory() {
        return history(ARMY);
    }

    public String[] getMinistryMIHistory() {
        return history(BUILDINGS);
    }

    public String[] getMinistryPOAHistory() {
        return history(FACILITY);
    }

    public String[] getMinistryTrainHistory() {
        return history(RATING);
    }

    public String[] getPlagueHistory() {
        return history(SCORE);
    }

    /** Writes every series to the slot; the editor is not committed here. */
    public void save(SharedPreferences.Editor editor) {
        for (int i = 0; i < KEYS.length; i++) {
            editor.putString(KEYS[i], series[i]);
        }
    }

    /** Reads every series from the slot; a new game has none. */
    public void load(SharedPreferences preferences) {
        for (int i = 0; i < KEYS.length; i++) {
            series[i] = preferences.getString(KEYS[i], "");
        }
    }
}
