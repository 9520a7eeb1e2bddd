/*
 * Plays the game screen activity under Robolectric with a fixed random seed, reading the shown
 * texts and the game state after each tap. Each test first writes save slot k2s1 with new-game
 * values plus its own overrides, then opens the activity and idles the main looper. Helpers tap
 * only views that are shown, fill the number pad's field, and confirm whichever dialog is latest.
 * next() leaves one stage by tapping the visible next button and confirming up to three dialogs,
 * and nextTo repeats it until the wanted stage is reached. leaveAndResume saves with back twice
 * and reopens the slot with other dice, so values that match afterwards came from storage, not
 * from new rolls.
 */
package de.bralenia.kaiser2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.GameDialogs;
import unnamed.GameState;
import unnamed.RandomSource;

/** The year loop as the game screen runs it: stages, their buttons, pads and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class YearLoopTest {
    /**
     * Kept so a test can close the activity before it opens the slot again with other values.
     */
    private ActivityController<GAME> controller;
    private GAME g;

    @Before
    public void seed() {
        // Seeding the shared random source makes the rolled prices, harvests and battles repeat,
        // which the exact expected values below depend on.
        RandomSource.setSeed(5);
        // The unlocked achievement list is static, so it is emptied before each test.
        Games.unlockedAchievements.clear();
        // commit() writes synchronously, so the values are present when open() builds the
        // activity.
        app().edit().putInt("dataNumber", 1).putInt("helpmessage", 1).commit();
    }

    private static SharedPreferences app() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("de.bralenia.kaiser2", Context.MODE_PRIVATE);
    }

    /** Slot 1 as Input writes it for a new game, plus the given stored values. */
    private static SharedPreferences.Editor newSlot() {
        // clear() drops whatever an earlier test left in the slot; callers may add keys to the
        // returned editor and must commit it before open().
        return RuntimeEnvironment.getApplication().getSharedPreferences("k2s1", Context.MODE_PRIVATE).edit().clear()
                .putString("name", "Otto").putInt("year", 1399).putInt("siteNumber", 1).putInt("rank", 0)
                .putInt("gamelevel", 1).putInt("land", 2).putInt("wappen", 1).putInt("face", 1).putInt("gender", 0);
    }

    private void open() {
        // visible() attaches the window, which isShown() checks in click() and the assertions rely
        // on.
        controller = Robolectric.buildActivity(GAME.class).setup().visible();
        g = controller.get();
        idle();
    }

    private static void idle() {
        // Runs queued and delayed main-looper tasks over three seconds of simulated time, so
        // delayed UI changes and dialogs have appeared before the next step.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private View panel() {
        // The value getStageIcon returns is used as a view id to find the current stage's panel.
        return g.findViewById(g.getStageIcon());
    }

    private String text(int id) {
        return ((TextView) g.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        View v = g.findViewById(id);
        // Fails with the view's resource name when it is hidden, so a test only taps what a player
        // could see.
        assertTrue(g.getResources().getResourceEntryName(id) + " shown", v.isShown());
        v.performClick();
        idle();
    }

    /** Confirms the dialog that is open, if any. */
    private void ok() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed; when none is open this does nothing, which
        // lets next() confirm up to three without knowing how many appear.
        if (d != null && d.isShowing()) {
            d.findViewById(R.id.buttonOK).performClick();
            idle();
        }
    }

    /** Types a number into the open number pad and confirms it. */
    private void pad(int value) {
        // only the pad's keys, which keep to the limit, fill the field
        assertFalse(GameDialogs.getInputField().isFocusable());
        // The field takes no focus, so the digits are set directly and ok() then submits them as
        // if typed.
        GameDialogs.getInputField().setText(String.valueOf(value));
        ok();
    }

    /** Taps the "next" button the stage shows and confirms what the step's end opens. */
    private void next() {
        // The left button is the next button when it is shown; otherwise the main button is used.
        click(g.buttonLeft.isShown() ? g.buttonLeft.getId() : g.button.getId());
        for (int i = 0; i < 3; i++) {
            ok();
        }
    }

    private void nextTo(int stage) {
        // Never returns if the game never reaches the stage, since nothing else ends the loop.
        while (g.progress.getStage() != stage) {
            next();
        }
    }

    @Test
    public void aYearPlaysThroughTheStagesOfTheGameScreen() {
        newSlot().commit();
        open();
        GameState s = g.gameState;
        int gold = s.getGold();
        int population = s.getPopulation();
        List<Integer> stages = new ArrayList<>();
        // Collects each stage shown while the year is still 1399; stage 7 is absent for this plain
        // new-game slot, but the expedition test, whose slot stores harbour values, reaches it.
        while (g.progress.getYear() == 1399) {
            stages.add(g.progress.getStage());
            assertTrue(panel().isShown());
            next();
        }
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 8, 9), stages);
        assertEquals(1400, g.progress.getYear());
        assertEquals(1, g.progress.getStage());
        assertNotEquals(gold, s.getGold());
        assertNotEquals(population, s.getPopulation());
        // The status line ends with ": " and the current gold.
        assertTrue(g.statusText.getText().toString().endsWith(": " + s.getGold()));
    }

    @Test
    public void grainLandAndCreditChangeThroughTheNumberPads() {
        newSlot().commit();
        open();
        GameState s = g.gameState;
        // unitStep and bigStep are read as this year's grain and land prices.
        int grainPrice = g.progress.unitStep();
        int landPrice = g.progress.bigStep();
        assertTrue("first-year prices", grainPrice > 10 && landPrice > 10);
        int gold = s.getGold();
        int grain = s.getGrain();
        int land = s.getLandArea();

        click(R.id.grain_buy);
        pad(2000);
        click(R.id.grain_sell);
        pad(1000);
        assertEquals(grain + 1000, s.getGrain());
        // Buying 2000 grain costs two grain prices and selling 1000 returns one price less 10, so
        // at a price of 25 gold drops by 50 and rises by 15.
        assertEquals(gold - grainPrice * 2 + (grainPrice - 10), s.getGold());
        assertTrue(text(R.id.tv_grain).endsWith("" + s.getGrain()));

        gold = s.getGold();
        click(R.id.land_sell);
        pad(100);
        assertEquals(land - 100, s.getLandArea());
        // Land is priced per 10 units and sold 2 below the land price; with a price of 30, selling
        // 100 land brings 10 × 28 = 280.
        assertEquals(gold + (landPrice - 2) * 10, s.getGold());

        click(R.id.credit_take);
        pad(2000);
        click(R.id.credit_repay);
        pad(500);
        click(R.id.credit_repay);
        pad(9);
        // Taking 2000 and repaying 500 leaves 1500; the further repayment of 9 changes neither the
        // credit nor its term of 2.
        assertEquals(1500, s.getCredit());
        assertEquals(2, s.getCreditDuration());
        assertTrue(text(R.id.tv_credit).endsWith("1500"));
        assertTrue(text(R.id.tv_credit_term).contains("2"));
    }

    @Test
    public void troopsAndShipsAreChargedAsTheStagesShowThem() {
        // Two home harbours and one overseas harbour give the overseas income of 2 × 500 + 300 =
        // 1300 checked after the stage change.
        newSlot().putInt("titel", 4).putInt("taler", 60000).putInt("HS_Hafen", 2).putInt("KS_Hafen", 1).commit();
        open();
        GameState s = g.gameState;
        nextTo(2);
        int gold = s.getGold();
        click(R.id.cavalry_buy5);
        click(R.id.cavalry_sell1);
        assertEquals(4, s.cavalry);
        // Five cavalry cost 5 × 2000 and selling one returns 1600, so gold falls by 8400 and 4
        // units remain.
        assertEquals(gold - 5 * 2000 + 1600, s.getGold());
        assertTrue(text(R.id.tv_cavalry_count).contains("4"));
        // Buys in fives until five more would pass the cap; one more buy must then leave the gold
        // untouched.
        while (s.cavalry + 5 <= s.getMaxCavalry()) {
            click(R.id.cavalry_buy5);
        }
        gold = s.getGold();
        click(R.id.cavalry_buy5);
        assertEquals(gold, s.getGold());

        next();
        int ships = 2 * 500 + 300;
        assertTrue(text(R.id.tv_overseasIncome).endsWith("" + ships));
        int rows = ships;
        for (int id : new int[] {R.id.tv_cavalry_strength, R.id.tv_musketeer_strength, R.id.tv_guard_force,
                R.id.tv_strength_total, R.id.tv_supply, R.id.tv_reserve}) {
            // The greedy pattern deletes everything up to the last non-digit, leaving each row's
            // trailing number; "Supply: 450" gives 450.
            rows += Integer.parseInt(text(id).replaceAll(".*\\D", ""));
        }
        // The shown rows plus the ship income add up to yearExpenses, and the next stage change
        // takes exactly that sum from gold.
        assertEquals(rows, s.yearExpenses);
        assertTrue(text(R.id.tv_planned_expenses).contains(" " + rows + " "));
        gold = s.getGold();
        next();
        assertEquals(gold - rows, s.getGold());
    }

    @Test
    public void neighboursWarIsFoughtOnItsFrontOrEndedByPeace() {
        newSlot().putInt("titel", 4).putInt("taler", 50000).putInt("sold", 20).putInt("krieg2", 1).commit();
        open();
        GameState s = g.gameState;
        nextTo(6);
        // With krieg2 stored as 1, only the ministries down control of the three shown here
        // appears at stage 6.
        assertTrue(g.findViewById(R.id.ministries_down).isShown());
        assertFalse(g.findViewById(R.id.offices_down).isShown() || g.findViewById(R.id.ships_down).isShown());
        nextTo(9);
        // Cutting every unit count to 1 makes the battle use a tiny army, which the non-negative
        // check further down covers.
        s.cavalry = 1;
        s.musketeers = 1;
        s.guards = 1;
        int gold = s.getGold();
        int land = s.getLandArea();
        // The neighbour's land is read before the battle so the moved land can be checked on both
        // sides.
        int enemyLand = g.battle.playerHa2;
        next();
        assertEquals(10, g.progress.getStage());
        assertTrue(panel().isShown());
        int lost = Integer.parseInt(text(R.id.tv_moneyLoss));
        assertTrue(lost > 0);
        // The money loss is shown positive in one view and negated in the other.
        assertEquals("" + -lost, text(R.id.tv_moneysLoss));
        assertEquals(gold - lost, s.getGold());
        // the land that the table shows moves out of one realm and into the other (with this
        // seed the neighbour's own turn, run as stage 9 is left, adds none of its own)
        int won = Integer.parseInt(text(R.id.tv_mercenaryWarLoss));
        assertEquals("" + -won, text(R.id.tv_landLoss));
        assertEquals(land + won, s.getLandArea());
        assertEquals(enemyLand - won, g.battle.playerHa2);
        // a small army loses no more units than it has
        assertTrue(s.cavalry + " " + s.musketeers + " " + s.guards, s.cavalry >= 0 && s.musketeers >= 0 && s.guards >= 0);

        nextTo(6);
        gold = s.getGold();
        // Ending the war here leaves a tenth of the gold, with int division; 45000 becomes 4500.
        click(R.id.ministries_down);
        ok();
        assertEquals(0, s.getWarCount());
        assertEquals(Math.round(gold / 10), s.getGold());
        assertTrue(g.findViewById(R.id.ministries_up).isShown());
        assertFalse(g.findViewById(R.id.pic11).isShown());
        nextTo(9);
        next();
        assertEquals(1, g.progress.getStage());
        // After returning to stage 1, a recorded victory makes pic11 appear at the next stage.
        s.recordVictory(3);
        next();
        assertTrue(g.findViewById(R.id.pic11).isShown());
    }

    @Test
    public void atPeaceStageSixDeclaresWarOnTheChosenFront() {
        newSlot().putInt("titel", 4).putInt("taler", 50000).putInt("sold", 40).commit();
        open();
        nextTo(6);
        // an exit that the player cancelled does not turn the declaration's OK into leaving
        click(R.id.button_exit_game);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonAbort).performClick();
        // Declaring war is done with offices_up and confirmed with ok(); the cancelled exit above
        // must not make that OK finish the activity.
        click(R.id.offices_up);
        ok();
        assertFalse(g.isFinishing());
        assertTrue(g.gameState.isMinistryFlag() && g.gameState.ministry.warThisYear);
        assertEquals(1, g.gameState.ministry.getWinningFront());
        assertTrue(g.findViewById(R.id.offices_down).isShown());
    }

    @Test
    public void anExpeditionTakesTheShipsAndBudgetChosenInItsSetup() {
        newSlot().putInt("titel", 4).putInt("taler", 40000).putInt("HS_Hafen", 3).putInt("KS_Hafen", 2).commit();
        open();
        GameState s = g.gameState;
        nextTo(7);
        // The confirm button at stage 7 opens the setup dialog, whose buttons below choose ships
        // and budget.
        click(R.id.buttonConfirm);
        Dialog setup = GameDialogs.getDialog();
        setup.findViewById(R.id.buttonMedium).performClick();
        setup.findViewById(R.id.buttonQuantityPlus).performClick();
        setup.findViewById(R.id.buttonQuantityPlusSecondary).performClick();
        setup.findViewById(R.id.buttonAmount1000Plus).performClick();
        // Gold is read after the setup buttons and before ok(), so the drop of 6000 proves the
        // budget is charged on confirming.
        int gold = s.getGold();
        ok();
        assertEquals(1, s.homeHarbor);
        assertEquals(1, s.overseasHarbor);
        assertEquals(2, s.homeNobleAfrica);
        assertEquals(1, s.overseasNobleAfrica);
        assertEquals(6000, s.guildNobleAfrica);
        assertEquals(gold - 6000, s.getGold());
    }

    @Test
    public void theYearsEndBringsFamineOrPromotion() {
        // An empty granary at year's end brings famine: 3000 people fall to Math.round(3000 /
        // 25.0) = 120, and the first analyst price drops by 0.9.
        newSlot().putInt("volk", 3000).putInt("korn", 0).putInt("gh", 0).commit();
        open();
        nextTo(9);
        float share = g.progress.prices.analystPrice1;
        int people = g.gameState.getPopulation();
        click(g.button.getId());
        assertEquals(g.getString(R.string.info_34), text(GameDialogs.getDialog(), R.id.textViewInfo));
        assertEquals(Math.round(people / 25.0F), g.gameState.getPopulation());
        assertEquals(share - 0.9F, g.progress.prices.analystPrice1, 0.001F);
        // The first activity is torn down before the slot is rewritten and opened again.
        controller.pause().stop().destroy();

        // A rich slot earns a promotion at year's end: the stored and reported title index becomes
        // 1 while the dialog title shows getRankTitle(2).
        newSlot().putInt("taler", 200000).putInt("km", 8).putInt("mp", 8).putInt("gh", 80).putInt("ha", 14000)
                .putInt("sold", 6).commit();
        open();
        nextTo(9);
        click(g.button.getId());
        assertEquals(1, g.gameState.getTitleIndex());
        assertEquals(g.gameState.getRankTitle(2), text(GameDialogs.getDialog(), R.id.textViewTitle));
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("k2s1", Context.MODE_PRIVATE)
                .getInt("titel", 0));
    }

    @Test
    public void theYearsPeopleUnlockThePopulationAchievements() {
        // With 650 people, both the 400 and the 600 achievements are unlocked by stage 8, in that
        // order.
        newSlot().putInt("volk", 650).commit();
        open();
        nextTo(8);
        assertEquals(Arrays.asList(g.getString(R.string.achievement_population_400),
                g.getString(R.string.achievement_population_600)), Games.unlockedAchievements);
    }

    /** Back twice saves and leaves; the slot is then opened again, with other dice. */
    private void leaveAndResume() {
        // Two back presses are needed before the activity finishes; they are direct calls, not key
        // events.
        g.onBackPressed();
        g.onBackPressed();
        assertTrue(g.isFinishing());
        controller.pause().stop().destroy();
        // Reopening with another seed means equal values afterwards came from storage, not from
        // new rolls.
        RandomSource.setSeed(42);
        open();
    }

    private List<String> texts(int... ids) {
        List<String> shown = new ArrayList<>();
        for (int id : ids) {
            shown.add(text(id));
        }
        return shown;
    }

    @Test
    public void aGameLeftWithBackTwiceResumesAsItWasShown() {
        newSlot().commit();
        open();
        int[] harvest = {R.id.tv_taxIncome, R.id.tv_harvest, R.id.tv_consumption};
        // Stage 1's harvest rows are captured as text, so resuming must redraw them exactly.
        List<String> shown = texts(harvest);
        int gold = g.gameState.getGold();
        leaveAndResume();
        assertEquals(shown, texts(harvest));
        assertEquals(gold, g.gameState.getGold());

        nextTo(4);
        float share = g.progress.prices.analystPrice1;
        String shares = text(R.id.tv_anl1_value);
        leaveAndResume();
        assertEquals(4, g.progress.getStage());
        // The analyst price must match exactly, with no tolerance, after resuming at stage 4.
        assertEquals(share, g.progress.prices.analystPrice1, 0.0F);
        assertEquals(shares, text(R.id.tv_anl1_value));

        nextTo(8);
        String flow = text(R.id.tv_populationFinalPercent);
        gold = g.gameState.getGold();
        leaveAndResume();
        assertEquals(8, g.progress.getStage());
        assertEquals(1399, g.progress.getYear());
        assertEquals(flow, text(R.id.tv_populationFinalPercent));
        // Gold read before leaving stage 8 is still what the status line shows after resuming.
        assertTrue(g.statusText.getText().toString().endsWith(": " + gold));
        next();
        // The stage 8 flow text already named, padded by spaces, the population that the next
        // stage applies.
        assertTrue(flow.contains(" " + g.gameState.getPopulation() + " "));

        int[] incomes = {R.id.tv_cavalarytaxIncome, R.id.tv_landtaxIncome, R.id.tv_groundrentIncome,
                R.id.tv_customsdutyIncome, R.id.tv_consumptiontaxIncome};
        shown = texts(incomes);
        // The income rows are those of stage 9, reached by the next() above; yearIncome must match
        // them after resuming.
        int income = g.gameState.yearIncome;
        leaveAndResume();
        assertEquals(shown, texts(incomes));
        assertEquals(income, g.gameState.yearIncome);
    }
}
