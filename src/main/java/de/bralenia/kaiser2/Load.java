/*
 * Shows three save slots, each stored in its own shared-preferences file ("k2s1", "k2s2", "k2s3"),
 * and lets the user open, start or wipe them. onCreate reads every slot once through loadSlots and
 * then builds each slot's info line and button text from the stored rank title, name, land, year
 * and game level; a slot whose stored name is empty shows placeholder text instead. Tapping a slot
 * writes its number under "dataNumber" in the app-wide preferences, then starts Input for an empty
 * slot or GAME for a filled one. The clear buttons only record selectedSlot and show a dialog;
 * clearSelectedSlot acts on that recorded slot, so it depends on a clear button having run first.
 */
package de.bralenia.kaiser2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.DeviceUtils;
import unnamed.GameDialogs;
import unnamed.ToastHelper;

public class Load extends Activity {
    /**
     * App-wide preferences file named after the package; it is only assigned in loadSlots, so
     * saveInt needs loadSlots to have run first.
     */
    private SharedPreferences preferences;
    private Button slot1Button, slot2Button, slot3Button;
    private TextView slot1Info, slot2Info, slot3Info;

    /**
     * An empty name marks an empty slot; loadSlots defaults "name" to "" when the slot file has no
     * entry.
     */
    private String slot1Name;
    private String slot2Name;
    private String slot3Name;
    private int slot1Year;
    private int slot1SiteNumber;
    private int slot1Rank;
    private int slot2Year;
    private int slot2SiteNumber;
    private int slot2Rank;
    private int slot3Year;
    private int slot3SiteNumber;
    private int slot3Rank;
    /**
     * 1 means vibration on; loadSlots overwrites it from the "Vibrator" preference, which also
     * defaults to 1.
     */
    private int vibrateEnabled = 1;
    private Vibrator vibrator = null;
    /**
     * Stays 0 until a clear button on a filled slot sets it to 1, 2 or 3.
     */
    private int selectedSlot;
    private int slot1Gender;
    private int slot1Land;
    private int slot1GameLevel;
    private int slot2Gender;
    private int slot2Land;
    private int slot2GameLevel;
    private int slot3Gender;
    private int slot3Land;
    private int slot3GameLevel;

    /**
     * Wipes every key in the chosen slot's file and resets the in-memory name and both labels to
     * their empty-slot texts; the other slot fields keep their old values but are never shown
     * while the name is empty. Any selectedSlot other than 1 to 3, such as the initial 0, does
     * nothing.
     */
    public void clearSelectedSlot() {
        if (selectedSlot == 1) {
            clearPreferences("k2s1");
            slot1Name = "";
            slot1Button.setText(R.string.load_b1);
            slot1Info.setText(R.string.load_info1);
        } else if (selectedSlot == 2) {
            clearPreferences("k2s2");
            slot2Name = "";
            slot2Button.setText(R.string.load_b1);
            slot2Info.setText(R.string.load_info1);
        } else if (selectedSlot == 3) {
            clearPreferences("k2s3");
            slot3Name = "";
            slot3Button.setText(R.string.load_b1);
            slot3Info.setText(R.string.load_info1);
        }
    }

    /**
     * Pulses the vibrator for 20 milliseconds when the stored setting is 1.
     */
    private void vibrateIfEnabled() {
        if (vibrateEnabled == 1) {
            vibrator.vibrate(20);
        }
    }

