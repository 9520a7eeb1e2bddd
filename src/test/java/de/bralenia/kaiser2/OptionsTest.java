/*
 * Tests the Options activity. Its toggle buttons and delay spinner are checked against the values
 * they store and the labels they show, along with the notification-settings, extras and quit
 * buttons. Google sign-in is driven by clicking the button and feeding a result back through
 * Robolectric's receiveResult with a GoogleSignInAccount in the extras. The library keeps the
 * signed-in account outside the activity, so the @After step clears it to stop one test's sign-in
 * from leaking into the next.
 */
package de.bralenia.kaiser2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.internal.Storage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The Options screen. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    /**
     * Built in a field initializer, so each test method gets a fresh activity because JUnit
     * creates a new instance per test.
     */
    private final Options options = Robolectric.buildActivity(Options.class).setup().get();

    @After
    public void signOutEverywhere() {
        // The sign-in library keeps its default account in a Storage singleton, which outlives the
        // activity.
        Storage.getInstance(options).clearDefaultGoogleSignInAccount();
    }

    private SharedPreferences prefs() {
        return options.getSharedPreferences(options.getPackageName(), Context.MODE_PRIVATE);
    }

    private String text(int id) {
        return ((TextView) options.findViewById(id)).getText().toString();
    }

    @Test
    public void eachButtonStoresOrStartsWhatItSays() {
        // From the default of on, one click each stores 0 and shows the off texts. A second
        // background click goes back to 1.
        options.findViewById(R.id.backgroundToggleButton).performClick();
        options.findViewById(R.id.soundToggleButton).performClick();
        options.findViewById(R.id.vibratorToggleButton).performClick();
        assertEquals(0, prefs().getInt("Background", -1));
        assertEquals(0, prefs().getInt("Sound", -1));
        assertEquals(0, prefs().getInt("Vibrator", -1));
        assertEquals(options.getString(R.string.timenews_bg), text(R.id.OptionsTextBackground));
        assertEquals(options.getString(R.string.sound_off), text(R.id.OptionsTextSound));
        assertEquals(options.getString(R.string.vibrator_off), text(R.id.OptionsTextVibrator));
        options.findViewById(R.id.backgroundToggleButton).performClick();
        assertEquals(1, prefs().getInt("Background", -1));
        assertEquals(options.getString(R.string.bg), text(R.id.OptionsTextBackground));

        Spinner spinner = options.findViewById(R.id.delay_spinner);
        spinner.setSelection(1);
        // Spinner selection callbacks are posted to the main looper, so it must be idled before
        // the stored "delay" can be read. Position 1 gives 750 and position 2 gives 350.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(750, prefs().getInt("delay", -1));
        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(350, prefs().getInt("delay", -1));

        options.findViewById(R.id.moreStuffButton).performClick();
        assertEquals(options.getString(R.string.thanks), ShadowToast.getTextOfLatestToast());

        options.findViewById(R.id.optionsCloseBitmap).performClick();
        // The settings screen is started through the application context, so it is read from the
        // application's shadow, not the activity's.
        Intent settings = shadowOf(options.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(options.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        options.findViewById(R.id.quitButton).performClick();
        assertTrue(options.isFinishing());
    }

    @Test
    public void storedSettingsAreShownAndKeptOnReopen() {
        prefs().edit().putInt("Background", 0).putInt("Sound", 0).putInt("delay", 350).commit();
        Options reopened = Robolectric.buildActivity(Options.class).setup().get();
        assertEquals(reopened.getString(R.string.timenews_bg),
                ((TextView) reopened.findViewById(R.id.OptionsTextBackground)).getText().toString());
        assertEquals(reopened.getString(R.string.sound_off),
                ((TextView) reopened.findViewById(R.id.OptionsTextSound)).getText().toString());
        assertEquals(2, ((Spinner) reopened.findViewById(R.id.delay_spinner)).getSelectedItemPosition());
    }

    @Test
    public void signInWithAnAccountOpensAchievementsAndSignOutForgetsIt() {
        View signOut = options.findViewById(R.id.b_signout);
        // Sign-out stays hidden until an account is signed in.
        assertEquals(View.INVISIBLE, signOut.getVisibility());
        options.findViewById(R.id.b_sign_in).performClick();
        Intent signIn = shadowOf(options).getNextStartedActivityForResult().intent;

        GoogleSignInAccount account = new GoogleSignInAccount(null, "ann@example.org", Collections.emptySet());
        // The result is delivered to the exact intent that was started, which is how the activity
        // matches it to its sign-in request.
        shadowOf(options).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT, account));
        // The toast is the signed-in text, then the account's email, then the signed_in_new text.
        assertEquals(options.getString(R.string.signed_in) + " ann@example.org : " + options.getString(R.string.signed_in_new),
                ShadowToast.getTextOfLatestToast());
        // After signing in, the screen immediately starts another activity for a result, expected
        // here with request code 9003.
        assertEquals(9003, shadowOf(options).getNextStartedActivityForResult().requestCode);
        assertNotNull(GoogleSignIn.getLastSignedInAccount(options));
        assertEquals(View.VISIBLE, signOut.getVisibility());

        signOut.performClick();
        assertEquals(options.getString(R.string.signed_out), ShadowToast.getTextOfLatestToast());
        assertNull(GoogleSignIn.getLastSignedInAccount(options));
        assertEquals(View.INVISIBLE, signOut.getVisibility());
    }

    @Test
    public void cancelledSignInShowsItsStatusAndHidesSignOut() {
        options.findViewById(R.id.b_sign_in).performClick();
        Intent signIn = shadowOf(options).getNextStartedActivityForResult().intent;
        // A cancelled result with no data stores no account and leaves sign-out hidden.
        shadowOf(options).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertEquals("Sign-in cancelled :-|", ShadowToast.getTextOfLatestToast());
        assertNull(GoogleSignIn.getLastSignedInAccount(options));
        assertEquals(View.INVISIBLE, options.findViewById(R.id.b_signout).getVisibility());
    }
}
