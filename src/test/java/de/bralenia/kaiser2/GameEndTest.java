/*
 * Robolectric tests that open a save slot at stage 9, let GAME run on to the year's end, and check
 * each way a reign ends. They also check the score that is recorded and submitted. endYear writes
 * the app-wide preferences and slot k2s1, opens GAME, clicks next, and waits past the delayed
 * record write. assertEnd then checks the end panel and the latest dialog. Seeds on RandomSource
 * make the random church endings repeatable.
 */
package de.bralenia.kaiser2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.games.Games;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import unnamed.RandomSource;

/** Each way GAME ends a reign at the year's end, and the score it records. */
@RunWith(RobolectricTestRunner.class)
public class GameEndTest {
    /**
     * The application context shares its SharedPreferences with the activities Robolectric builds,
     * so the tests can read whatever GAME wrote.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The VIP version, the stored sign-in account and the submitted scores are all static. Without
     * this reset, one test's VIP, account or score would change how the next test ends.
     */
    @After
    public void noVipNoAccountNoScores() {
        MainActivity.vipVersion = 0;
        Storage.getInstance(app).clearDefaultGoogleSignInAccount();
        Games.submittedScores.clear();
    }

    /**
     * The app-wide preferences, named after the package, hold the chosen slot, the help flag and
     * the records tables.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    /** Opens slot 1 (level 1, table 2) at the year's end of year, with extra int/float/string keys, and clicks "next". */
    private GAME endYear(int year, Object... keysAndValues) {
        // dataNumber 1 makes GAME open slot k2s1, and helpmessage 1 marks the help as already
        // seen.
        prefs().edit().putInt("dataNumber", 1).putInt("helpmessage", 1).commit();
        // clear() runs first so no keys from an earlier test remain. siteNumber 9 is the stage
        // that the click on next moves past.
        SharedPreferences.Editor slot = app.getSharedPreferences("k2s1", Context.MODE_PRIVATE).edit().clear()
                .putString("name", "Otto").putInt("year", year).putInt("siteNumber", 9)
                .putInt("gamelevel", 1).putInt("land", 2).putInt("face", 1);
        // The varargs are key/value pairs, so the count must be even. The runtime type of each
        // value picks the setter: 9.5f goes in as a float, and 9 goes in as an int.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] instanceof String) {
                slot.putString((String) keysAndValues[i], (String) keysAndValues[i + 1]);
            } else if (keysAndValues[i + 1] instanceof Float) {
                slot.putFloat((String) keysAndValues[i], (Float) keysAndValues[i + 1]);
            } else {
                // Any value that is not a String or a Float is cast to Integer, so passing a long
                // or a double throws ClassCastException.
                slot.putInt((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
            }
        }
        // commit writes synchronously, so GAME finds these keys while it is being created.
        slot.commit();
        GAME game = Robolectric.buildActivity(GAME.class).setup().visible().get();
        // The looper runs the stage's timed steps, including the lock on the next button, before
        // the click.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        game.buttonLeft.performClick();
        // the record is written 4.4 s after the end panel shows
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return game;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The end panel shows and the latest dialog has this title, text and face; returns the dialog. */
    private Dialog assertEnd(GAME game, int titleId, String info, int faceId) {
        assertTrue(game.finished2);
        assertEquals(View.VISIBLE, game.findViewById(R.id.stat_sys_warning).getVisibility());
        // None of the ten stage panels may still be shown; only the end panel and button8 stay
        // visible.
        for (int stage : new int[] {R.id.stat_plus, R.id.stat_notify_sdcard, R.id.stat_notify_sdcard_prepare,
                R.id.stat_notify_sync, R.id.stat_notify_error, R.id.stat_notify_auth, R.id.stat_sys_phone_call,
                R.id.stat_sys_phone_call_forward, R.id.stat_sys_phone_call_on_hold, R.id.stat_sys_data_bluetooth}) {
            assertFalse(game.findViewById(stage).isShown());
        }
        assertEquals(View.VISIBLE, game.findViewById(R.id.button8).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(titleId), text(dialog, R.id.textViewTitle));
        assertEquals(info, text(dialog, R.id.textViewInfo));
        ImageView face = dialog.findViewById(R.id.imageViewAvatar);
        // getCreatedFromResId tells which drawable resource the avatar image was built from.
        assertEquals(faceId, shadowOf(face.getDrawable()).getCreatedFromResId());
        return dialog;
    }

    @Test
    public void theTopTitleEndsUnderTheCrownAndOkHandsAVipsScoreToTheLeaderboard() {
        MainActivity.vipVersion = 1;
        // This puts a signed-in account in place before the game ends. Without one, as the next
        // test shows, OK starts sign-in instead of submitting.
        Auth.GoogleSignInApi.getSignInResultFromIntent(new Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT,
                new GoogleSignInAccount(null, "ann@example.org", Collections.emptySet())));
        GAME game = endYear(1420, "titel", 9);
        Dialog dialog = assertEnd(game, R.string.Information,
                app.getString(R.string.walkthroughinfo) + "\n\n" + app.getString(R.string.really_ok), R.drawable.tabwarning);
        assertEquals(View.VISIBLE, game.findViewById(R.id.crown).getVisibility());

        dialog.findViewById(R.id.buttonOK).performClick();
        // 2record1 is the first record of table 2. Its field 7 plus the bonus points must equal
        // the score sent to the leaderboard whose id is R.string.warrior.
        String[] record = prefs().getString("2record1", "").split(",");
        assertEquals(game.gameState.getBonusPoints() + Integer.parseInt(record[7]),
                (long) Games.submittedScores.get(app.getString(R.string.warrior)));

        // b8: the first tap submits again, a later one opens the table's leaderboard
        game.findViewById(R.id.button8).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        game.findViewById(R.id.button8).performClick();
        // The leaderboard screen is started for a result and carries the table's leaderboard id as
        // an extra.
        assertEquals(app.getString(R.string.warrior), shadowOf(game).getNextStartedActivityForResult()
                .intent.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void okSignsInFromTheGameAndTheScoreGoesOnceTheSignInScreenAnswers() {
        MainActivity.vipVersion = 1;
        GAME game = endYear(1420, "titel", 9);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOK).performClick();
        // No account is stored, so OK starts sign-in with request code 9001 and submits nothing
        // yet.
        IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        assertTrue(Games.submittedScores.isEmpty());

        // receiveResult hands the sign-in screen's answer back to GAME. The score is submitted
        // only after the looper has run.
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT,
                new GoogleSignInAccount(null, "ann@example.org", Collections.emptySet())));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(Games.submittedScores.containsKey(app.getString(R.string.warrior)));
    }

    @Test
    public void promotionToTheTopTitleAtTheYearsEndEndsTheReign() {
        // Each extra key is set high enough that the promotion at the year's end lifts title 8 to
        // 9. stimm is stored as a float, hence 9.5f.
        GAME game = endYear(1420, "titel", 8, "km", 2000, "mp", 2000, "gh", 5000, "str", 5000, "ha", 500000,
                "anl1", 5000, "volk", 5000, "stimm", 9.5f, "sold", 500, "reit", 500, "HS_Hafen", 100, "Kolonie_AM", 100000);
        assertTrue(game.finished2);
        assertEquals(9, game.gameState.getTitleIndex());
        // After a promotion the dialog title is the new title's text, not a fixed string.
        assertEquals(game.gameState.getTitleText(), text(ShadowDialog.getLatestDialog(), R.id.textViewTitle));
        assertEquals(View.VISIBLE, game.findViewById(R.id.crown).getVisibility());
    }

    @Test
    public void year1439EndsTheReignOnlyWithoutVip() {
        // Without VIP, 1439 ends the reign, shows the not-active toast and labels button8 resume.
        // The second half shows that with VIP the same year goes on into 1440.
        GAME game = endYear(1439);
        assertEnd(game, R.string.Information, app.getString(R.string.walkthroughinfo), R.drawable.tabwarning);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.vip_notactive)));
        assertEquals(app.getString(R.string.resume), ((TextView) game.findViewById(R.id.button8)).getText().toString());

        MainActivity.vipVersion = 1;
        game = endYear(1439);
        assertFalse(game.finished2);
        assertEquals(1440, game.progress.getYear());
    }

    @Test
    public void year1479EndsEveryReign() {
        MainActivity.vipVersion = 1;
        // With VIP set, 1479 still ends the reign, this time with the minister's warning and the
        // stage heading.
        GAME game = endYear(1479);
        assertEnd(game, R.string.Warnung, app.getString(R.string.next_turn_warning) + "\n\n"
                + app.getString(R.string.really_ok), R.drawable.avatar_minister);
        assertEquals(app.getString(R.string.stagex_heading), ((TextView) game.findViewById(R.id.d_heading)).getText().toString());
    }

    @Test
    public void churchAndPopeEndTheReign() {
        // Each seed fixes the random draws so that the intended church ending happens: seed 1 with
        // attentat 1, and seed 2 with moral 0.5f.
        RandomSource.setSeed(1);
        assertEnd(endYear(1420, "attentat", 1), R.string.info_title_43, app.getString(R.string.info_43), R.drawable.avatar_priest);
        RandomSource.setSeed(2);
        assertEnd(endYear(1420, "moral", 0.5f), R.string.info_title_46, app.getString(R.string.info_46), R.drawable.avatar_priest);
    }

    @Test
    public void theRecordStandsInRecordsAndLeavingFreesTheSlot() {
        // The first place of table 2 is already taken, so the new record has to go into 2record2.
        prefs().edit().putString("2record1", "9,0,Ada,1,500,1450,2020-01-01,9999,0").commit();
        GAME game = endYear(1479, "name", "Otto, the Great");
        // the game stays in the year it ended in, on the panel and in the record, whose fields a
        // comma in the name does not shift
        assertEquals(1479, game.progress.getYear());
        assertTrue(((TextView) game.findViewById(R.id.res)).getText().toString().endsWith(" 1479"));
        // Field 5 still holds the year, so the comma in the name cannot have added a field. The
        // records screen shows the name without it.
        assertEquals("1479", prefs().getString("2record2", "").split(",")[5]);
        // button7o leaves the ended game, which also frees its slot.
        game.findViewById(R.id.button7o).performClick();
        assertTrue(game.isFinishing());

        Records records = Robolectric.buildActivity(Records.class).setup().get();
        records.findViewById(R.id.background_1).performClick();
        assertTrue(((TextView) records.findViewById(R.id.record_1)).getText().toString().contains("Ada"));
        String shown = ((TextView) records.findViewById(R.id.record_2)).getText().toString();
        assertTrue(shown.contains("Otto the Great") && shown.contains("1479"));

        // Slot 1 shows the empty-slot text again because the ended game's slot was cleared on
        // leaving.
        Load load = Robolectric.buildActivity(Load.class).setup().get();
        assertEquals(load.getString(R.string.load_info1_a), ((TextView) load.findViewById(R.id.slot1_info)).getText().toString());
    }
}
