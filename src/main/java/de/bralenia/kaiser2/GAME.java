package de.bralenia.kaiser2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import unnamed.ApiClient;
import unnamed.AuthScopes;
import unnamed.GameSession;
import unnamed.GameState;
import unnamed.GameState2;
import unnamed.SignInClients;

public class GAME extends Activity implements DialogInterface.OnClickListener {
    public ApiClient apiClient;
    public SharedPreferences prefs;
    public Vibrator vibrator;
    public Button firstButton;
    public Button secondButton;
    public Button thirdButton;
    public Button fourthButton;
    public Button fifthButton;
    public Button sixthButton;
    public Button seventhButton;
    public Button eighthButton;
    public LinearLayout firstLayout;
    public LinearLayout secondLayout;
    public TextView messageView;
    public GameState gameState = new GameState();
    public GameState2 battle = new GameState2();
    public GameSession progress = new GameSession();
    public boolean paused = false;
    public boolean finished2 = false;
    public int clickCount = 0;
    public int speed = 1;
    public int dataSlot = 1;
    public int level = 0;
    public ArrayList<TextView> textViews = new ArrayList<>();
    public boolean busy = false;
    public LinkedBlockingQueue<Dialog> dialogQueue = new LinkedBlockingQueue<>();
    public boolean firstFlag = false;
    public boolean secondFlag = false;
    public boolean thirdFlag = false;

