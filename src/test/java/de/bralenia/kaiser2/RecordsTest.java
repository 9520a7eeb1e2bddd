/*
 * Tests the Records activity. It shows tables of five places built from preferences keys of the
 * form table number, "record", place number. Tables are switched by swipes on the background or
 * taps on background_1. After a Google sign-in, the activity opens a table's leaderboard. Stored
 * entries are comma-separated: field 2 is the name, 3 a land index, 4 the population, 5 the year,
 * 6 a date whose time part is not shown, and 7 the number shown before the year.
 */
package de.bralenia.kaiser2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;


/** The record tables. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * Row i and face i belong to place i + 1.
     */
    private static final int[] ROWS = {R.id.record_1, R.id.record_2, R.id.record_3, R.id.record4, R.id.record5};
    private static final int[] FACES = {R.id.face_1, R.id.face_2, R.id.face_3, R.id.face_4, R.id.face_5};

    @After
    public void signOut() {
        // Clears the sign-in account that the first test leaves behind, so every test starts
        // signed out.
        Storage.getInstance(null).clearDefaultGoogleSignInAccount();
    }

    private static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int face(Activity a, int row) {
        return shadowOf(((ImageView) a.findViewById(FACES[row])).getDrawable()).getCreatedFromResId();
    }

    /**
     * A press at fromX and a release at toX, both at y 50. From 40 to 200 swipes rightwards, and
     * 200 to 40 leftwards.
     */
    private static void swipe(Activity a, float fromX, float toX) {
        View background = a.findViewById(R.id.background);
        background.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        background.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 50, 0));
    }

    @Test
    public void showsDefaultsSwitchesTablesAndOpensTheTablesLeaderboardAfterSignIn() {
        Records records = Robolectric.buildActivity(Records.class).setup().get();
        assertEquals("Records: " + records.getString(R.string.main_option_exit_long), text(records, R.id.name));
        String[] titles = {"Emperor", "Margrave", "Duke", "Count", "Baron"};
        String[] names = {"Steve I", "Steve II", "Steve III", "Steve IV", "Steve V"};
        String[] lands = records.getResources().getStringArray(R.array.hair_1);
        for (int row = 0; row < 5; row++) {
            // The default drawn for an empty place is stored, so its random land stays.
            String[] entry = prefs().getString("1record" + (row + 1), "").split(",");
            assertEquals(titles[row] + " " + names[row] + " of " + lands[Integer.parseInt(entry[3])] + " \n"
                    + entry[7] + " | 1399 (Population: " + entry[4] + ") 2019-01-01", text(records, ROWS[row]));
            assertEquals(R.drawable.face_heaven, face(records, row));
        }

        // From the first table, a rightward swipe shows "Genius". A tap on background_1 then shows
        // "Trainee", and a leftward swipe sets the header to "Warrior".
        swipe(records, 40, 200);
        assertEquals("Records: Genius", text(records, R.id.name));
        records.findViewById(R.id.background_1).performClick();
        assertEquals("Records: Trainee", text(records, R.id.name));
        swipe(records, 200, 40);
        assertEquals("Warrior", text(records, R.id.header));

        ShadowActivity shadow = shadowOf(records);
        // Signed out, the show button first starts sign-in, expected with request code 9001.
        records.findViewById(R.id.myscore2_button_show).performClick();
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        GoogleSignInAccount account = new GoogleSignInAccount("Ann", "ann@example.org", Collections.emptySet());
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT, account));
        assertEquals("Welcome Ann : showing the leaderboard", ShadowToast.getTextOfLatestToast());
        // After a successful sign-in the leaderboard starts right away, expected with request code
        // 12345.
        ShadowActivity.IntentForResult board = shadow.getNextStartedActivityForResult();
        assertEquals(12345, board.requestCode);
        // Table 2 holds level 1, whose scores GAME submits under R.string.warrior.
        assertEquals(records.getString(R.string.warrior), board.intent.getStringExtra(Games.EXTRA_LEADERBOARD_ID));

        View accountButton = records.findViewById(R.id.accountButton);
        assertEquals(View.VISIBLE, accountButton.getVisibility());
        // The account button appears after sign-in, and clicking it signs out, toasts and hides it
        // again.
        accountButton.performClick();
        assertEquals(records.getString(R.string.records_LoggedOut), ShadowToast.getTextOfLatestToast());
        assertNull(GoogleSignIn.getLastSignedInAccount(records));
        assertEquals(View.INVISIBLE, accountButton.getVisibility());
    }

    @Test
    public void storedEntriesShowInTheirTableAndPlaceWithFaceByGender() {
        // Place 2 of table 3 has 1 in field 1 and gets face_acute2. Place 4 has 0 there and gets
        // face_angry. Empty place 1 keeps face_heaven.
        prefs().edit().putString("3record2", "4,1,Ann,2,640,1420,2024-05-06 10:00:00,77,2")
                .putString("3record4", "3,0,Bob,0,300,1411,2024-01-02,20,3").commit();
        Records records = Robolectric.buildActivity(Records.class).setup().get();
        // Two taps on background_1 move from the first table to table 3, titled "General".
        records.findViewById(R.id.background_1).performClick();
        records.findViewById(R.id.background_1).performClick();
        assertEquals("Records: General", text(records, R.id.name));
        assertEquals("Dame Ann of Brandenburg \n77 | 1420 (Population: 640) 2024-05-06", text(records, R.id.record_2));
        assertEquals(R.drawable.face_acute2, face(records, 1));
        assertEquals("Businessman Bob of Bavaria \n20 | 1411 (Population: 300) 2024-01-02", text(records, R.id.record4));
        assertEquals(R.drawable.face_angry, face(records, 3));
        assertEquals(R.drawable.face_heaven, face(records, 0));
    }

    @Test
    public void cancelledSignInShowsItsStatusAndOpensNoLeaderboard() {
        Records records = Robolectric.buildActivity(Records.class).setup().get();
        records.findViewById(R.id.myscore2_button_show).performClick();
        ShadowActivity shadow = shadowOf(records);
        // A cancelled sign-in toasts its status, starts no leaderboard and keeps the account
        // button hidden.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Sign-in cancelled :-|", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivityForResult());
        assertEquals(View.INVISIBLE, records.findViewById(R.id.accountButton).getVisibility());
    }
}
