/*
 * Drives the Info activity under Robolectric and checks the intents its buttons fire and the
 * preferences they write. The site, social and contact buttons must open their targets. The rate
 * button first only records a rating and, once rated, opens the store page. Back must finish the
 * screen.
 */
package de.bralenia.kaiser2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Info screen. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {
    /**
     * This is the app's main preferences file, named after the package, where Info keeps the
     * "rated" flag and reads "VIPversion".
     */
    private SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the click started no activity, which the unrated rate case relies on.
     */
    private Intent click(Info info, int id) {
        info.findViewById(id).performClick();
        return shadowOf(info).getNextStartedActivity();
    }

    private String mailText(Info info) {
        Intent chooser = click(info, R.id.btnKontakt);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The contact button wraps the mail in a chooser, so the real mail intent sits in the
        // chooser's EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contact@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        return mail.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void eachButtonOpensWhatItSaysAndRatingIsStored() {
        Info info = Robolectric.buildActivity(Info.class).setup().get();
        assertEquals("http://app.studio.example/", click(info, R.id.infoSite).getDataString());
        assertEquals("https://twitter.com/studio_example", click(info, R.id.infoMonarch).getDataString());
        assertEquals("Kaiser II Version 12 2.1", mailText(info));

        // Before any rating, the rate button starts nothing and only stores "rated" as 1.
        assertNull(click(info, R.id.btnMarket));
        assertEquals(1, prefs().getInt("rated", 0));

        info.findViewById(R.id.BtnInfoBack).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void ratedPlayerSeesThanksAndRateOpensTheStorePage() {
        // Presetting both flags to 1 turns the label into the thanks text, changes the mail body's
        // prefix to "VIP", and makes rate open the store page.
        prefs().edit().putInt("rated", 1).putInt("VIPversion", 1).commit();
        Info info = Robolectric.buildActivity(Info.class).setup().get();
        assertEquals(info.getString(R.string.rated), ((TextView) info.findViewById(R.id.ratedText)).getText().toString());
        assertEquals("VIP Version 12 2.1", mailText(info));
        assertEquals("market://details?id=de.bralenia.kaiser2", click(info, R.id.btnMarket).getDataString());
    }
}