    /**
     * Each threshold is checked on its own, so a population of 1000 unlocks all four population
     * achievements in one call, and they are unlocked again on every call.
     */
    public final void showAchievements(String mode) {
        if (mode == "volk") {
            if (gameState.getPopulation() >= 400) {
                AuthScopes.getClient(this, SignInClients.getLastSignedInAccount(this))
                    .unlock(getString(R.string.achievement_population_400));
            }
            if (gameState.getPopulation() >= 600) {
                AuthScopes.getClient(this, SignInClients.getLastSignedInAccount(this))
                    .unlock(getString(R.string.achievement_population_600));
            }
            if (gameState.getPopulation() >= 800) {
                AuthScopes.getClient(this, SignInClients.getLastSignedInAccount(this))
                    .unlock(getString(R.string.achievement_population_800));
            }
            if (gameState.getPopulation() >= 1000) {
                AuthScopes.getClient(this, SignInClients.getLastSignedInAccount(this))
                    .unlock(getString(R.string.achievement_population_1000));
            }
        }
    }
    public final void loadPreferences() {
        prefs = getSharedPreferences(getApplication()
                .getPackageName(), Context.MODE_PRIVATE);
        // With no stored value the default of 1 picks the standard background, and only an
        // explicit 0 picks background2.
        int background = prefs.getInt("Background", 1);
        View screen = findViewById(R.id.layout);
        if (background == 0) {
            screen.setBackgroundDrawable(getResources().getDrawable(R.drawable.background2));
        } else {
            screen.setBackgroundDrawable(getResources().getDrawable(R.drawable.background));
        }
        level = prefs.getInt("textsize", -5);
        speed = prefs.getInt("Vibrator", 1);
        dataSlot = prefs.getInt("dataNumber", 1);
        clickCount = prefs.getInt("helpmessage", 0);
        // Slot values other than 1 to 3 leave gamePrefs null, and it is passed to the loaders
        // below as it is.
        SharedPreferences gamePrefs = null;
        if (dataSlot == 1) {
            gamePrefs = getSharedPreferences("k2s1", Context.MODE_PRIVATE);
        } else if (dataSlot == 2) {
            gamePrefs = getSharedPreferences("k2s2", Context.MODE_PRIVATE);
        } else if (dataSlot == 3) {
            gamePrefs = getSharedPreferences("k2s3", Context.MODE_PRIVATE);
        }
        // The app-wide prefs supply the delay, which defaults to 1100 when it was never stored.
        progress.loadFromPreferences(gamePrefs, prefs.getInt("delay", 1100));
        battle.loadFromPreferences(gamePrefs,
            getString(R.string.custom_map), getResources().getStringArray(R.array.landesc),
            getResources().getStringArray(R.array.lands),
            getResources().getStringArray(R.array.ownland));
        // This runs after battle has loaded, so for a save whose version reads 1399 the resets
        // replace the loaded battle values and lands.
        if (progress.getVersion() == 1399) {
            battle.resetValues(0, 1, 2);
            battle.setLands(0, 1, 2);
        }
        // The game state is loaded before its string tables are attached, so the tables are set on
        // already-loaded data.
        gameState.loadFromPreferences(gamePrefs);
        logDebug("DEBUG: spel geladen!    rang: " +
            gameState.getTitleIndex() + "    gamelevel: " + progress.getGameLevel());
        gameState.setStringTables(getString(R.string.custom_map),
            getResources().getStringArray(R.array.strategy),
            getResources().getStringArray(R.array.landesc),
            getResources().getStringArray(R.array.rang),
            getResources().getStringArray(R.array.clothing),
            getResources().getStringArray(R.array.ruestung),
            getResources().getStringArray(R.array.waffe),
            getResources().getStringArray(R.array.trust),
            getResources().getStringArray(R.array.army),
            getResources().getStringArray(R.array.storage));
        // The label is filled last, after all state has been loaded.
        initLabel("-----");
    }
    /**
     * Stages 1 to 10 each have an icon, and any other stage, including 0 or a negative one, falls
     * back to the stage 1 icon.
     */
    public final int getLevelIcon() {
        if (progress.getStage() == 1) {
            return R.drawable.ic_menu_male;
        } else if (progress.getStage() == 2) {
            return R.drawable.ic_menu_compass;
        } else if (progress.getStage() == 3) {
            return R.drawable.ic_menu_directions;
        } else if (progress.getStage() == 4) {
            return R.drawable.ic_dialog_map;
        } else if (progress.getStage() == 5) {
            return R.drawable.ic_input_get;
        } else if (progress.getStage() == 6) {
            return R.drawable.ic_btn_search_go;
        } else if (progress.getStage() == 7) {
            return R.drawable.ic_lock_silent_mode_off;
        } else if (progress.getStage() == 8) {
            return R.drawable.ic_lock_confirm_password;
        } else if (progress.getStage() == 9) {
            return R.drawable.ic_input_delete;
        } else if (progress.getStage() == 10) {
            return R.drawable.ic_lock_lock;
        }
        return R.drawable.ic_menu_male;
    }
    /**
     * Only 0 to 4 have their own names, and every other index, negative ones included, gets the
     * genius name.
     */
    public final String getDifficultyName(int difficultyIndex) {
        if (difficultyIndex == 0) {
            return getString(R.string.trainee);
        } else if (difficultyIndex == 1) {
            return getString(R.string.warrior);
        } else if (difficultyIndex == 2) {
            return getString(R.string.general);
        } else if (difficultyIndex == 3) {
            return getString(R.string.marshall);
        } else if (difficultyIndex == 4) {
            return getString(R.string.don);
        }
        return getString(R.string.genius);
    }
    /**
     * This follows the same mapping as getDifficultyName, but with the level strings and the
     * current game level.
     */
    public final String getGameLevelName() {
        int currentDifficulty = progress.getGameLevel();
        if (currentDifficulty == 0) {
            return getString(R.string.level_trainee);
        } else if (currentDifficulty == 1) {
            return getString(R.string.level_warrior);
        } else if (currentDifficulty == 2) {
            return getString(R.string.level_general);
        } else if (currentDifficulty == 3) {
            return getString(R.string.level_marshall);
        } else if (currentDifficulty == 4) {
            return getString(R.string.level_don);
        }
        return getString(R.string.level_genius);
    }
    public final int getStageIcon() {
        // The finished2 flag takes precedence over any stage.
        if (finished2) {
            return R.id.stat_sys_warning;
        }
        if (progress.getStage() == 1) {
            return R.id.stat_plus;
        } else if (progress.getStage() == 2) {
            return R.id.stat_notify_sdcard;
        } else if (progress.getStage() == 3) {
            return R.id.stat_notify_sdcard_prepare;
        } else if (progress.getStage() == 4) {
            return R.id.stat_notify_sync;
        } else if (progress.getStage() == 5) {
            return R.id.stat_notify_error;
        } else if (progress.getStage() == 6) {
            return R.id.stat_notify_auth;
        } else if (progress.getStage() == 7) {
            return R.id.stat_sys_phone_call;
        } else if (progress.getStage() == 8) {
            return R.id.stat_sys_phone_call_forward;
        } else if (progress.getStage() == 9) {
            return R.id.stat_sys_phone_call_on_hold;
        } else if (progress.getStage() == 10) {
            return R.id.stat_sys_data_bluetooth;
        }
        return R.id.stat_plus;
    }
    public final void resetPreferences() {
        try {
            // Unlike loadPreferences, an unknown slot falls back to the first save here, so that
            // save is the one cleared.
            String prefsName = "k2s1";
            if (dataSlot == 1) {
                prefsName = "k2s1";
            } else if (dataSlot == 2) {
                prefsName = "k2s2";
            } else if (dataSlot == 3) {
                prefsName = "k2s3";
            }
            // commit() writes synchronously, so the toast only shows once the clear has returned.
            // Any exception skips the toast with no message.
            getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear().commit();
            showToast(getString(R.string.stats_reset));
        } catch (Exception e) {
        }
    }
    /**
     * All thirteen rows always share one visibility, and GONE also removes them from the layout
     * space. The lower-case tablerow ids are separate rows from the tableRow ones.
     */
    public final void setRowsVisible(boolean visible) {
        int visibility = visible ?TableRow.VISIBLE :TableRow.GONE;
        TableRow populationRow = (TableRow) findViewById(R.id.tableRow1);
        TableRow taxRow = (TableRow) findViewById(R.id.tableRow6);
        TableRow forestRow = (TableRow) findViewById(R.id.tableRow7);
        TableRow popularityRow = (TableRow) findViewById(R.id.tableRow8);
        TableRow soldiersRow = (TableRow) findViewById(R.id.tableRow9);
        TableRow hatRow = (TableRow) findViewById(R.id.tableRow11);
        TableRow jacketRow = (TableRow) findViewById(R.id.tableRow12);
        TableRow weaponRow = (TableRow) findViewById(R.id.tableRow13);
        TableRow swordRow = (TableRow) findViewById(R.id.tableRow14);
        TableRow flagRow = (TableRow) findViewById(R.id.tablerow6);
        TableRow flagRow2 = (TableRow) findViewById(R.id.tablerow7);
        TableRow horseRow = (TableRow) findViewById(R.id.tablerow10);
        TableRow musketRow = (TableRow) findViewById(R.id.tablerow11);
        populationRow.setVisibility(visibility);
        taxRow.setVisibility(visibility);
        forestRow.setVisibility(visibility);
        popularityRow.setVisibility(visibility);
        soldiersRow.setVisibility(visibility);
        hatRow.setVisibility(visibility);
        jacketRow.setVisibility(visibility);
        weaponRow.setVisibility(visibility);
        swordRow.setVisibility(visibility);
        flagRow.setVisibility(visibility);
        flagRow2.setVisibility(visibility);
        horseRow.setVisibility(visibility);
        musketRow.setVisibility(visibility);
    }
    public final void updateLayoutForMode(int mode) {
        LinearLayout informationLayout = (LinearLayout) findViewById(R.id.linearLayout1);
        TextView statusTextView = (TextView) findViewById(R.id.statustext);
        TextView days = (TextView) findViewById(R.id.time);
        TextView battleText = (TextView) findViewById(R.id.battle);
        // Mode 2 gives the battle view and mode 1 the information view. Any other mode leaves
        // every view as it was.
        if (mode == 2) {
            informationLayout.setVisibility(View.GONE);
            // TextView.setHeight takes pixels, so the status text keeps the same pixel height on
            // every screen density.
            statusTextView.setHeight(50);
            days.setVisibility(View.GONE);
            battleText.setVisibility(View.VISIBLE);
            setRowsVisible(false);
            setButtonsVisible(true);
        } else if (mode == 1) {
            informationLayout.setVisibility(View.VISIBLE);
            statusTextView.setHeight(100);
            days.setVisibility(View.VISIBLE);
            battleText.setVisibility(View.GONE);
            setRowsVisible(true);
            // Buttons are only hidden once guards exceed 999 or cavalry or musketeers exceed 99.
            // Below those limits mode 1 does not touch the buttons, so they keep whatever
            // visibility they had, such as the visible state set by mode 2.
            if (gameState.guards > 999 || gameState.cavalry > 99 || gameState.musketeers > 99) {
                setButtonsVisible(false);
            }
        }
    }
}
