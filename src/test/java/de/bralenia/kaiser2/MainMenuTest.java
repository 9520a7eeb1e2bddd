/*
 * Covers the way in through Splash, the MainActivity menu, and the way out through SplashOut.
 * Robolectric's shadow looper advances the delayed handoffs, and its shadow media player shows
 * whether the launch sound plays. Menu state is checked through started intents, toasts, dialogs
 * and the package's preferences. The VIP state also lives in a static on MainActivity and in
 * BillingClient's owned purchases, and the @After step resets both.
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
import android.media.MediaPlayer;
import android.provider.Settings;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import unnamed.BillingClient;

/** The launch (Splash), the main menu (MainActivity) and the exit (SplashOut). */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * This is the application context, so preferences written here are the ones the activities
     * read.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private MediaPlayer sound;

    @Before
    public void soundIsKnown() {
        // Robolectric's media player must know a data source's duration before it can prepare it.
        // The URI is built from the package and the splash sound's raw id, and the MediaInfo gives
        // it 300 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://de.bralenia.kaiser2/"
                + R.raw.splashsound), new ShadowMediaPlayer.MediaInfo(300, 0));
        // Captures the player the activity creates, so tests can ask it whether it is playing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sound = player);
    }

    /** The menu keeps the VIP state in a static that GAME reads: later tests start unpaid. */
    @After
    public void nothingOwned() {
        BillingClient.clearOwnedPurchases();
        MainActivity.vipVersion = 0;
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Throws a NullPointerException when the activity started nothing, so it doubles as an
     * assertion that something was started.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launchCountsTheRunPlaysTheSoundAndHandsOverToTheMenu() {
        // With 2 stored, the splash shows the count it read, "Runtimes 2", and then stores the
        // incremented value 3.
        prefs().edit().putInt("Runtimes", 2).commit();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals("Runtimes 2", text(splash, R.id.runtimes));
        assertEquals(3, prefs().getInt("Runtimes", 0));
        assertTrue(sound.isPlaying());
        // No handoff has happened after 2500 ms. One more 100 ms step, 2600 ms in total, starts
        // the menu, so the splash delay lies between those two values.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent menu = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The intent the splash started is used to build the menu, which shows VIP off because
        // nothing is owned.
        assertEquals(app.getString(R.string.main_vip_status_off),
                text(Robolectric.buildActivity(MainActivity.class, menu).setup().get(), R.id.VIP_status));
    }

    @Test
    public void soundOffLaunchIsSilent() {
        // With "Sound" at 0, the splash still creates a player but must not start it.
        prefs().edit().putInt("Sound", 0).commit();
        Robolectric.buildActivity(Splash.class).setup();
        assertFalse(sound.isPlaying());
    }

    @Test
    public void menuButtonsOpenTheirScreensShareAndShowTheVersion() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // These are parallel arrays: buttons[i] must open screens[i]. The game's own Test activity
        // is written with its full package so it does not clash with JUnit's imported Test
        // annotation.
        int[] buttons = {R.id.load, R.id.info, R.id.options, R.id.records, R.id.facebook};
        Class<?>[] screens = {Load.class, Info.class, Options.class, Records.class, de.bralenia.kaiser2.Test.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started(menu));
        }

        menu.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text must end with the store query for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + app.getPackageName()));

        menu.findViewById(R.id.thronroomlogo).performClick();
        // Tapping the logo toasts build info whose tail must be version code 12 and name 2.1.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("VersionCode: 12\nVersionName: 2.1"));
    }

    @Test
    public void backgroundButtonSwapsTheBackdropAndIsKept() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first click from the default backdrop sets drawable b6 and stores "Background" 0. A
        // reopened menu restores b6 from that value, and a second click switches to b2 and stores
        // 1.
        menu.findViewById(R.id.b6).performClick();
        assertEquals(R.drawable.b6, shadowOf(menu.findViewById(R.id.mainrl).getBackground()).getCreatedFromResId());
        assertEquals(0, prefs().getInt("Background", -1));

        MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.drawable.b6, shadowOf(reopened.findViewById(R.id.mainrl).getBackground()).getCreatedFromResId());
        reopened.findViewById(R.id.b6).performClick();
        assertEquals(R.drawable.b2, shadowOf(reopened.findViewById(R.id.mainrl).getBackground()).getCreatedFromResId());
        assertEquals(1, prefs().getInt("Background", -1));
    }

    @Test
    public void backTwiceOrExitLeavesThroughSplashOutWhichCloses() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back only toasts a hint and keeps the menu open. The second back finishes it
        // and starts SplashOut.
        menu.onBackPressed();
        assertEquals(app.getString(R.string.main_t1), ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
        Intent out = shadowOf(menu).getNextStartedActivity();
        assertEquals(SplashOut.class.getName(), out.getComponent().getClassName());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.exitbutton).performClick();
        assertTrue(again.isFinishing());
        assertEquals(SplashOut.class.getName(), started(again));

        // SplashOut is built from the intent the menu started. It stays open until the looper
        // advances 1000 ms, then finishes itself.
        SplashOut exit = Robolectric.buildActivity(SplashOut.class, out).setup().get();
        assertFalse(exit.isFinishing());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(exit.isFinishing());
    }

    @Test
    public void vipHintComesOnceAfterMoreThanThreeRuns() {
        // With "Runtimes" at 3 no hint is shown, because the hint needs more than three runs.
        prefs().edit().putInt("Runtimes", 3).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());

        prefs().edit().putInt("Runtimes", 4).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.info_87),
                ((TextView) hint.findViewById(R.id.textViewInfo)).getText().toString());
        // Confirming the hint must keep it from coming back: a later launch adds no dialog, so the
        // latest dialog is still the same one.
        hint.findViewById(R.id.buttonOK).performClick();

        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(hint, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ownedVipFoundOnStartTurnsTheStatusOn() {
        // The device id is set so the test can check that the menu copies it into the preferences.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // An owned purchase under the vip2 string turns the status on, stores "VIPversion" as 1
        // and saves the android id.
        BillingClient.addOwnedPurchase(new Purchase(app.getString(R.string.vip2), 1, "token-2"));
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(app.getString(R.string.main_vip_status_on), text(menu, R.id.VIP_status));
        assertEquals(1, prefs().getInt("VIPversion", 0));
        assertEquals("device-1", prefs().getString("android_id", ""));
    }
}
