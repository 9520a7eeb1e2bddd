/*
 * Walks a new game from Load through Input and Start into GAME, and a saved game from Load
 * straight into GAME. Each test follows each started intent into the next activity. Save slots are
 * preferences files named "k2s" plus the slot number, while the chosen slot goes into the main
 * preferences as "dataNumber". RandomSource is reseeded before every test so the random draws made
 * while setting up a game repeat between runs. Other tests cover clearing slots, Input's name,
 * gender and level rules, a screen rotation, and how Start handles the backdrop setting and back.
 */
package de.bralenia.kaiser2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.RandomSource;

/** Save slots (Load), a new game (Input), the start screen (Start) into GAME. */
@RunWith(RobolectricTestRunner.class)
public class NewGameTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void repeatable() {
        // A fixed seed makes values drawn at game creation the same on every run.
        RandomSource.setSeed(7);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Slot 1 lives in "k2s1", slot 2 in "k2s2", and so on.
     */
    private SharedPreferences slot(int n) {
        return app.getSharedPreferences("k2s" + n, Context.MODE_PRIVATE);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Asserts the target class before returning the intent, so a wrong handoff fails here and not
     * later in buildActivity.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Only fills the name. The caller still has to press start.
     */
    private Input inputNamed(String name) {
        Input input = Robolectric.buildActivity(Input.class).setup().get();
        ((EditText) input.findViewById(R.id.kName)).setText(name);
        return input;
    }

    @Test
    public void newGameFromAnEmptySlotStartsInYear1399AtTheFirstStage() throws Exception {
        Load load = Robolectric.buildActivity(Load.class).setup().get();
        // An empty slot shows the empty-slot text. Clicking it stores 2 as "dataNumber" and opens
        // Input.
        assertEquals(app.getString(R.string.load_info1_a), text(load, R.id.slot2_info));
        load.findViewById(R.id.slot2).performClick();
        assertEquals(2, prefs().getInt("dataNumber", 0));

        Input input = Robolectric.buildActivity(Input.class, next(load, Input.class)).setup().get();
        ((EditText) input.findViewById(R.id.kName)).setText("Otto");
        // Starting writes the name, year 1399 and siteNumber 1 into slot 2 before moving on to
        // Start.
        input.findViewById(R.id.startKaiserGame).performClick();
        assertEquals("Otto", slot(2).getString("name", ""));
        assertEquals(1399, slot(2).getInt("year", 0));
        assertEquals(1, slot(2).getInt("siteNumber", 0));

        Start start = Robolectric.buildActivity(Start.class, next(input, Start.class)).setup().get();
        // Start greets the ruler with the welcome3 text followed by a space and the name.
        assertEquals(app.getString(R.string.welcome3) + " Otto", text(start, R.id.button_name));
        start.findViewById(R.id.button_header_button).performClick();

        GAME game = Robolectric.buildActivity(GAME.class, next(start, GAME.class)).setup().get();
        // A fresh game opens with the info_37 help dialog. After OK, stat_plus is visible and the
        // status ends with the slot's stored taler.
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.info_37), ((TextView) help.findViewById(R.id.textViewInfo)).getText().toString());
        help.findViewById(R.id.buttonOK).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.stat_plus).getVisibility());
        assertTrue(text(game, R.id.statusText).endsWith(": " + slot(2).getInt("taler", -1)));
        game.findViewById(R.id.tv_year).performClick();
        // Tapping the year toasts it, so the toast's tail shows which year GAME loaded.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("1399"));
        // the way in keeps no history, so leaving GAME returns to the menu (not to Start or an outdated Load)
        for (Activity way : new Activity[] {load, input, start}) {
            // Reads the manifest flag through the package manager, because FLAG_NO_HISTORY is
            // declared per activity and cannot be seen on the running instance.
            assertTrue((way.getPackageManager().getActivityInfo(way.getComponentName(), 0).flags & ActivityInfo.FLAG_NO_HISTORY) != 0);
        }
    }

    @Test
    public void usedSlotShowsItsRulerAndOpensTheGameWhereItStood() {
        // Filled slot 3 is shown as title nameskingtitle[rank] (rank 2), then the name, then
        // lands[land] (land 1). The button reads "1405/4", which is year and siteNumber.
        slot(3).edit().putString("name", "Anna").putInt("year", 1405).putInt("siteNumber", 4)
                .putInt("rank", 2).putInt("gamelevel", 2).putInt("land", 1).putInt("gender", 1)
                .putInt("taler", 7777).commit();
        Load load = Robolectric.buildActivity(Load.class).setup().get();
        assertEquals(app.getResources().getStringArray(R.array.nameskingtitle)[2] + " Anna "
                + app.getString(R.string.general_of) + " " + app.getResources().getStringArray(R.array.lands)[1],
                text(load, R.id.slot3_info));
        assertEquals("1405/4 " + app.getString(R.string.b_year) + " " + app.getString(R.string.basic_c),
                text(load, R.id.slot3));
        load.findViewById(R.id.slot3).performClick();
        assertEquals(3, prefs().getInt("dataNumber", 0));

        // A saved slot skips Input and Start and opens GAME directly. The sync icon is shown,
        // stat_plus is gone, and the status shows the stored 7777 taler.
        GAME game = Robolectric.buildActivity(GAME.class, next(load, GAME.class)).setup().get();
        assertEquals(View.VISIBLE, game.findViewById(R.id.stat_notify_sync).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.stat_plus).getVisibility());
        assertTrue(text(game, R.id.statusText).endsWith(": 7777"));
        game.findViewById(R.id.tv_year).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("1405"));
    }

    @Test
    public void clearAsksFirstEmptiesTheSlotOnOkAndAnEmptySlotOnlyToasts() {
        slot(1).edit().putString("name", "Otto").putInt("year", 1400).commit();
        Load load = Robolectric.buildActivity(Load.class).setup().get();
        // Clearing an empty slot only toasts and opens no dialog.
        load.findViewById(R.id.clear2).performClick();
        assertEquals(app.getString(R.string.load_toast1), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        load.findViewById(R.id.clear1).performClick();
        // Abort must leave the slot untouched. OK then empties the file, resets both labels to the
        // empty-slot texts, and the slot leads to Input again.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonAbort).performClick();
        assertEquals("Otto", slot(1).getString("name", ""));
        load.findViewById(R.id.clear1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOK).performClick();
        assertTrue(slot(1).getAll().isEmpty());
        assertEquals(app.getString(R.string.load_b1), text(load, R.id.slot1));
        assertEquals(app.getString(R.string.load_info1), text(load, R.id.slot1_info));
        load.findViewById(R.id.slot1).performClick();
        next(load, Input.class);

        load.findViewById(R.id.infobuttonload).performClick();
        assertEquals(app.getString(R.string.info_t15), ShadowToast.getTextOfLatestToast());
        load.findViewById(R.id.backbutton).performClick();
        assertTrue(load.isFinishing());
    }

    @Test
    public void nameShorterThanThreeIsRefusedAndWritesNothing() {
        // "Al" has two characters, one short of the minimum three. Input toasts, starts nothing,
        // and leaves slot 1, which these tests see Input write to when no slot was chosen, empty.
        Input input = inputNamed("Al");
        input.findViewById(R.id.startKaiserGame).performClick();
        assertEquals(app.getString(R.string.inputMessage), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(input).getNextStartedActivity());
        assertTrue(slot(1).getAll().isEmpty());
    }

    @Test
    public void queenWithOwnFaceCoatAndCountryIsStored() {
        Input input = inputNamed("Alma");
        // Toggling the gender hides the male face group and shows the female one.
        input.findViewById(R.id.sexButton).performClick();
        assertEquals(View.GONE, input.findViewById(R.id.rbgKaiser).getVisibility());
        assertEquals(View.VISIBLE, input.findViewById(R.id.rbgKaiserWoman).getVisibility());
        // Each choice is stored by its own numbering: face image 3 as face 2, coat child 3 as
        // wappen 1, spinner position 2 as land 2, and a new game as rank 0.
        input.findViewById(R.id.wfaceImg3).performClick();
        RadioGroup coats = input.findViewById(R.id.wappenKaiserWoman);
        coats.getChildAt(3).performClick();
        ((Spinner) input.findViewById(R.id.spinner1)).setSelection(2);
        input.findViewById(R.id.startKaiserGame).performClick();
        next(input, Start.class);
        assertEquals(1, slot(1).getInt("gender", -1));
        assertEquals(2, slot(1).getInt("face", -1));
        assertEquals(1, slot(1).getInt("wappen", -1));
        assertEquals(2, slot(1).getInt("land", -1));
        assertEquals(0, slot(1).getInt("rank", -1));
    }

    @Test
    public void aTurnedScreenShowsTheFacesOfTheGenderItsToggleShows() {
        ActivityController<Input> screen = Robolectric.buildActivity(Input.class).setup();
        screen.get().findViewById(R.id.sexButton).performClick();
        // Recreating the activity simulates a rotation. Afterwards the visible face group must
        // still match the restored toggle.
        Input input = screen.recreate().get();
        assertEquals(((ToggleButton) input.findViewById(R.id.sexButton)).isChecked(),
                input.findViewById(R.id.rbgKaiserWoman).getVisibility() == View.VISIBLE);
    }

    @Test
    public void levelsFourAndFiveWarnFirstAndOkGoesOnToStart() {
        // Indexed by level - 4: level 4 warns with info_35 and level 5 with info_36.
        int[] warnings = {R.string.info_35, R.string.info_36};
        for (int level = 4; level <= 5; level++) {
            Input input = inputNamed("Karl");
            SeekBar bar = input.findViewById(R.id.levelBar);
            bar.setProgress(level);
            // setProgress alone does not call onStopTrackingTouch, so the test calls the listener
            // itself to get the difficulty toast.
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            assertEquals(app.getString(R.string.difficulty) + " "
                    + app.getString(level == 4 ? R.string.level4 : R.string.level5), ShadowToast.getTextOfLatestToast());
            // The level is already written to the slot, but nothing starts until the warning's OK
            // is pressed.
            input.findViewById(R.id.startKaiserGame).performClick();
            assertEquals(level, slot(1).getInt("gamelevel", -1));
            assertNull(shadowOf(input).getNextStartedActivity());
            Dialog warning = ShadowDialog.getLatestDialog();
            assertEquals(app.getString(warnings[level - 4]),
                    ((TextView) warning.findViewById(R.id.textViewInfo)).getText().toString());
            warning.findViewById(R.id.buttonOK).performClick();
            next(input, Start.class);
        }
    }

    @Test
    public void startScreenFollowsTheBackgroundSettingAndIgnoresBack() {
        // "Background" 0 selects the 487x579 original drawable on Start.
        prefs().edit().putInt("Background", 0).commit();
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        assertEquals(R.drawable.background_2_original_487x579,
                shadowOf(start.findViewById(R.id.background).getBackground()).getCreatedFromResId());
        // Back is swallowed, so Start stays open.
        start.onBackPressed();
        assertFalse(start.isFinishing());
    }
}
