/*
 * Shows an info screen whose buttons open web pages, compose a feedback mail, start an in-app
 * store review and go back. onCreate calls loadSettings before it wires the buttons, so the
 * vibration switch, rated flag and VIP flag read there steer the click handlers and the rated
 * text. Each button handler first calls vibrateOnClick, which buzzes only when the stored vibrator
 * setting is 1. Settings live in one preferences file named after the package, and saveInt writes
 * values back to it.
 */
package de.bralenia.kaiser2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import unnamed.RandomSource;

public class Info extends Activity {
   
    /**
     * Opened in loadSettings; saveInt depends on it, so saveInt must not run before onCreate has
     * called loadSettings.
     */
    public SharedPreferences prefs;
    public Vibrator vibrator = null;
    /**
     * Copy of the stored "rated" value, which defaults to 0. It is read once in loadSettings and
     * steers both the rated text and the review callback.
     */
    public int rated = 0;
    public int vibrate = 1;
    /**
     * A value of 1 switches the feedback mail body to the VIP wording; any other value uses the
     * normal wording.
     */
    public int vipVersion = 0;

    /*
     * In onCreate werden die grafischen Objekte und Buttons definiert und
     * festgelegt, an welche Methoden Events gesendet werden, wenn geklickt wird.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RandomSource.log("info_activity called");
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Fullscreen without title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout must be set before loadSettings, which looks up infoLayout to set its
        // background.
        setContentView(R.layout.info);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        loadSettings();
        // Captured here so that the review callbacks can build the store page link long after
        // onCreate returns.
        String pacName = getApplicationInfo().packageName;

        Button bSite = (Button) findViewById(R.id.infoSite);
        bSite.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                vibrateOnClick(Info.this);
                openUrl("http://app.studio.example/");

            }
        });

        Button bMonarch = (Button) findViewById(R.id.infoMonarch);
        bMonarch.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                vibrateOnClick(Info.this);
                openUrl("https://twitter.com/studio_example");

            }
        });

        Button bMail = (Button) findViewById(R.id.btnKontakt);
        bMail.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                vibrateOnClick(Info.this);
                // Stays empty if the package lookup throws, so the mail body then ends in a
                // trailing space with no version.
                String version = "";
                PackageInfo pInfo = null;
                try {
                    pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (Exception e) {
                }
                if (pInfo != null) {
                    // Joins the number and the name with a space; for example, code 12 and name
                    // 1.4 give "12 1.4".
                    version = pInfo.versionCode + " " + pInfo.versionName;
                }
                Intent attModIntent = new Intent(Intent.ACTION_SEND);
                attModIntent.setType("plain/text");
                String[] recipients0 = new String[] {
                    ""
                };
                attModIntent.putExtra(android.content.Intent.EXTRA_CC, recipients0);
                String[] recipients1 = new String[] {
                    ""
                };
                attModIntent.putExtra(android.content.Intent.EXTRA_BCC, recipients1);
                String[] recipients2 = new String[] {
                    "contact@studio.example"
                };
                attModIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients2);
                attModIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "App Kaiser II Feedback");
                // Only the prefix of the body changes; the same version text follows in both
                // branches.
                if (vipVersion == 1) {
                    attModIntent.putExtra(android.content.Intent.EXTRA_TEXT, "VIP Version " + version);
                } else {
                    attModIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Kaiser II Version " + version);
                }
                // The chooser lets the user pick the app that sends the mail, titled with the
                // feedback action string.
                startActivity(Intent.createChooser(attModIntent, getString(R.string.action_sendfeedback)));
            }
        });

        Button bMarket = (Button) findViewById(R.id.btnMarket);
        bMarket.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                vibrateOnClick(Info.this);
                // Both the review request and the review flow finish asynchronously, so the
                // listeners below run later, after onClick has returned.
                ReviewManager manager = ReviewManagerFactory.create(Info.this);
                Task<ReviewInfo> request = manager.requestReviewFlow();

                // A failed request falls back to the store page, so the button still leads
                // somewhere.
                request.addOnCompleteListener(request1 -> {
                    if (request1.isSuccessful()) {
                        // We got the ReviewInfo object
                        ReviewInfo reviewInfo = request1.getResult();
                        Task<Void> flow = manager.launchReviewFlow(Info.this, reviewInfo);
                        // Completion of the flow does not say whether a review was written. A zero
                        // rated value only records the flag, while any other value opens the store
                        // page.
                        flow.addOnCompleteListener(flow1 -> {
                            // The review flow has finished
                            if (getRated(Info.this) == 0) {
                                // saveInt writes only the preferences, not the rated field;
                                // loadSettings reads the field again the next time this screen is
                                // created.
                                saveInt("rated", 1);
                            } else {
                                // Already rated: open the store page
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pacName));
                                startActivity(marketIntent);
                            }
                        });
                    } else {
                        // Review request failed: open the store page
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pacName));
                        startActivity(marketIntent);
                    }
                });
            }
        });

        TextView ratedText = (TextView) findViewById(R.id.ratedText);
        // Only the rated state replaces the text; otherwise the layout's own text stays.
        if (rated == 1) {
            ratedText.setText(R.string.rated);
        }

        //Back Button
        Button bBack = (Button) findViewById(R.id.BtnInfoBack);
        bBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                vibrateOnClick(Info.this);
                // Closes this screen the same way the system back key does.
                Info.this.onBackPressed();
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Static entry point that the anonymous listeners use to reach the instance's vibrate.
     */
    public static void vibrateOnClick(Info info) {
        info.vibrate();
    }

    /**
     * Buzzes for 20 ms only when the stored switch is exactly 1; any other value keeps the device
     * silent.
     */
    public final void vibrate() {
        if (vibrate == 1) {
            vibrator.vibrate(20);
        }
    }

    /**
     * A Background value of 0 selects the first drawable. Every other value, including the default
     * 1 when the key is missing, selects the papyrus drawable.
     */
    public final void loadSettings() {
        prefs = getSharedPreferences(getApplication().getPackageName(), 0);
        int setting = prefs.getInt("Background", 1);
        vibrate = prefs.getInt("Vibrator", 1);
        View content = findViewById(R.id.infoLayout);
        if (setting == 0) {
            content.setBackgroundDrawable(getResources().getDrawable(R.drawable.hintergrundklopapier));
        } else {
            content.setBackgroundDrawable(getResources().getDrawable(R.drawable.hintergrundpapyrus));
        }
        rated = prefs.getInt("rated", 0);
        vipVersion = prefs.getInt("VIPversion", 0);
    }

    /**
     * Opens the address in whichever app handles it; NO_HISTORY keeps that activity out of the
     * back stack once the user leaves it.
     */
    public void openUrl(String s) {
        Uri myUri = Uri.parse(s);
        Intent myIntent = new Intent(Intent.ACTION_VIEW, myUri);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(myIntent);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public static int getRated(Info info) {
        return info.rated;
    }

    /**
     * commit writes synchronously before it returns; its boolean success result is not checked.
     */
    public void saveInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
