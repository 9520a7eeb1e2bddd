package unnamed;

import android.content.SharedPreferences;

/**
 * The running game of one save slot: its year, the stage of the yearly cycle (1 to 10, saved as
 * "siteNumber"), its game level and its prices. GAME reaches the prices under several names, all
 * of them the one PriceConfig this session holds.
 */
public class GameSession {
    /** Set by a long press on the coat of arms; logInfo shows its toasts only then. */
    public boolean debugMode = false;
    public PriceConfig prices = new PriceConfig();
    public PriceConfig costs = prices;
    public PriceConfig playerState = prices;
    public PriceConfig timeline = prices;
    public PriceConfig events = prices;
    public PriceConfig selector = prices;
    private int year = 1399;
    private int stage = 1;
    private int delayMillis;

    /**
     * Reads year, stage and prices (with the game level) from the slot. The delay is how long a
     * new stage keeps its button locked. A new game has no prices yet: its first year gets them
     * as every later year does, from the realm it starts with.
     */
    public void loadFromPreferences(SharedPreferences slot, int delayMillis) {
        year = slot.getInt("year", 1399);
        stage = slot.getInt("siteNumber", 1);
        prices.loadPrices(slot);
        if (!slot.contains("preiskorn")) {
            GameState realm = new GameState();
            realm.loadFromPreferences(slot);
            prices.updateFactors(realm.getTitleIndex(), year, realm);
        }
        this.delayMillis = delayMillis;
    }

    /** Writes the prices; year and stage are saved by the caller. */
    public void savePrices(SharedPreferences.Editor editor) {
        prices.savePrices(editor);
    }

    /**
     * Moves on from the finished stage. The colonies (7) come only from title 4 on and the war
     * results (10) only while a war runs, as the stage marks show. After the last stage the next
     * year begins, with new prices. The new stage's computation is still to run.
     */
    public void processRound(GameState state) {
        stage++;
        if (stage == 7 && state.getTitleIndex() < 4) {
            stage++;
        }
        if (stage == 10 && state.getMinistryEstate() == 0) {
            stage++;
        }
        if (stage > 10) {
            stage = 1;
            year++;
            prices.updateFactors(state.getTitleIndex(), year, state);
        }
        state.clearProcessed();
    }

    public int getYear() {
        return year;
    }

    public int getTurn() {
        return getYear();
    }

    public int getRound() {
        return getYear();
    }

    public int getStage() {
        return stage;
    }

    public int getSiteNumber() {
        return getStage();
    }

    public int getPhase() {
        return getStage();
    }

    public int getProgress() {
        return getStage();
    }

    public int nextTick() {
        return getStage();
    }

    /** The difficulty chosen for the game, 0 to 5 ("gamelevel"). */
    public int getGameLevel() {
        return prices.gameLevel;
    }

    public int getLevel() {
        return getGameLevel();
    }

    public int getDifficulty() {
        return getGameLevel();
    }

    public int getDelayMillis() {
        return delayMillis;
    }

    /** Grain price per 1000; grain sells for 10 less. */
    public int unitStep() {
        return prices.cornPrice;
    }

    public int getMoneyFactor() {
        return unitStep();
    }

    public int getUnitCost() {
        return unitStep();
    }

    /** Land price per 10 ha; land sells for 2 less. */
    public int bigStep() {
        return prices.islandPrice;
    }

    public int getLandFactor() {
        return bigStep();
    }

    public int getCastleCost() {
        return bigStep();
    }

    /** The year's weather, 1 (worst) to 5 (best), rolled by GameState.changeWeather. */
    public int getHarvestLevel(GameState state) {
        return state.getWeather();
    }
}
