/*
 * Robolectric tests of GAME on a new game in slot 2, which @Before writes. They cover leaving by
 * back or by the menu, the text-size buttons, the lock on next after each stage, and the
 * background setting. open builds GAME through setup() without making it visible. The tests then
 * read the slot and the app preferences to see what was saved.
 */
package de.bralenia.kaiser2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import unnamed.RandomSource;

/** The game screen's settings and its ways out (back, menu). */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** A new game in slot 2 as Input writes it, its help already seen. */
    @Before
    public void newGameInSlotTwo() {
        // A fixed seed makes the random draws of each test repeatable.
        RandomSource.setSeed(3);
        prefs().edit().putInt("dataNumber", 2).putInt("helpmessage", 1).commit();
        // Only the keys a new game starts with are written. With no prices stored, GameSession
        // works out the first year's prices from this realm.
        slot().edit().putString("name", "Otto").putInt("year", 1399).putInt("siteNumber", 1)
                .putInt("rank", 0).putInt("gamelevel", 1).putInt("land", 0).putInt("wappen", 0)
                .putInt("face", 0).putInt("gender", 0).commit();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    private SharedPreferences slot() {
        return app.getSharedPreferences("k2s2", Context.MODE_PRIVATE);
    }

    private static GAME open() {
        return Robolectric.buildActivity(GAME.class).setup().get();
    }

    @Test
    public void backOnceHintsAndTwiceWithinTwoSecondsSavesAndLeaves() {
        GAME game = open();
        // Clicking next moves from stage 1 to stage 2, which the save below must record.
        game.findViewById(R.id.button6).performClick();
        game.onBackPressed();
        assertEquals(app.getString(R.string.cont), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // Once the full 2000 ms have passed, this press counts as a first press again, so it only
        // hints.
        game.onBackPressed();
        assertFalse(game.isFinishing());

        // This press comes within two seconds of the last one, so it saves stage 2 and finishes.
        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertEquals(app.getString(R.string.savef), ShadowToast.getTextOfLatestToast());
        assertEquals(2, slot().getInt("siteNumber", 0));

        GAME resumed = open();
        assertEquals(2, resumed.progress.getStage());
        assertEquals(1399, resumed.progress.getYear());
    }

    @Test
    public void leavingAFinishedGameClearsItsSlot() {
        GAME game = open();
        // A finished game makes leaving clear the slot instead of saving it.
        game.finished2 = true;
        game.onBackPressed();
        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertTrue(slot().getAll().isEmpty());
        assertEquals(app.getString(R.string.stats_reset), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuButtonAsksAndLeavesWithTheGameSaved() {
        GAME game = open();
        // The slot is emptied first so that the year and gold read below can only come from the
        // save that OK writes.
        slot().edit().clear().commit();
        game.findViewById(R.id.button_exit_game).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonAbort).performClick();
        assertFalse(game.isFinishing());
        game.findViewById(R.id.button_exit_game).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOK).performClick();
        assertTrue(game.isFinishing());
        assertEquals(1399, slot().getInt("year", 0));
        assertEquals(game.gameState.getGold(), slot().getInt("taler", -1));
    }

    @Test
    public void textSizeStepsWithinItsBoundsAndIsKept() {
        GAME game = open();
        TextView gold = game.findViewById(R.id.statusText);
        float before = gold.getTextSize();
        assertTrue(game.findViewById(R.id.buttonResultReset).isShown());
        // Each click on buttonResultReset enlarges the text by one pixel and buttonResultNext
        // shrinks it. level holds the step and stops at 9 at the top and -6 at the bottom.
        game.findViewById(R.id.buttonResultReset).performClick();
        assertEquals(before + 1, gold.getTextSize(), 0.01);
        assertEquals(app.getString(R.string.textsize), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 20; i++) {
            game.findViewById(R.id.buttonResultReset).performClick();
        }
        assertEquals(9, game.level);
        for (int i = 0; i < 20; i++) {
            game.findViewById(R.id.buttonResultNext).performClick();
        }
        assertEquals(-6, game.level);
        game.onBackPressed();
        // Leaving stores the step under textsize in the app preferences.
        game.onBackPressed();
        assertEquals(-6, prefs().getInt("textsize", 0));
    }

    @Test
    public void nextIsLockedForTheChosenDelayAfterEachStage() {
        // With a 350 ms delay, next is shown but stays disabled until that time has run.
        prefs().edit().putInt("delay", 350).commit();
        View next = open().findViewById(R.id.button6);
        assertTrue(next.isShown());
        assertFalse(next.isEnabled());
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS);
        assertTrue(next.isEnabled());
    }

    @Test
    public void gameFollowsTheBackgroundSetting() {
        prefs().edit().putInt("Background", 0).commit();
        assertEquals(R.drawable.background2,
                shadowOf(open().findViewById(R.id.layout).getBackground()).getCreatedFromResId());
    }
}
