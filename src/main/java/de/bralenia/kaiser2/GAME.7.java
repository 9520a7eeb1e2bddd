package de.bralenia.kaiser2;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import unnamed.ApiClient;
import unnamed.AuthScopes;
import unnamed.GameDialogs;
import unnamed.GameSession;
import unnamed.GameState;
import unnamed.GameState2;

/**
 * Activity that shows a round one step at a time. refreshView redraws the screen for the step
 * returned by progress.getProgress(), from 1 to 10; any other value only hides btn2 and, above 1,
 * the new-game and donate buttons.
 */
public class GAME extends Activity implements DialogInterface.OnClickListener {
    public ApiClient apiClient;
    public Button buttonLeft;
    public Button buttonEnd;
    public Button btn1;
    public Button btn2;
    public LinearLayout ll_content;
    public LinearLayout ll_buttonbar;
    public GameState gameState = new GameState();
    public GameState2 gameState2 = new GameState2();
    public GameSession progress = new GameSession();
    public boolean looselive = false;
    public int cont = 0;
    public int level = 0;
    public ArrayList<TextView> tv_array = new ArrayList<>();
    public boolean necessaryFilesFound = false;
    public boolean end = false;
    public boolean confirm = false;

    /**
     * Updates the visible screen for the current step of the round.
     */
    public final void refreshView() {
        // Any exception inside a step, such as a view missing from the current layout, stops the
        // remaining updates of that step and is only logged. Whatever was set before it stays on
        // screen.
        try {
            btn2.setVisibility(View.GONE);
            Button btn_neuspiel = (Button) findViewById(R.id.btn_neuspiel);
            Button btn_spendem = (Button) findViewById(R.id.btn_spendem);

            // Progress values below 1 leave both buttons as they were.
            if (progress.getProgress() > 1) {
                btn_neuspiel.setVisibility(View.GONE);
                btn_spendem.setVisibility(View.GONE);
            }

            if (progress.getProgress() == 1) {
                btn_neuspiel.setVisibility(View.VISIBLE);
                btn_spendem.setVisibility(View.VISIBLE);
                // Year flags are reset when the round starts, before any of the values below are
                // computed and shown.
                gameState.resetYearFlags();

                ImageButton bt_payCredit = (ImageButton) findViewById(R.id.bt_payCredit);
                ImageButton bt_enforce = (ImageButton) findViewById(R.id.bt_enforce);

                // An outstanding credit whose duration has reached 0 can only be enforced. In
                // every other case, including no credit at all, the pay button is shown.
                if ((gameState.getCredit() > 0) && (gameState.getCreditDuration() == 0)) {
                    bt_payCredit.setVisibility(View.GONE);
                    bt_enforce.setVisibility(View.VISIBLE);
                } else {
                    bt_payCredit.setVisibility(View.VISIBLE);
                    bt_enforce.setVisibility(View.GONE);
                }

                ll_buttonbar.setVisibility(View.INVISIBLE);
                buttonLeft.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.VISIBLE);
                TextView tv_harvestLevel = (TextView) findViewById(R.id.tv_harvestLevel);
                Button btn_harvest = (Button) findViewById(R.id.btn_harvest);
                // Levels run opposite to the drawables: 5 uses button_level1 and 2 uses
                // button_level4. Any other value, including 1, 0 or anything above 5, falls
                // through to the hunter text and button_level5.
                int harvestLevel = progress.getHarvestLevel(gameState);
                if (harvestLevel == 5) {
                    tv_harvestLevel.setText(getString(R.string.gameLevelLand));
                    btn_harvest.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_level1));
                } else if (harvestLevel == 4) {
                    tv_harvestLevel.setText(getString(R.string.gameLevelIndus));
                    btn_harvest.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_level2));
                } else if (harvestLevel == 3) {
                    tv_harvestLevel.setText(getString(R.string.gameLevelTrade));
                    btn_harvest.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_level3));
                } else if (harvestLevel == 2) {
                    tv_harvestLevel.setText(getString(R.string.gameLevelPatch));
                    btn_harvest.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_level4));
                } else {
                    tv_harvestLevel.setText(getString(R.string.gameLevelHunter));
                    btn_harvest.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_level5));
                }

                TextView tv_taxIncome = (TextView) findViewById(R.id.tv_taxIncome);
                tv_taxIncome.setText(getString(R.string.str_tax) + getString(R.string.str_doublepoint) + String.valueOf(gameState.collectGoldTax()));

                TextView tv_harvest = (TextView) findViewById(R.id.tv_harvest);
                tv_harvest.setText(getString(R.string.str_harvest) + getString(R.string.str_doublepoint) + String.valueOf(gameState.calculateHarvest(harvestLevel)));

                TextView tv_consumption = (TextView) findViewById(R.id.tv_consumption);
                tv_consumption.setText(getString(R.string.str_consumption) + getString(R.string.str_doublepoint) + String.valueOf(gameState.consumeGrain(harvestLevel)));

                TextView tv_military = (TextView) findViewById(R.id.tv_military);
                // The reduced price shown is the unit cost minus 10, so a cost of 50 shows as 50
                // and 40. The castle line below subtracts 2 instead.
                tv_military.setText(getString(R.string.str_unit) + ": " + String.valueOf(progress.getUnitCost()) + getString(R.string.str_descriptioncomma) + getString(R.string.str_doublepoint) + getString(R.string.str_maybe) + ": " + String.valueOf((progress.getUnitCost() - 10)) + getString(R.string.str_descriptiondash) + getString(R.string.str_costspera));

                TextView tv_fortification = (TextView) findViewById(R.id.tv_fortification);
                tv_fortification.setText(getString(R.string.str_castle) + ": " + String.valueOf(progress.getCastleCost()) + getString(R.string.str_descriptioncomma) + getString(R.string.str_doublepoint) + getString(R.string.str_maybe) + ": " + String.valueOf((progress.getCastleCost() - 2)) + getString(R.string.str_descriptiondash) + getString(R.string.str_strengthening));

                TextView tv_landEfficiency = (TextView) findViewById(R.id.tv_landEfficiency);
                tv_landEfficiency.setText(getString(R.string.str_landEfficiency) + ": " + gameState.getPopulationCapacity() + getString(R.string.str_descriptiondash) + gameState.getPopulation() + " " + getString(R.string.str_people) + " " + getString(R.string.str_each));

            } else if (progress.getProgress() == 2) {
                // Troop strength caps inland streets; this only ever lowers the value, never
                // raises it.
                if (gameState.streetsInland > gameState.clampStrengthToTroops()) {
                    gameState.streetsInland = gameState.clampStrengthToTroops();
                }
                // The dialog type is reset before an interest dialog may be opened below.
                GameDialogs.dialogType = 0;

                int interestEffect = gameState.repayCredit(progress.getCastleCost());

                // 0 means no message. Any other value below 5, including a negative one, shows
                // info 30. A value of 5 or more shows info 31 and lowers the mood by one.
                if (interestEffect != 0) {
                    if (interestEffect < 5) {
                        GameDialogs.showInfo(this, 30);
                    } else if (interestEffect > 4) {
                        GameDialogs.showInfo(this, 31);
                        gameState.changeMood(-1, 0);
                    }
                }

                btn2.setText(getString(R.string.str_buttonAccount));
            } else if (progress.getProgress() == 3) {
                TableRow tr_overseasIncome = (TableRow) findViewById(R.id.tr_overseasIncome);
                // Overseas income is shown from title index 4 upward; lower titles hide the row.
                if (gameState.getTitleIndex() >= 4) {
                    tr_overseasIncome.setVisibility(View.VISIBLE);
                    TextView tv_overseasIncome = (TextView) findViewById(R.id.tv_overseasIncome);
                    tv_overseasIncome.setText(getString(R.string.taxOverseas) + getString(R.string.str_doublepoint) + gameState.collectOverseasProduction());
                } else {
                    tr_overseasIncome.setVisibility(View.GONE);
                }
            } else if (progress.getProgress() == 4) {
                // Trade is updated before the three trade routes are read below.
                progress.events.updateTrade(gameState, progress.getYear(), gameState.getNewBuildings());

                TextView tv_buildingPoints = (TextView) findViewById(R.id.tv_buildingPoints);
                tv_buildingPoints.setText(getString(R.string.str_buildingCap) + getString(R.string.str_doublepoint) + getString(R.string.str_fixedValue));
                TextView tv_buildingValue = (TextView) findViewById(R.id.tv_buildingValue);
                tv_buildingValue.setText(getString(R.string.str_buildingCombined) + getString(R.string.str_doublepoint) + "(" + getString(R.string.str_isCalculated) + ")");

                // Scaling grows by 0.01 per year after 1399. For example, year 1500 gives 1.01, so
                // trade income is scaled by 3.03 and expenses by 1.01 * 4 + 1.7 = 5.74. Year 1399
                // gives 0, and earlier years give a negative value.
                float foreignWarScaling = (progress.getYear() - 1399) / 100.0F;
                TextView tv_tradeIncome = (TextView) findViewById(R.id.tv_tradeIncome);
                tv_tradeIncome.setText(getString(R.string.str_tradeIncome) + getString(R.string.str_doublepoint) + gameState.collectOverseasIncome(progress.events.getTradeRoute1(), progress.events.getTradeRoute2(), progress.events.getTradeRoute3(), 3.0F * foreignWarScaling) + " " + getString(R.string.str_gold));

                TextView tv_nationExpenses = (TextView) findViewById(R.id.tv_nationExpenses);
                tv_nationExpenses.setText(getString(R.string.str_nationExpenses) + getString(R.string.str_doublepoint) + gameState.deductGoldCost(gameState2.getAnl1Total(), progress.events.getEventLevel(), foreignWarScaling * 4.0F + 1.7F) + " " + getString(R.string.str_gold));
            } else if (progress.getProgress() == 5) {
                // Growth is updated before the event fields below are read for display.
                progress.events.updateGrowth(progress.getYear(), gameState.getPopulation());

                // check if any special events have been triggered yet
                int specialEvent = gameState.checkSpecialEvents();
                if (specialEvent == 1) {
                    GameDialogs.showInfo(this, 17);
                } else if (specialEvent == 2) {
                    GameDialogs.showInfo(this, 18);
                }

                TextView tv_earthquakeProbability = (TextView) findViewById(R.id.tv_earthquakeProbability);
                tv_earthquakeProbability.setText(getString(R.string.str_costs) + " " + progress.events.earthquakeProbability + " " + getString(R.string.str_gold));

                TextView tv_rateOfGrowth = (TextView) findViewById(R.id.tv_rateOfGrowth);
                tv_rateOfGrowth.setText(getString(R.string.str_costs) + " " + progress.events.growthRate + " " + getString(R.string.str_gold));

                TextView tv_child = (TextView) findViewById(R.id.tv_child);
                tv_child.setText(getString(R.string.str_costs) + " " + progress.events.childRate + " " + getString(R.string.str_gold));

                TableRow tr_foodDistribution = (TableRow) findViewById(R.id.tr_foodDistribution);
                tr_foodDistribution.setVisibility(View.GONE);

                TableRow tr_famine = (TableRow) findViewById(R.id.tr_famine);
                tr_famine.setVisibility(View.GONE);

                TableRow tr_starvation = (TableRow) findViewById(R.id.tr_starvation);
                tr_starvation.setVisibility(View.GONE);

                ImageView im_rebellionriskwarning = (ImageView) findViewById(R.id.im_rebellionriskwarning);
                // Any mood below 1.51 shows the rebellion warning.
                if (gameState.getMoodLevel() < 1.51) {
                    im_rebellionriskwarning.setVisibility(View.VISIBLE);
                } else {
                    im_rebellionriskwarning.setVisibility(View.GONE);
                }
            } else if (progress.getProgress() == 6) {
                // confirm and end are always set as opposites: a castle above 0 sets confirm, and
                // otherwise end is set.
                if (gameState.getCastle() > 0) {
                    confirm = true;
                    end = false;
                } else {
                    confirm = false;
                    end = true;
                }

                gameState.updateMinistryValues();

                progress.events.updateWars(progress.getYear(), gameState);

                TextView tv_war1Cavalry = (TextView) findViewById(R.id.tv_war1Cavalry);
                tv_war1Cavalry.setText(gameState2.getDescription1());

                TextView tv_war2Cavalry = (TextView) findViewById(R.id.tv_war2Cavalry);
                tv_war2Cavalry.setText(gameState2.getDescription2());

                TextView tv_war3Cavalry = (TextView) findViewById(R.id.tv_war3Cavalry);
                tv_war3Cavalry.setText(gameState2.getDescription3());
            } else if (progress.getProgress() == 7) {
                // Total income is recorded from the home and overseas totals before settlers
                // advance in the same step.
                progress.events.setTotalIncome(gameState.getHomeTotal() + gameState.getOverseasTotal());

                gameState.advanceSettlers();
                // Within this method, only step 7 makes btn1 visible.
                btn2.setText(getString(R.string.str_endRound));
                btn1.setVisibility(View.VISIBLE);
            } else if (progress.getProgress() == 8) {
                btn2.setText(getString(R.string.str_buttonCredit));
                gameState.recalculateEconomy();

                int foreignIncomeYear = progress.events.getEventLevel();

                gameState.logTurnRecords(foreignIncomeYear);

                // Each result below is shown both as a count and through formatPercent. The calls
                // run in this fixed order once per refresh of step 8.
                int starvationPeople = gameState.setStarvationLoss();
                TextView tv_foodDeaths = (TextView) findViewById(R.id.tv_foodDeaths);
                tv_foodDeaths.setText(starvationPeople + " " + getString(R.string.str_foodDeaths));
                TextView tv_foodDeathsDescription = (TextView) findViewById(R.id.tv_foodDeathsDescription);
                tv_foodDeathsDescription.setText(gameState.formatPercent(starvationPeople));

                int earthquakeDeaths = gameState.addWages();
                TextView tv_catastropheDeaths = (TextView) findViewById(R.id.tv_catastropheDeaths);
                tv_catastropheDeaths.setText(earthquakeDeaths + " " + getString(R.string.str_catastropheDeaths));
                TextView tv_catastropheDeathsDescription = (TextView) findViewById(R.id.tv_catastropheDeathsDescription);
                tv_catastropheDeathsDescription.setText(gameState.formatPercent(earthquakeDeaths));

                int diseaseDeaths = gameState.payWages();
                TextView tv_diseaseDeaths = (TextView) findViewById(R.id.tv_diseaseDeaths);
                tv_diseaseDeaths.setText(diseaseDeaths + " " + getString(R.string.str_diseaseDeaths));
                TextView tv_diseaseDeathsDescription = (TextView) findViewById(R.id.tv_diseaseDeathsDescription);
                tv_diseaseDeathsDescription.setText(gameState.formatPercent(diseaseDeaths));

                int diseaseLoss = gameState.payMaintenance();
                TextView tv_earthquakeLoss = (TextView) findViewById(R.id.tv_earthquakeLoss);
                tv_earthquakeLoss.setText(diseaseLoss + " " + getString(R.string.str_earthquakeLoss));
                TextView tv_earthquakeLossDescription = (TextView) findViewById(R.id.tv_earthquakeLossDescription);
                tv_earthquakeLossDescription.setText(gameState.formatPercent(diseaseLoss));

                int immigrationPeople = gameState.addImmigrants();
                TextView tv_immigration = (TextView) findViewById(R.id.tv_immigration);
                tv_immigration.setText(immigrationPeople + " " + getString(R.string.str_immigration));
                TextView tv_immigrationDescription = (TextView) findViewById(R.id.tv_immigrationDescription);
                tv_immigrationDescription.setText(gameState.formatPercent(immigrationPeople));

                int plusminusPeople = gameState.payExpense();
                TextView tv_plusminus = (TextView) findViewById(R.id.tv_plusminus);
                tv_plusminus.setText(plusminusPeople + " " + getString(R.string.str_plusminus));
                TextView tv_plusminusDescription = (TextView) findViewById(R.id.tv_plusminusDescription);
                tv_plusminusDescription.setText(gameState.formatPercent(plusminusPeople));

                TextView tv_populationFinalPercent = (TextView) findViewById(R.id.tv_populationFinalPercent);
                // The same population balance appears with the percent label and again through
                // formatPercent.
                tv_populationFinalPercent.setText(getString(R.string.str_populationFinalPercent) + " " + String.valueOf(gameState.getPopulationWithBalance()) + " " + getString(R.string.str_percent));
                TextView tv_populationFinal = (TextView) findViewById(R.id.tv_populationFinal);
                tv_populationFinal.setText(gameState.formatPercent(gameState.getPopulationWithBalance()));

                showAchievements("volk");
            } else if (progress.getProgress() == 9) {
                btn2.setText(getString(R.string.str_nextRound));
                // Step 9 reverses the layout of step 1: the button bar shows, and the left button
                // and the content are hidden.
                ll_buttonbar.setVisibility(View.VISIBLE);
                buttonLeft.setVisibility(View.INVISIBLE);
                ll_content.setVisibility(View.INVISIBLE);

                TextView tv_cavalarytaxIncome = (TextView) findViewById(R.id.tv_cavalarytaxIncome);
                tv_cavalarytaxIncome.setText(gameState.collectCavalryIncome() + " " + getString(R.string.str_gold));

                TextView tv_landtaxIncome = (TextView) findViewById(R.id.tv_landtaxIncome);
                tv_landtaxIncome.setText(gameState.collectMusketeerIncome() + " " + getString(R.string.str_gold));

                TextView tv_groundrentIncome = (TextView) findViewById(R.id.tv_groundrentIncome);
                tv_groundrentIncome.setText(gameState.collectGroundRent() + " " + getString(R.string.str_gold));

                TextView tv_customsdutyIncome = (TextView) findViewById(R.id.tv_customsdutyIncome);
                tv_customsdutyIncome.setText(gameState.collectCustomsDuty() + " " + getString(R.string.str_gold));

                TextView tv_consumptiontaxIncome = (TextView) findViewById(R.id.tv_consumptiontaxIncome);
                tv_consumptiontaxIncome.setText(gameState.collectPopulationTax() + " " + getString(R.string.str_gold));

                // Notice flag 1 opens info 15 after the income values have been collected.
                if (gameState.noticeFlag == 1) {
                    GameDialogs.showInfo(this, 15);
                }

                TableRow tr_settlerIncome = (TableRow) findViewById(R.id.tr_settlerIncome);
                // As with overseas income, settler income appears only from title index 4 upward.
                if (gameState.getTitleIndex() >= 4) {
                    // Only the second and third parts carry the " | " separator.
                    String description = gameState.describeSettlerIncome(1, "" + getString(R.string.settlersAmerica), getString(R.string.str_noIncome))
                            + gameState.describeSettlerIncome(2, " | " + getString(R.string.settlersSouthAmerica), getString(R.string.str_noIncome))
                            + gameState.describeSettlerIncome(3, " | " + getString(R.string.settlersIndia), getString(R.string.str_noIncome));

                    // no settlers overseas yet
                    if (description.isEmpty()) {
                        description = getString(R.string.warningSettlers);
                    }

                    tr_settlerIncome.setVisibility(View.VISIBLE);
                    TextView tv_settlerIncome = (TextView) findViewById(R.id.tv_settlerIncome);
                    tv_settlerIncome.setText(description);
                } else {
                    tr_settlerIncome.setVisibility(View.GONE);
                }
            } else if (progress.getProgress() == 10) {
                // With no war flag set, both stay 0, so every computeDamage call below uses
                // difficulty 0 and subtractPlayerStats receives participant 0.
                int warDifficulty = 0;
                int warParticipant = 0;

                int taxableCavalry = 0;
                int taxableMusketeer = 0;
                int taxableKnight = 0;
                int taxableCavalarymen = 0;
                int taxablePrivates = 0;
                int taxableReiter = 0;

                // the last active war decides the opponent and its troops
                if (gameState.ministry.isWarFlag1()) {
                    warDifficulty = gameState2.getAvailable1(true, gameState.getDifficultyLevel());
                    taxableCavalry = gameState2.playerCavalWins1;
                    taxableMusketeer = gameState2.playerMusketWins1;
                    taxableKnight = gameState2.playerKnightWins1;
                    taxableCavalarymen = gameState2.playerCavalryWins1;
                    taxablePrivates = gameState2.playerPrivateWins1;
                    taxableReiter = gameState2.playerReitWins1;
                    warParticipant = 1;
                }
                if (gameState.ministry.isWarFlag2()) {
                    warDifficulty = gameState2.getAvailable2(true, gameState.getDifficultyLevel());
                    taxableCavalry = gameState2.playerCavalWins2;
                    taxableMusketeer = gameState2.playerMusketWins2;
                    taxableKnight = gameState2.playerKnightWins2;
                    taxableCavalarymen = gameState2.playerCavalryWins2;
                    taxablePrivates = gameState2.playerPrivateWins2;
                    taxableReiter = gameState2.playerReitWins2;
                    warParticipant = 2;
                }
                if (gameState.ministry.isWarFlag3()) {
                    warDifficulty = gameState2.getAvailable3(true, gameState.getDifficultyLevel());
                    taxableCavalry = gameState2.playerCavalWins3;
                    taxableMusketeer = gameState2.playerMusketWins3;
                    taxableKnight = gameState2.playerKnightWins3;
                    taxableCavalarymen = gameState2.playerCavalryWins3;
                    taxablePrivates = gameState2.playerPrivateWins3;
                    taxableReiter = gameState2.playerReitWins3;
                    warParticipant = 3;
                }

                // own losses take (own value, own strength, enemy strength), enemy losses the other way round
                int ownCavalryLoss = gameState.ministry.computeDamage(gameState.cavalry, gameState.getMinistryDelta(), warDifficulty);
                int enemyCavalryLoss = gameState.ministry.computeDamage(taxableCavalry, warDifficulty, gameState.getMinistryDelta());
                int ownMusketeerLoss = gameState.ministry.computeDamage(gameState.musketeers, gameState.getMinistryDelta(), warDifficulty);
                int enemyMusketeerLoss = gameState.ministry.computeDamage(taxableMusketeer, warDifficulty, gameState.getMinistryDelta());
                int ownGuardLoss = gameState.ministry.computeDamage(gameState.guards, gameState.getMinistryDelta(), warDifficulty);
                int enemyKnightLoss = gameState.ministry.computeDamage(taxableKnight, warDifficulty, gameState.getMinistryDelta());
                // The +1 on this loss and the five after it makes each one larger than
                // computeDamage alone gives. Only the player's soldier and reserve losses are
                // capped afterwards to the units present; the enemy's are not.
                int ownSoldierLoss = gameState.ministry.computeDamage(gameState.ministry.soldierCount, gameState.getMinistryDelta(), warDifficulty) + 1;
                int enemyCavalarymenLoss = gameState.ministry.computeDamage(taxableCavalarymen, warDifficulty, gameState.getMinistryDelta()) + 1;
                int ownReserveLoss = gameState.ministry.computeDamage(gameState.ministry.reserveCount, gameState.getMinistryDelta(), warDifficulty) + 1;
                int enemyPrivateLoss = gameState.ministry.computeDamage(taxablePrivates, warDifficulty, gameState.getMinistryDelta()) + 1;
                int landChange = gameState.ministry.computeDamage(gameState.getLandArea(), gameState.getMinistryDelta(), warDifficulty) + 1;
                int enemyLandChange = gameState.ministry.computeDamage(taxableReiter, warDifficulty, gameState.getMinistryDelta()) + 1;
                int moneyLoss = gameState.ministry.computeDamage(gameState.getGold(), gameState.getMinistryDelta(), warDifficulty);

                // Capping at the current count means removeUnits is never asked to take away more
                // soldiers or reserves than exist.
                if (gameState.ministry.soldierCount < ownSoldierLoss) {
                    ownSoldierLoss = gameState.ministry.soldierCount;
                }
                if (gameState.ministry.reserveCount < ownReserveLoss) {
                    ownReserveLoss = gameState.ministry.reserveCount;
                }
                // Money loss is capped at 19999 per battle, however much gold is held.
                if (moneyLoss > 19999) {
                    moneyLoss = 19999;
                }

                // the smaller land value changes hands; the stronger side wins it
                int enemyLandGain;
                // Ties in strength go to the enemy. Positive landChange is land the player wins
                // and negative is land lost, and enemyLandGain always ends up with the opposite
                // sign. Example: landChange 30, enemyLandChange 12, ministry delta 5 against
                // difficulty 3: the smaller value 12 moves, so landChange becomes 12 and
                // enemyLandGain becomes -12.
                if (landChange > enemyLandChange) {
                    if (gameState.getMinistryDelta() > warDifficulty) {
                        enemyLandGain = -enemyLandChange;
                        landChange = enemyLandChange;
                    } else {
                        landChange = -enemyLandChange;
                        enemyLandGain = enemyLandChange;
                    }
                } else if (gameState.getMinistryDelta() <= warDifficulty) {
                    enemyLandGain = landChange;
                    landChange = -landChange;
                } else {
                    enemyLandGain = -landChange;
                }

                String otherInformation;
                // Later checks overwrite earlier ones, so inheritance sale wins over Spain and
                // Spain wins over Sweden. The text stays empty only when none of the three
                // applies.
                if (gameState.hasSweden()) {
                    otherInformation = gameState2.getLand(gameState2.baltic1);
                } else {
                    otherInformation = "";
                }
                if (gameState.hasSpain()) {
                    otherInformation = gameState2.getLand(gameState2.spanish2);
                }
                if (gameState.hasInheritanceSale()) {
                    otherInformation = gameState2.getLand(gameState2.polish3);
                }

                TextView tv_capturingTitle = (TextView) findViewById(R.id.tv_capturingTitle);
                tv_capturingTitle.setText(getString(R.string.battlesLossesPlayer) + " " + getString(R.string.str_captured) + " " + progress.getRound() + getString(R.string.str_descriptiondash) + getString(R.string.str_opponent) + getString(R.string.str_descriptiondash) + gameState.getCountryName() + " " + gameState.getMinistryDelta() + " | " + otherInformation + " " + warDifficulty);

                gameState.removeUnits(ownCavalryLoss, ownMusketeerLoss, ownGuardLoss, ownSoldierLoss, ownReserveLoss, landChange, moneyLoss);
                gameState2.subtractPlayerStats(enemyCavalryLoss, enemyMusketeerLoss, enemyKnightLoss, enemyCavalarymenLoss, enemyPrivateLoss, enemyLandGain, warParticipant);

                // The sign of landChange picks which button gets the highlight: a land loss marks
                // btn_money, and anything else marks btn_land.
                Button btn_militaryLoss = (Button) findViewById(landChange < 0 ? R.id.btn_money : R.id.btn_land);
                btn_militaryLoss.setBackground(getResources().getDrawable(R.drawable.button_gregorian));

                TextView tv_weaponsLoss = (TextView) findViewById(R.id.tv_weaponsLoss);
                tv_weaponsLoss.setText("" + ownCavalryLoss);

                TextView tv_knightsLoss = (TextView) findViewById(R.id.tv_knightsLoss);
                tv_knightsLoss.setText("" + enemyCavalryLoss);

                TextView tv_musketeerLoss = (TextView) findViewById(R.id.tv_musketeerLoss);
                tv_musketeerLoss.setText("" + ownMusketeerLoss);

                TextView tv_cavalarymenLoss = (TextView) findViewById(R.id.tv_cavalarymenLoss);
                tv_cavalarymenLoss.setText("" + enemyMusketeerLoss);

                TextView tv_cavalarymenLossWar = (TextView) findViewById(R.id.tv_cavalarymenLossWar);
                tv_cavalarymenLossWar.setText("" + ownGuardLoss);

                TextView tv_landArmyLoss = (TextView) findViewById(R.id.tv_landArmyLoss);
                tv_landArmyLoss.setText("" + enemyKnightLoss);

                TextView tv_landLossWar = (TextView) findViewById(R.id.tv_landLossWar);
                tv_landLossWar.setText("" + ownSoldierLoss);

                TextView tv_soldierWarLoss = (TextView) findViewById(R.id.tv_soldierWarLoss);
                tv_soldierWarLoss.setText("" + enemyCavalarymenLoss);

                TextView tv_policemanWarLoss = (TextView) findViewById(R.id.tv_policemanWarLoss);
                tv_policemanWarLoss.setText("" + ownReserveLoss);

                TextView tv_reiterWarLoss = (TextView) findViewById(R.id.tv_reiterWarLoss);
                tv_reiterWarLoss.setText("" + enemyPrivateLoss);

                TextView tv_mercenaryWarLoss = (TextView) findViewById(R.id.tv_mercenaryWarLoss);
                tv_mercenaryWarLoss.setText("" + landChange);

                TextView tv_landTotal = (TextView) findViewById(R.id.tv_landLoss);
                tv_landTotal.setText("" + enemyLandGain);

                TextView tv_moneyTotal = (TextView) findViewById(R.id.tv_moneyLoss);
                tv_moneyTotal.setText("" + moneyLoss);

                TextView tv_moneysLoss = (TextView) findViewById(R.id.tv_moneysLoss);
                // This is the same money loss shown a second time, as a negative number.
                tv_moneysLoss.setText("" + -moneyLoss);
            }

        } catch (Exception e) {
            logDebug("ERROR: " + e.getMessage());
        }
    }

    /**
     * Sends bonus points plus the income estimate to the leaderboard. If the player is not signed
     * in, sign-in is started and the submission is retried once after a delay.
     */
    public final void submitScore() {
        // Without the required files, no score is computed or sent; only a toast is shown.
        if (!necessaryFilesFound) {
            showToast(getString(R.string.str_noSubmissionModifiedFiles));
        } else {
            // The score is computed once here and captured, so the delayed submission sends the
            // value from this moment even if the game state changes during the wait.
            final int score = gameState.getBonusPoints() + gameState.computeIncomeEstimate(progress.events.getEventLevel());
            if (!this.apiClient.isSignedIn()) {
                this.apiClient.signIn();
                // give the sign-in some time before submitting
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (GAME.getApiClient(GAME.this).isSignedIn()) {
                            AuthScopes.leaderboard.onResultReceived(GAME.getApiClient(GAME.this), GAME.getDifficultyName(GAME.this, GAME.getSession(GAME.this).getDifficulty()), score);
                            GAME.showMessage(GAME.this,
                                    GAME.this.getString(R.string.str_score) + "\n" + String.valueOf(score) + "   ("
                                    + GAME.getGameLevelName(GAME.this) + ")");
                        }
                    }
                }, 1400L);
            } else if (this.apiClient.isSignedIn()) {
                // This path submits at once and reports the score in a toast, whereas the delayed
                // path uses showMessage.
                AuthScopes.leaderboard.onResultReceived(this.apiClient, getDifficultyName(progress.getDifficulty()), score);
                showToast(getString(R.string.str_score) + "\n" + String.valueOf(score) + "   (" + getGameLevelName() + ")");
            }
        }
    }

    public final void initializeDialog() {}
}