    /**
     * Looks up R.id.mainrl, so it must run after setContentView. Background 0 picks b6 and any
     * other value, including the default 1, picks b2. Missing slot keys fall back to name "",
     * year, rank, siteNumber and land 0, gender 1 and gamelevel 1.
     */
    private void loadSlots() {
        preferences = getSharedPreferences(getApplication().getPackageName(), MODE_PRIVATE);
        int background = preferences.getInt("Background", 1);
        vibrateEnabled = preferences.getInt("Vibrator", 1);

        View backgroundLayout = findViewById(R.id.mainrl);
        if (background == 0) {
            backgroundLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.b6));
        } else {
            backgroundLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.b2));
        }

        // Each slot lives in a separate file, so clearing one slot leaves the other two untouched.
        SharedPreferences slot1Prefs = getSharedPreferences("k2s1", MODE_PRIVATE);
        slot1Name = slot1Prefs.getString("name", "");
        slot1Year = slot1Prefs.getInt("year", 0);
        slot1Rank = slot1Prefs.getInt("rank", 0);
        slot1Gender = slot1Prefs.getInt("gender", 1);
        slot1SiteNumber = slot1Prefs.getInt("siteNumber", 0);
        slot1Land = slot1Prefs.getInt("land", 0);
        slot1GameLevel = slot1Prefs.getInt("gamelevel", 1);

        SharedPreferences slot2Prefs = getSharedPreferences("k2s2", MODE_PRIVATE);
        slot2Name = slot2Prefs.getString("name", "");
        slot2Year = slot2Prefs.getInt("year", 0);
        slot2Rank = slot2Prefs.getInt("rank", 0);
        slot2Gender = slot2Prefs.getInt("gender", 1);
        slot2SiteNumber = slot2Prefs.getInt("siteNumber", 0);
        slot2Land = slot2Prefs.getInt("land", 0);
        slot2GameLevel = slot2Prefs.getInt("gamelevel", 1);

        SharedPreferences slot3Prefs = getSharedPreferences("k2s3", MODE_PRIVATE);
        slot3Name = slot3Prefs.getString("name", "");
        slot3Year = slot3Prefs.getInt("year", 0);
        slot3Rank = slot3Prefs.getInt("rank", 0);
        slot3Gender = slot3Prefs.getInt("gender", 1);
        slot3SiteNumber = slot3Prefs.getInt("siteNumber", 0);
        slot3Land = slot3Prefs.getInt("land", 0);
        slot3GameLevel = slot3Prefs.getInt("gamelevel", 1);
    }

    /**
     * Removes every key from the named file; commit writes synchronously, and its boolean result
     * is not checked.
     */
    private void clearPreferences(String name) {
        SharedPreferences.Editor editor = getSharedPreferences(name, MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Indexes R.array.lands directly, so the stored land must be a valid index into that array or
     * the lookup throws.
     */
    private String getLandName(int index) {
        String[] landNames = getResources().getStringArray(R.array.lands);
        return landNames[index];
    }

    /**
     * Gender 1 selects the king titles and every other value the queen titles; rank must be a
     * valid index into the selected array.
     */
    private String getRankTitle(int rank, int gender) {
        String[] kingTitles = getResources().getStringArray(R.array.nameskingtitle);
        String[] queenTitles = getResources().getStringArray(R.array.namesqueentitle);
        if (gender == 1) {
            return kingTitles[rank];
        }
        return queenTitles[rank];
    }

    /**
     * Writes synchronously to the app-wide file, the same one loadSlots reads "Background" and
     * "Vibrator" from.
     */
    public void saveInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtils.log("info_activity called");
        vibrator = (Vibrator) getSystemService(this.VIBRATOR_SERVICE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.loadactivity);
        overridePendingTransition(R.anim.exit_from_right, R.anim.exit_to_right_out);

        // Runs before the slot views are filled because the code below reads the slot fields it
        // sets.
        loadSlots();

        Button infoButton = (Button) findViewById(R.id.infobuttonload);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrateIfEnabled();
                showToast(getString(R.string.info_t15));
            }
        });

        ImageView spacer = (ImageView) findViewById(R.id.kaiserzahllogo);
        // Returning false leaves the long press unconsumed.
        spacer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });

        Button backButton = (Button) findViewById(R.id.backbutton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrateIfEnabled();
                onBackPressed();
            }
        });

        slot1Button = (Button) findViewById(R.id.slot1);
        slot1Info = (TextView) findViewById(R.id.slot1_info);
        // Only a non-empty name gets the full text; for example year 12, siteNumber 3 and
        // gamelevel 2 give the button text "12/3 " followed by the b_year and basic_c strings.
        if (slot1Name != "") {
            slot1Info.setText(getRankTitle(slot1Rank, slot1Gender) + " " + slot1Name + " "
                    + getString(R.string.general_of) + " " + getLandName(slot1Land));
            slot1Button.setText(slot1Year + "/" + slot1SiteNumber + " "
                    + getResources().getString(R.string.b_year) + " "
                    + getResources().getString(getGameLevelLabelId(slot1GameLevel)));
        } else {
            slot1Info.setText(getString(R.string.load_info1_a));
        }
        slot1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrateIfEnabled();
                // Records which slot the next screen should use before it starts.
                saveInt("dataNumber", 1);
                // An empty slot starts Input, a filled one starts GAME.
                Intent intent = slot1Name == "" ? new Intent(Load.this, Input.class)
                        : new Intent(Load.this, GAME.class);
                startActivity(intent);
            }
        });

        slot2Button = (Button) findViewById(R.id.slot2);
        slot2Info = (TextView) findViewById(R.id.slot2_info);
        if (slot2Name != "") {
            slot2Info.setText(getRankTitle(slot2Rank, slot2Gender) + " " + slot2Name + " "
                    + getString(R.string.general_of) + " " + getLandName(slot2Land));
            slot2Button.setText(slot2Year + "/" + slot2SiteNumber + " "
                    + getResources().getString(R.string.b_year) + " "
                    + getResources().getString(getGameLevelLabelId(slot2GameLevel)));
        } else {
            slot2Info.setText(getString(R.string.load_info1_a));
        }
        slot2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrateIfEnabled();
                saveInt("dataNumber", 2);
                Intent intent = slot2Name == "" ? new Intent(Load.this, Input.class)
                        : new Intent(Load.this, GAME.class);
                startActivity(intent);
            }
        });

        slot3Button = (Button) findViewById(R.id.slot3);
        slot3Info = (TextView) findViewById(R.id.slot3_info);
        if (slot3Name != "") {
            slot3Info.setText(getRankTitle(slot3Rank, slot3Gender) + " " + slot3Name + " "
                    + getString(R.string.general_of) + " " + getLandName(slot3Land));
            slot3Button.setText(slot3Year + "/" + slot3SiteNumber + " "
                    + getResources().getString(R.string.b_year) + " "
                    + getResources().getString(getGameLevelLabelId(slot3GameLevel)));
        } else {
            slot3Info.setText(getString(R.string.load_info1_a));
        }
        slot3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrateIfEnabled();
                saveInt("dataNumber", 3);
                Intent intent = slot3Name == "" ? new Intent(Load.this, Input.class)
                        : new Intent(Load.this, GAME.class);
                startActivity(intent);
            }
        });

        Button clear1Button = (Button) findViewById(R.id.clear1);
        clear1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrateIfEnabled();
                // Only a filled slot can be cleared; an empty one just shows the load_toast1
                // message.
                if (slot1Name != "") {
                    selectedSlot = 1;
                    GameDialogs.showLoadDialog(Load.this);
                } else {
                    showToast(getString(R.string.load_toast1));
                }
            }
        });

        Button clear2Button = (Button) findViewById(R.id.clear2);
        clear2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrateIfEnabled();
                if (slot2Name != "") {
                    selectedSlot = 2;
                    GameDialogs.showLoadDialog(Load.this);
                } else {
                    showToast(getString(R.string.load_toast1));
                }
            }
        });

        Button clear3Button = (Button) findViewById(R.id.clear3);
        clear3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vibrateIfEnabled();
                if (slot3Name != "") {
                    selectedSlot = 3;
                    GameDialogs.showLoadDialog(Load.this);
                } else {
                    showToast(getString(R.string.load_toast1));
                }
            }
        });
    }

    /**
     * Only delegates to the default back handling, which finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Maps levels 0 to 4 to basic_a through basic_e; every other value, including negatives and
     * anything above 4, maps to basic_f. The stored default level 1 gives basic_b.
     */
    private int getGameLevelLabelId(int level) {
        if (level == 0) {
            return R.string.basic_a;
        }
        if (level == 1) {
            return R.string.basic_b;
        }
        if (level == 2) {
            return R.string.basic_c;
        }
        if (level == 3) {
            return R.string.basic_d;
        }
        if (level == 4) {
            return R.string.basic_e;
        }
        return R.string.basic_f;
    }

    /**
     * Passes true as the third argument to ToastHelper.showMessage for every message on this
     * screen.
     */
    private void showToast(String message) {
        ToastHelper.showMessage(this, message, true);
    }
}
