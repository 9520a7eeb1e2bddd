/*
 * Drives the main screen of a year-by-year economy and war game. One Activity holds three state
 * objects, gameState, battle and progress, loads them from one of three save slots, and wires
 * every control on the screen to them. To advance a turn, either next button first settles the
 * step being left through advanceGameState. progress.processRound then moves on, and
 * refreshLayout, refreshView and refreshViews draw the new step. Most small handlers check money,
 * minimum balance and limits, change one gameState value and redraw through startGame. Dialog
 * results return through handleDialogResult, keyed by GameDialogs.dialogType; a finished game can
 * earn a hall-of-fame record in the main preferences and a leaderboard score.
 */
package de.bralenia.kaiser2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.DeviceUtils;
import unnamed.GameDialogs;
import unnamed.GameSession;
import unnamed.GameState;
import unnamed.GameState2;
import unnamed.ToastHelper;
import unnamed.ViewHelper;

/**
 * This is the activity for the main game screen. Its public fields are read and written through
 * static helpers that take the activity as an argument.
 *
 * This activity drives the game screens. refreshViews relies on the three state objects created
 * here with the activity, and reads them without null checks.
 *
 * Activity that shows a round one step at a time. refreshView redraws the screen for the step
 * returned by progress.getProgress(), from 1 to 10; any other value only hides actionButton2 and, above 1,
 * the new-game and donate buttons.
 */
public class GAME extends Activity implements DialogInterface.OnClickListener {

    /**
     * Built in onCreate with the Games API and the games scope. submitScore and the end-panel
     * leaderboard button connect it only when needed, and onStop disconnects it.
     */
    public GoogleApiClient apiClient;
    /**
     * The main preferences file, named after the package. Settings, the first-run help flag and
     * the hall-of-fame records live here; the game itself is saved to one of the k2s slot files.
     */
    public SharedPreferences prefs;
    /**
     * Taken from the system service in onCreate. Only vibrate uses it, for a 20 ms pulse.
     */
    public Vibrator vibrator;
    /**
     * One of the two next buttons. It is assigned in setupButtons, so adjustTextSizes and
     * refreshLayout, which resize or hide it, depend on setupButtons having run first.
     */
    public Button buttonLeft;
    /**
     * The second next button, with the same handler as buttonLeft. adjustTextSizes resizes it by
     * name as well as through the collected text views.
     */
    public Button button;
    /**
     * Opens the level dialog for the current phase. The end panel disables it and makes it
     * unclickable so a finished game cannot be stepped further.
     */
    public Button buttonEnd;
    /**
     * The summary button, reached through the static getHintButton and setHintButton. Its own
     * handler locks it for 1.2 s after each tap.
     */
    public Button backButton;
    /**
     * The result-dialog button, reached through getNextButton and setNextButton, with the same 1.2
     * s lock after a tap.
     */
    public Button buttonFive;
    /**
     * The category-menu button, reached through getBackButton and setBackButton, also locked for
     * 1.2 s after a tap.
     */
    public Button backButton2;
    /**
     * Opens the setup dialog once the checks in its handler pass. refreshView shows it at step 7,
     * and handleDialogResult hides it when a settler transfer leaves homeHarbor at 0.
     */
    public Button actionButton;
    /**
     * The phase button. refreshView hides it at the start of every step and sets its label at
     * steps 2, 7, 8 and 9; the end panel removes it from the layout.
     */
    public Button actionButton2;

    // UI containers
    public LinearLayout contentLayout;
    /**
     * The bottom panel, shown at step 9 while contentLayout is made invisible. Step 1 and the end
     * panel make it invisible again.
     */
    public LinearLayout bottomLayout;
    /**
     * The gold line at the top. bindViews must assign it before refreshViews writes to it or
     * adjustTextSizes resizes it.
     */
    public TextView statusText;

    /**
     * Holds the player's values that the handlers change, such as gold, money, troop counts,
     * facilities, credit and the ministry fields. The static getGameData hands it to listeners and
     * dialogs.
     */
    public GameState gameState = new GameState();
    /**
     * Holds the three neighbours' values, such as their lands and troop counts, which the war
     * steps and the facility room checks read. The static getLevelStore hands it out.
     */
    public GameState2 battle = new GameState2();
    /**
     * Holds the turn position (year, stage, phase, step and turn), the price tables and the
     * delays. The static getProgress hands it out.
     */
    public GameSession progress = new GameSession();

    // Flags / counters
    public boolean paused = false;
    /**
     * Set by advanceGameState when a game ends. While it is set, getStageIcon returns the end
     * layout, the next buttons skip processRound, refreshLayout builds the end panel, and a
     * confirmed back press clears the save slot instead of saving it.
     */
    public boolean finished2 = false;
    /**
     * Read from the "helpmessage" key. onCreate shows the first-run help only while it is 0, and
     * stores 1 before showing it, so the help appears once per installation.
     */
    public int clickCount = 0;
    /**
     * Read from the "Vibrator" key. vibrate pulses only when it is exactly 1, so any other stored
     * value turns tap feedback off.
     */
    public int speed = 1;
	// Controls in which slot the current game records are saved
    public int dataSlot = 1;
    /**
     * Text-size offset, read from "textsize" with a default of -5. The two text-size buttons keep
     * it between -6 and 9, saveProgress writes it back, and onCreate passes it to adjustTextSizes
     * as a pixel step.
     */
    public int level = 0;
    /**
     * Filled once by bindViews with every TextView under the main layout; Buttons are included
     * because they extend TextView. adjustTextSizes walks this list.
     */
    public ArrayList<TextView> textViews = new ArrayList<>();
    /**
     * The VIP flag, set in onCreate from MainActivity.vipVersion. Without it the game ends at turn
     * 1439, submitScore sends nothing, the end panel's score button goes straight to the
     * leaderboard, and the census message omits the total points.
     */
    public boolean busy = false;
    /**
     * Dialogs waiting to be shown. After each handled dialog result, showNextDialog removes and
     * shows the head, so queued dialogs appear one at a time in queue order.
     */
    public LinkedBlockingQueue<Dialog> dialogQueue = new LinkedBlockingQueue<>();
    /**
     * On the end panel, records whether the score button has already submitted; isHintShown and
     * setHintShown read and write it. refreshLayout sets it at once for players without VIP, so
     * their first tap opens the leaderboard.
     */
    public boolean bonusActive = false;
    /**
     * Set at step 6 when no war is running. handlePlaceButton declares war only while it is set,
     * and it is cleared together with confirmMode once war or peace is made.
     */
    public boolean attackMode = false;
    /**
     * Set at step 6 while a war is running. handleButtonTap makes peace only while it is set;
     * refreshView always sets it as the opposite of attackMode.
     */
    public boolean confirmMode = false;

    /**
     * Unlocks population achievements for the last signed-in account. Only the mode "volk" does
     * anything, and the four thresholds are tested one after another rather than as alternatives.
     * A population of 650 therefore unlocks both the 400 and the 600 achievement in the same call.
     * refreshView calls it at step 8, after the population changes are applied.
     */
    public final void showAchievements(String mode) {
        if ("volk".equals(mode)) {
            if (gameState.getPopulation() >= 400) {
                // A new achievements client is fetched for every unlock. Each call uses whatever
                // account GoogleSignIn reports as last signed in.
                Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .unlock(getString(R.string.achievement_population_400));
            }
            if (gameState.getPopulation() >= 600) {
                Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .unlock(getString(R.string.achievement_population_600));
            }
            if (gameState.getPopulation() >= 800) {
                Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .unlock(getString(R.string.achievement_population_800));
            }
            if (gameState.getPopulation() >= 1000) {
                Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .unlock(getString(R.string.achievement_population_1000));
            }
        }
    }
    /**
     * Restores the settings and the chosen save into the three state objects. onCreate calls it
     * before setupButtons and before the first redraw. The order is fixed: progress loads first,
     * then battle, then the reset that depends on the loaded year, then gameState, and last the
     * string tables gameState formats its texts with.
     */
    public final void loadPreferences() {
        // The main file is named after the application package and is private to the app.
        prefs = getSharedPreferences(getApplication()
                .getPackageName(), Context.MODE_PRIVATE);
        // Only a stored 0 selects the second background. The default 1 and any other value give
        // the first one.
        int background = prefs.getInt("Background", 1);
        View screen = findViewById(R.id.layout);
        if (background == 0) {
            screen.setBackgroundDrawable(getResources().getDrawable(R.drawable.background2));
        } else {
            screen.setBackgroundDrawable(getResources().getDrawable(R.drawable.background));
        }
        // Keys and defaults: textsize -5, Vibrator 1, dataNumber 1 and helpmessage 0 apply until
        // the player changes them.
        level = prefs.getInt("textsize", -5);
        speed = prefs.getInt("Vibrator", 1);
        dataSlot = prefs.getInt("dataNumber", 1);
        clickCount = prefs.getInt("helpmessage", 0);
        // A dataSlot outside 1 to 3 matches no branch, so null is handed to all three loaders
        // below.
        SharedPreferences gamePrefs = null;
        if (dataSlot == 1) {
            gamePrefs = getSharedPreferences("k2s1", Context.MODE_PRIVATE);
        } else if (dataSlot == 2) {
            gamePrefs = getSharedPreferences("k2s2", Context.MODE_PRIVATE);
        } else if (dataSlot == 3) {
            gamePrefs = getSharedPreferences("k2s3", Context.MODE_PRIVATE);
        }
        // The delay from the main file, 1100 when never stored, goes to progress together with the
        // slot file.
        progress.loadFromPreferences(gamePrefs, prefs.getInt("delay", 1100));
        // Neighbour names and lands come from string resources, so they follow the device language
        // rather than the save.
        battle.loadFromPreferences(gamePrefs,
            getString(R.string.custom_map), getResources().getStringArray(R.array.landesc),
            getResources().getStringArray(R.array.lands),
            getResources().getStringArray(R.array.ownland));
        // This runs after battle has loaded, so for a save whose year reads 1399 the resets
        // replace the loaded battle values and lands.
        if (progress.getYear() == 1399) {
            battle.setNames(0, 1, 2);
            battle.setLands(0, 1, 2);
        }
        gameState.loadFromPreferences(gamePrefs);
        // Written at warning level through logDebug, with the loaded rank index and game level.
        logDebug("DEBUG: spel geladen!    rang: " +
            gameState.getTitleIndex() + "    gamelevel: " + progress.getGameLevel());
        // The tables are attached after loading, so gameState holds both its saved numbers and the
        // texts for the current language before the first redraw.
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
        // The title label is looked up with a fixed placeholder text.
        initLabel("-----");
    }
    /**
     * Maps the current stage to the drawable that updateBackground puts behind the status text. A
     * stage outside 1 to 10 falls back to the stage-1 icon.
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
     * Maps a difficulty index to its name. refreshLayout and submitScore pass this string as the
     * leaderboard id, so each index has its own board. Index 5, and any value outside 0 to 4
     * including negatives, gives the last name.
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
     * Same mapping as getDifficultyName, but it reads progress.getGameLevel and uses the level_
     * texts. The score toasts and messages append it in parentheses.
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
    /**
     * Returns the id of the stage layout to show. The next buttons hide the layout this returns
     * before the round moves on, and refreshLayout shows the one it returns afterwards. While
     * finished2 is set it returns the end-panel layout whatever the stage is.
     */
    public final int getStageIcon() {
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
    /**
     * Empties the save file of the current slot, with the same k2s1 fallback as saveProgress.
     * commit writes synchronously. Any exception is swallowed, and the toast is then skipped as
     * well. onBackPressed calls it when the player leaves a finished game.
     */
    public final void resetPreferences() {
        try {
            String prefsName = "k2s1";
            if (dataSlot == 1) {
                prefsName = "k2s1";
            } else if (dataSlot == 2) {
                prefsName = "k2s2";
            } else if (dataSlot == 3) {
                prefsName = "k2s3";
            }
            getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear().commit();
            showToast(getString(R.string.stats_reset));
        } catch (Exception e) {
        }
    }
    /**
     * Shows or hides all thirteen table rows together. updateLayoutForMode hides them in landscape
     * and shows them in portrait.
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
    /**
     * Switches between the two layouts. The argument is a Configuration orientation, where 2 is
     * landscape and 1 is portrait; any other value leaves the screen as it is. onCreate and
     * onConfigurationChanged call it.
     */
    public final void updateLayoutForMode(int mode) {
        LinearLayout informationLayout = (LinearLayout) findViewById(R.id.linearLayout1);
        TextView statusTextView = (TextView) findViewById(R.id.statustext);
        TextView days = (TextView) findViewById(R.id.time);
        TextView battleText = (TextView) findViewById(R.id.battle);
        if (mode == 2) {
            informationLayout.setVisibility(View.GONE);
            // setHeight takes pixels, so the status box is 50 px high in landscape and 100 px in
            // portrait regardless of screen density.
            statusTextView.setHeight(50);
            days.setVisibility(View.GONE);
            battleText.setVisibility(View.VISIBLE);
            setRowsVisible(false);
            setButtonsVisible(true);
        } else if (mode == 1) {
            informationLayout.setVisibility(View.VISIBLE);
            // The portrait status box is twice the landscape height, in pixels.
            statusTextView.setHeight(100);
            days.setVisibility(View.VISIBLE);
            battleText.setVisibility(View.GONE);
            setRowsVisible(true);
            // In portrait the five buttons are hidden only when guards pass 999 or cavalry or
            // musketeers pass 99. Otherwise they keep whatever visibility they had, which is
            // visible after a landscape pass.
            if (gameState.guards > 999 || gameState.cavalry > 99 || gameState.musketeers > 99) {
                setButtonsVisible(false);
            }
        }
    }

    /**
     * Wires every control of the stage panels; onCreate calls it once, after loadPreferences. Most
     * click handlers first call the static refreshView, which only vibrates and is not the step
     * redraw of the same name. They then test gameState against money, minimum balance and limits.
     * A refusal shows a toast through setStage or showMessage; otherwise one value changes and
     * startGame redraws the stage through refreshViews.
     */
    public final void setupButtons() {
        TextView debtLabel = (TextView) findViewById(2131231264);
        // Tapping the debt label explains the current debt, the minimum balance and, when there is
        // debt, its interest.
        debtLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                String rest;
                // The interest line is added only while the debt is positive; otherwise the suffix
                // is a single space.
                if (GAME.getGameData(GAME.this).getDebt() > 0) {
                    rest = " \n" + getString(2131492989) + " " +
                    GAME.getGameData(GAME.this).getInterest() + " " + getString(2131492990);
                } else {
                    rest = " ";
                }
                // The two messages differ only in their opening text. With a minimum balance of
                // 500, a debt of -600 lies below -500 and gets the first; a debt of 0 or 200 gets
                // the second.
                if (GAME.getGameData(GAME.this).getDebt() < -GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.showMessage(GAME.this, getString(2131492985) + " " + GAME.getGameData(GAME.this).getMinBalance() + " " + getString(2131493368) + rest);
                } else {
                    GAME.showMessage(GAME.this, getString(2131492984) + " " + GAME.getGameData(GAME.this).getMinBalance() + " " + getString(2131493368) + rest);
                }
            }
        });
        debtLabel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                // A long press on the debt label calls progress.nextTick; the handler returns
                // false.
                getProgress(GAME.this).nextTick();
                return false;
            }
        });
        buttonLeft = (Button) findViewById(2131230866);
        // Next-step handler. The order is fixed: advanceGameState settles the step being left, and
        // the stage layout is read before processRound so that the old layout is the one hidden.
        // refreshLayout then shows the new step or the end panel.
        buttonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // clearBusy runs advanceGameState, which may queue dialogs, change the state and
                // set finished2 before the round moves on.
                clearBusy(GAME.this);
                // Read before processRound, so this id still belongs to the stage being left.
                int stage = getStageIconOf(GAME.this);
                ViewHelper.prepareLayout(GAME.this, stage);
                ((LinearLayout) findViewById(stage)).setVisibility(LinearLayout.GONE);
                // A game that has just ended stays on the stage and in the year it ended in.
                if (!finished2) {
                    // processRound moves the session to the next step using the player's state.
                    getProgress(GAME.this).processRound(GAME.getGameData(GAME.this));
                }
                // refreshLayout draws the step processRound moved to. If advanceGameState has just
                // set finished2, it builds the end panel instead.
                reloadGame(GAME.this);
            }
        });
        button = (Button) findViewById(2131230867);
        // The second next button runs exactly the same sequence as buttonLeft.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                clearBusy(GAME.this);
                int stage = getStageIconOf(GAME.this);
                ViewHelper.prepareLayout(GAME.this, stage);
                ((LinearLayout) findViewById(stage)).setVisibility(LinearLayout.GONE);
                // A game that has just ended stays on the stage and in the year it ended in.
                if (!finished2) {
                    getProgress(GAME.this).processRound(GAME.getGameData(GAME.this));
                }
                reloadGame(GAME.this);
            }
        });
        Button settingsButton = (Button) findViewById(2131230805);
        // The exit dialog opens only while nextTick returns less than 10. Type 99 makes
        // handleDialogResult set paused and leave through onBackPressed.
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (getProgress(GAME.this).nextTick() < 10) {
                    refreshView(GAME.this);
                    GameDialogs.dialogType = 99;
                    GameDialogs.showExitDialog(GAME.this);
                }
            }
        });
        TextView year = (TextView) findViewById(2131231205);
        // Tapping the year label shows the year text from gameState after two fixed texts.
        year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                GAME.showMessage(GAME.this, getString(2131492993) + ": " + getString(2131493256) + GAME.getGameData(GAME.this).getYearText());
            }
        });

        ImageButton incomeButton = (ImageButton) findViewById(2131230831);
        // Grain purchase. The dialog's upper bound depends on the money above the minimum balance,
        // and its result reaches buyGrain through type 1001.
        incomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // Money below the minimum balance can buy nothing, so the refusal message is shown
                // instead of the dialog.
                if (GAME.getGameData(GAME.this).getMoney() < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else {
                    GameDialogs.dialogType = 1001;
                    // The upper bound is what the spare money buys. With money 5000, minimum 1000
                    // and unitStep 40, it is (5000 - 1000) * 1000 / 40 = 100000. Type 1001 later
                    // hands the chosen value and the money factor to gameState.buyGrain.
                    GameDialogs.showValueDialog(GAME.this, Math.round((GAME.getGameData(GAME.this).getMoney() - GAME.getGameData(GAME.this).getMinBalance()) * 1000 / getProgress(GAME.this).unitStep()), getProgress(GAME.this).unitStep());
                }
            }
        });
        ImageButton taxButton = (ImageButton) findViewById(2131230832);
        // Grain sale. Only the stock left over beyond the need can be offered.
        taxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                refreshView(GAME.this);
                // The sellable amount is stock less the need divided by the factor. Stock 500,
                // need 300 and factor 1.5 give 500 - round(200) = 300; only a positive result
                // opens the dialog.
                int firstStep = GAME.getGameData(GAME.this).getStock() - Math.round(GAME.getGameData(GAME.this).getStockNeed() / GAME.getGameData(GAME.this).getStockFactor());
                if (firstStep > 0) {
                    GameDialogs.dialogType = 1002;
                    // Type 1002 sends the chosen amount to gameState.sellGrain; the step passed to
                    // the dialog is unitStep less 10.
                    GameDialogs.showValueDialog(GAME.this, firstStep, getProgress(GAME.this).unitStep() - 10);
                }
                else {
                    GAME.setStage(GAME.this, 2131493274);
                }
            }
        });
        ImageButton tradeButton = (ImageButton) findViewById(2131230844);
        // Land purchase. It uses the same spare-money rule as grain, with bigStep and a factor of
        // 10.
        tradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else {
                    GameDialogs.dialogType = 1003;
                    // Money 3000, minimum 0 and bigStep 20 give 3000 * 10 / 20 = 1500 as the upper
                    // bound. Type 1003 sends the result to buyLand with the land factor.
                    GameDialogs.showValueDialog(GAME.this, Math.round((GAME.getGameData(GAME.this).getMoney() - GAME.getGameData(GAME.this).getMinBalance()) * 10 / getProgress(GAME.this).bigStep()), getProgress(GAME.this).bigStep());
                }
            }
        });
        ImageButton demandButton = (ImageButton) findViewById(2131230846);
        // Land sale. It opens only when enough trade amount is held.
        demandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // At least 2010 is required, so the upper bound, tradeAmount less 1000, is at
                // least 1010, above the minimum of 10 handleDialogResult accepts. Type 1004 sends
                // the result to sellLand.
                if (GAME.getGameData(GAME.this).getTradeAmount() >= 2010) {
                    GameDialogs.dialogType = 1004;
                    GameDialogs.showValueDialog(GAME.this, GAME.getGameData(GAME.this).getTradeAmount() - 1000, getProgress(GAME.this).bigStep() - 2);
                } else {
                    GAME.setStage(GAME.this, 2131493275);
                }
            }
        });
        ImageButton paybackButton = (ImageButton) findViewById(2131230837);
        // Credit. It opens only while a credit line exists and the debt is below it.
        paybackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getDebt() < GAME.getGameData(GAME.this).getCreditLine() && GAME.getGameData(GAME.this).getCreditLine() != 0) {
                    GameDialogs.dialogType = 1005;
                    GameDialogs.showValueDialog(GAME.this, GAME.getGameData(GAME.this).getCreditLine() - GAME.getGameData(GAME.this).getDebt(), 0);
                } else {
                    GAME.setStage(GAME.this, 2131492983);
                }
            }
        });
        ImageButton helpButton = (ImageButton) findViewById(2131230836);
        // Opens help info 29.
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // Type 0 makes handleDialogResult only log when this dialog closes.
                GameDialogs.dialogType = 0;
                GameDialogs.showInfo(GAME.this, 29);
            }
        });
        ImageButton bribeButton = (ImageButton) findViewById(2131230838);
        // Debt payment. With no debt there is nothing to pay; otherwise at least 100 money is
        // required.
        bribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getDebt() == 0) {
                    GAME.setStage(GAME.this, 2131493273);
                } else {
                    if (GAME.getGameData(GAME.this).getMoney() >= 100) {
                        // The upper bound is the smaller of debt and money: debt 800 with money
                        // 500 allows 500. Type 1006 sends the result to applyDebtPayment.
                        int min = GAME.getGameData(GAME.this).getDebt();
                        if (GAME.getGameData(GAME.this).getMoney() < min) {
                            min = GAME.getGameData(GAME.this).getMoney();
                        }
                        GameDialogs.dialogType = 1006;
                        GameDialogs.showValueDialog(GAME.this, min, 0);
                    } else {
                        GAME.setStage(GAME.this, 2131493272);
                    }
                }
            }
        });

        ImageButton plusButton3 = (ImageButton) findViewById(2131230835);
        // Dismisses one cavalry unit, refused when there is none.
        plusButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).cavalry == 0) {
                    GAME.setStage(GAME.this, 2131493266);
                } else {
                    // The refund is costA less 400, so with costA 1000 the player gets 600 back.
                    // Sales leave newBuildings unchanged.
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costA - 400);
                    GAME.getGameData(GAME.this).cavalry--;
                    GAME.showMessage(GAME.this,
                            getString(2131493333) + " "
                            + String.valueOf((getProgress(GAME.this).costs.costA - 400)));
                    startGame(GAME.this);
                }
            }
        });
        ImageButton plusButton = (ImageButton) findViewById(2131230833);
        // Buys one cavalry unit.
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // Money is tested before the limit, so a player short of both sees the money
                // message. A purchase may not leave money below the minimum balance.
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costA < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (GAME.getGameData(GAME.this).cavalry + 1 > GAME.getGameData(GAME.this).getMaxCavalry()) {
                    GAME.setStage(GAME.this, 2131493224);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costA);
                    GAME.getGameData(GAME.this).cavalry++;
                    // Each purchased unit adds one to newBuildings, which refreshView passes to
                    // progress.events.updateTrade at step 4.
                    GAME.getGameData(GAME.this).newBuildings++;
                    GAME.showMessage(GAME.this,
                            getString(2131492928) + " "
                            + String.valueOf(getProgress(GAME.this).costs.costA));
                    startGame(GAME.this);
                }
            }
        });
        ImageButton plusButton2 = (ImageButton) findViewById(2131230834);
        // Buys five cavalry units at once.
        plusButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // Five units cost five times costA, and the new count may reach but not exceed
                // getMaxCavalry. With 17 of 20, one more unit is allowed but five are not.
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costA * 5 < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (GAME.getGameData(GAME.this).cavalry + 5 > GAME.getGameData(GAME.this).getMaxCavalry()) {
                    GAME.setStage(GAME.this, 2131493224);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costA * 5);
                    GAME.getGameData(GAME.this).cavalry += 5;
                    GAME.getGameData(GAME.this).newBuildings += 5;
                    GAME.showMessage(GAME.this,
                            getString(2131492929) + " "
                            + String.valueOf(getProgress(GAME.this).costs.costA * 5));
                    startGame(GAME.this);
                }
            }
        });

        ImageButton plusButton6 = (ImageButton) findViewById(2131230858);
        // Dismisses one musketeer, refunding costB less 200; with costB 500 that is 300.
        plusButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).musketeers == 0) {
                    GAME.setStage(GAME.this, 2131493267);
                } else {
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costB - 200);
                    GAME.getGameData(GAME.this).musketeers--;
                    GAME.showMessage(GAME.this,
                            getString(2131493335) + " "
                            + String.valueOf((getProgress(GAME.this).costs.costB - 200)));
                    startGame(GAME.this);
                }
            }
        });
        ImageButton plusButton5 = (ImageButton) findViewById(2131230856);
        // Buys one musketeer. The rules match cavalry, using costB and getMaxMusketeers.
        plusButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costB < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (GAME.getGameData(GAME.this).musketeers + 1 > GAME.getGameData(GAME.this).getMaxMusketeers()) {
                    GAME.setStage(GAME.this, 2131493224);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costB);
                    GAME.getGameData(GAME.this).musketeers++;
                    GAME.getGameData(GAME.this).newBuildings++;
                    GAME.showMessage(GAME.this,
                            getString(2131492932) + " "
                            + String.valueOf(getProgress(GAME.this).costs.costB));
                    startGame(GAME.this);
                }
            }
        });
        ImageButton plusButton4 = (ImageButton) findViewById(2131230857);
        // Buys five musketeers for five times costB, within getMaxMusketeers.
        plusButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costB * 5 < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (GAME.getGameData(GAME.this).musketeers + 5 > GAME.getGameData(GAME.this).getMaxMusketeers()) {
                    GAME.setStage(GAME.this, 2131493224);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costB * 5);
                    GAME.getGameData(GAME.this).musketeers += 5;
                    GAME.getGameData(GAME.this).newBuildings += 5;
                    GAME.showMessage(GAME.this,
                            getString(2131492933) + " "
                            + String.valueOf((getProgress(GAME.this).costs.costB * 5)));
                    startGame(GAME.this);
                }
            }
        });

        ImageButton plusButton9 = (ImageButton) findViewById(2131230816);
        // Dismisses one guard, refunding costC less 20.
        plusButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).guards == 0) {
                    GAME.setStage(GAME.this, 2131493265);
                } else {
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costC - 20);
                    GAME.getGameData(GAME.this).guards--;
                    GAME.showMessage(GAME.this,
                            getString(2131493331) + " "
                            + String.valueOf((getProgress(GAME.this).costs.costC - 20)));
                    startGame(GAME.this);
                }
            }
        });
        ImageButton plusButton8 = (ImageButton) findViewById(2131230814);
        // Buys one guard, using costC and getMaxGuards.
        plusButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costC < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (GAME.getGameData(GAME.this).guards + 1 > GAME.getGameData(GAME.this).getMaxGuards()) {
                    GAME.setStage(GAME.this, 2131493224);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costC);
                    GAME.getGameData(GAME.this).guards++;
                    // newBuildings grows only when the new guard count is a multiple of 10, so
                    // going from 9 to 10 counts once and 10 to 11 does not.
                    if (GAME.getGameData(GAME.this).guards % 10 == 0) {
                        GAME.getGameData(GAME.this).newBuildings++;
                    }
                    GAME.showMessage(GAME.this,
                            getString(2131492925) + " "
                            + String.valueOf(getProgress(GAME.this).costs.costC));
                    startGame(GAME.this);
                }
            }
        });
        ImageButton plusButton7 = (ImageButton) findViewById(2131230815);
        // Buys five guards for five times costC.
        plusButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costC * 5 < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (GAME.getGameData(GAME.this).guards + 5 > GAME.getGameData(GAME.this).getMaxGuards()) {
                    GAME.setStage(GAME.this, 2131493224);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costC * 5);
                    GAME.getGameData(GAME.this).guards += 5;
                    // Only the final count is tested. 5 plus 5 lands on 10 and counts once, while
                    // 7 plus 5 lands on 12 and counts nothing although it passes 10.
                    if (GAME.getGameData(GAME.this).guards % 10 == 0) {
                        GAME.getGameData(GAME.this).newBuildings++;
                    }
                    GAME.showMessage(GAME.this,
                            getString(2131492926) + " "
                            + String.valueOf((getProgress(GAME.this).costs.costC * 5)));
                    startGame(GAME.this);
                }
            }
        });

        ImageButton plusButton13 = (ImageButton) findViewById(2131230894);
        // Lowers strength by one, refunding costD less 10.
        plusButton13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).strength == 0) {
                    GAME.setStage(GAME.this, 2131493270);
                } else {
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costD - 10);
                    GAME.getGameData(GAME.this).strength--;
                    GAME.showMessage(GAME.this,
                            getString(2131493336) + " "
                            + String.valueOf((getProgress(GAME.this).costs.costD - 10)));
                    startGame(GAME.this);
                }
            }
        });

        ImageButton plusButton12 = (ImageButton) findViewById(2131230892);
        // Raises strength by one for costD. It has its own limit message, and strength purchases
        // leave newBuildings unchanged.
        plusButton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costD < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (GAME.getGameData(GAME.this).strength + 1 > GAME.getGameData(GAME.this).getMaxStrength()) {
                    // Shown when strength would pass getMaxStrength.
                    GAME.setStage(GAME.this, 2131493227);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costD);
                    GAME.getGameData(GAME.this).strength++;
                    GAME.showMessage(GAME.this,
                            getString(2131492934) + " "
                            + String.valueOf(getProgress(GAME.this).costs.costD));
                    startGame(GAME.this);
                }
            }
        });

        ImageButton plusButton11 = (ImageButton) findViewById(2131230893);
        // Raises strength by five for five times costD, within getMaxStrength.
        plusButton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costD * 5 < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (GAME.getGameData(GAME.this).strength + 5 > GAME.getGameData(GAME.this).getMaxStrength()) {
                    GAME.setStage(GAME.this, 2131493227);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costD * 5);
                    GAME.getGameData(GAME.this).strength += 5;
                    GAME.showMessage(GAME.this,
                            getString(2131492935) + " "
                            + String.valueOf((getProgress(GAME.this).costs.costD * 5)));
                    startGame(GAME.this);
                }
            }
        });

        ImageButton mPlusButton = (ImageButton) findViewById(2131230819);
        // Lowers generationPool by one, refunding costE less 4.
        mPlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).generationPool == 0) {
                    GAME.setStage(GAME.this, 2131493264);
                } else {
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costE - 4);
                    GAME.getGameData(GAME.this).generationPool--;
                    GAME.showMessage(GAME.this,
                            getString(2131493330) + " "
                            + String.valueOf((getProgress(GAME.this).costs.costE - 4)));
                    startGame(GAME.this);
                }
            }
        });

        ImageButton mPlusButton2 = (ImageButton) findViewById(2131230817);
        // Raises generationPool by one for costE, within getMaxGeneration; no newBuildings count.
        mPlusButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costE < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (GAME.getGameData(GAME.this).generationPool + 1 > GAME.getGameData(GAME.this).getMaxGeneration()) {
                    GAME.setStage(GAME.this, 2131493225);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costE);
                    GAME.getGameData(GAME.this).generationPool++;
                    GAME.showMessage(GAME.this,
                            getString(2131492923) + " "
                            + String.valueOf(getProgress(GAME.this).costs.costE));
                    startGame(GAME.this);
                }
            }
        });

        ImageButton mPlusButton3 = (ImageButton) findViewById(2131230818);
        // Raises generationPool by five for five times costE.
        mPlusButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costE * 5 < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (GAME.getGameData(GAME.this).generationPool + 5 > GAME.getGameData(GAME.this).getMaxGeneration()) {
                    GAME.setStage(GAME.this, 2131493225);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costE * 5);
                    GAME.getGameData(GAME.this).generationPool += 5;
                    GAME.showMessage(GAME.this,
                            getString(2131492924) + " "
                            + String.valueOf((getProgress(GAME.this).costs.costE * 5)));
                    startGame(GAME.this);
                }
            }
        });

        ImageButton sopPlus1 = (ImageButton) findViewById(2131230862);
        // Lowers kmSupply by 5 unless it is exactly 70, so from 100 it stops at 70 after six
        // presses. The toast shows the value whether or not it changed.
        sopPlus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).kmSupply != 70) {
                    GAME.getGameData(GAME.this).kmSupply -= 5;
                    startGame(GAME.this);
                }
                GAME.showMessage(GAME.this,
                        getString(2131493062) + " " + GAME.getGameData(GAME.this).kmSupply + "% " + getString(2131493430) + " " + getString(2131493079));
            }
        });

        ImageButton sopPlus2 = (ImageButton) findViewById(2131230863);
        // The same rule for mpSupply, stopping at 70.
        sopPlus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).mpSupply != 70) {
                    GAME.getGameData(GAME.this).mpSupply -= 5;
                    startGame(GAME.this);
                }
                GAME.showMessage(GAME.this,
                        getString(2131493062) + " " + GAME.getGameData(GAME.this).mpSupply + "% " + getString(2131493430) + " " + getString(2131493216));
            }
        });

        ImageButton sopMinus1 = (ImageButton) findViewById(2131230859);
        // Raises kmSupply by 5 unless it is exactly 100, the top of the 70 to 100 range the two
        // buttons keep.
        sopMinus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).kmSupply != 100) {
                    GAME.getGameData(GAME.this).kmSupply += 5;
                    startGame(GAME.this);
                }
                GAME.showMessage(GAME.this,
                        getString(2131493062) + " " + GAME.getGameData(GAME.this).kmSupply + "% " + getString(2131493430) + " " + getString(2131493079));
            }
        });

        ImageButton sopMinus2 = (ImageButton) findViewById(2131230860);
        // Raises mpSupply by 5 unless it is exactly 100.
        sopMinus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).mpSupply != 100) {
                    GAME.getGameData(GAME.this).mpSupply += 5;
                    startGame(GAME.this);
                }
                GAME.showMessage(GAME.this,
                        getString(2131493062) + " " + GAME.getGameData(GAME.this).mpSupply + "% " + getString(2131493430) + " " + getString(2131493216));
            }
        });

        ImageButton taxPlus = (ImageButton) findViewById(2131230864);
        // salePrice stays between 4 and 8. This button lowers it and refuses at 4 or below.
        taxPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).salePrice <= 4) {
                    GAME.setStage(GAME.this, 2131493277);
                } else {
                    GAME.getGameData(GAME.this).salePrice--;
                    startGame(GAME.this);
                }
            }
        });

        ImageButton taxMinus = (ImageButton) findViewById(2131230861);
        // This button raises salePrice and refuses at 8 or above.
        taxMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).salePrice >= 8) {
                    GAME.setStage(GAME.this, 2131493277);
                } else {
                    GAME.getGameData(GAME.this).salePrice++;
                    startGame(GAME.this);
                }
            }
        });


        TextView lPlusLabel = (TextView) findViewById(2131231130);
        // The first facility label shows the player's own land name with gameState.facility1.
        lPlusLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                GAME.showMessage(GAME.this, GAME.getGameData(GAME.this).getOwnLandName() + " " + getString(2131493158) + " "
                                + GAME.getGameData(GAME.this).facility1 + " " + getString(2131493294) + " "
                                + getString(2131493109));
            }
        });
        TextView lPlusLabel2 = (TextView) findViewById(2131231132);
        // The other three labels name a neighbour's land from battle and show a battle count, not
        // a gameState count.
        lPlusLabel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                GAME.showMessage(GAME.this, GAME.getLevelStore(GAME.this).getLand(GAME.getLevelStore(GAME.this).playerLand1) + " " + getString(2131493158) + " "
                                + GAME.getLevelStore(GAME.this).playerAnl2Item1 + " " + getString(2131493294) + " "
                                + getString(2131493109));
            }
        });
        TextView lPlusLabel3 = (TextView) findViewById(2131231134);
        // Second neighbour, with its third-facility count from battle.
        lPlusLabel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                GAME.showMessage(GAME.this, GAME.getLevelStore(GAME.this).getLand(GAME.getLevelStore(GAME.this).playerLand2) + " " + getString(2131493158) + " "
                                + GAME.getLevelStore(GAME.this).playerAnl3Item2 + " " + getString(2131493294) + " "
                                + getString(2131493109));
            }
        });

        TextView lPlusLabel4 = (TextView) findViewById(2131231136);
        // Third neighbour, with its fourth-facility count from battle.
        lPlusLabel4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                GAME.showMessage(GAME.this, GAME.getLevelStore(GAME.this).getLand(GAME.getLevelStore(GAME.this).playerLand3) + " " + getString(2131493158) + " "
                                + GAME.getLevelStore(GAME.this).playerAnl4Item3 + " " + getString(2131493294) + " "
                                + getString(2131493109));
            }
        });

        TextView kapPlusLabel = (TextView) findViewById(2131231139);
        // These two labels show fixed texts only.
        kapPlusLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                GAME.showMessage(GAME.this, getString(2131492911));
            }
        });

        TextView mPlusLabel2 = (TextView) findViewById(2131231138);
        mPlusLabel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                GAME.showMessage(GAME.this, getString(2131492912));
            }
        });

        /*-----------Kaufen u. Verkaufen von Anlagen-----------------*/
        ImageButton anlPlus1 = (ImageButton) findViewById(2131230782);
        // Sells five of facility 1 for five times costT, the full buying price; unlike troop sales
        // there is no deduction. Fewer than 5 are refused.
        anlPlus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).facility1 < 5) {
                    GAME.setStage(GAME.this, 2131493261);
                } else {
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costT() * 5);
                    GAME.getGameData(GAME.this).facility1 -= 5;
                    GAME.showMessage(GAME.this,
                            getString(2131493328) + " (" + String.valueOf((getProgress(GAME.this).costs.costT() * 5) + " " + getString(2131493368) + ")"));
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anlMinus1 = (ImageButton) findViewById(2131230781);
        // Sells one of facility 1 at the full costT; refused at 0.
        anlMinus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).facility1 == 0) {
                    GAME.setStage(GAME.this, 2131493261);
                } else {
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costT());
                    GAME.getGameData(GAME.this).facility1--;
                    GAME.showMessage(GAME.this,
                            getString(2131493329) + " (" + String.valueOf(getProgress(GAME.this).costs.costT()) + " " + getString(2131493368) + ")");
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anlPlus2 = (ImageButton) findViewById(2131230779);
        // Buys one of facility 1. Money is tested first, then the room battle.getRemainingAnl1
        // reports for the current count, which must be at least 1.
        anlPlus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costT() < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (1 > GAME.getLevelStore(GAME.this).getRemainingAnl1(GAME.getGameData(GAME.this).facility1)) {
                    GAME.setStage(GAME.this, 2131493223);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costT());
                    GAME.getGameData(GAME.this).facility1++;
                    GAME.showMessage(GAME.this,
                            getString(2131492919) + " (" + String.valueOf(getProgress(GAME.this).costs.costT()) + " " + getString(2131493368) + ")");
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anlPlus3 = (ImageButton) findViewById(2131230780);
        // Buys five of facility 1, which needs money for five and room of at least 5.
        anlPlus3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costT() * 5 < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (5 > GAME.getLevelStore(GAME.this).getRemainingAnl1(GAME.getGameData(GAME.this).facility1)) {
                    // Shown when the room left is below the amount asked for.
                    GAME.setStage(GAME.this, 2131493223);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costT() * 5);
                    GAME.getGameData(GAME.this).facility1 += 5;
                    GAME.showMessage(GAME.this,
                            getString(2131492920) + " (" + String.valueOf((getProgress(GAME.this).costs.costT() * 5) + " " + getString(2131493368) + ")"));
                    startGame(GAME.this);
                }
            }
        });

        ImageButton anl2Plus1 = (ImageButton) findViewById(2131230786);
        // Facility 2 uses the same four handlers, with costU and battle.getRemainingAnl2; this one
        // sells five.
        anl2Plus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).facility2 < 5) {
                    GAME.setStage(GAME.this, 2131493261);
                } else {
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costU() * 5);
                    GAME.getGameData(GAME.this).facility2 -= 5;
                    GAME.showMessage(GAME.this,
                            getString(2131493328) + " (" + String.valueOf((getProgress(GAME.this).costs.costU() * 5) + " " + getString(2131493368) + ")"));
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anl2Minus1 = (ImageButton) findViewById(2131230785);
        // Sells one of facility 2 at the full costU.
        anl2Minus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).facility2 == 0) {
                    GAME.setStage(GAME.this, 2131493261);
                } else {
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costU());
                    GAME.getGameData(GAME.this).facility2--;
                    GAME.showMessage(GAME.this,
                            getString(2131493329) + " (" + String.valueOf(getProgress(GAME.this).costs.costU()) + " " + getString(2131493368) + ")");
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anl2Plus2 = (ImageButton) findViewById(2131230783);
        // Buys one of facility 2 when money and room allow.
        anl2Plus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costU() < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (1 > GAME.getLevelStore(GAME.this).getRemainingAnl2(GAME.getGameData(GAME.this).facility2)) {
                    GAME.setStage(GAME.this, 2131493223);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costU());
                    GAME.getGameData(GAME.this).facility2++;
                    GAME.showMessage(GAME.this,
                            getString(2131492919) + " (" + String.valueOf(getProgress(GAME.this).costs.costU()) + " " + getString(2131493368) + ")");
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anl2Plus3 = (ImageButton) findViewById(2131230784);
        // Buys five of facility 2.
        anl2Plus3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costU() * 5 < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (5 > GAME.getLevelStore(GAME.this).getRemainingAnl2(GAME.getGameData(GAME.this).facility2)) {
                    GAME.setStage(GAME.this, 2131493223);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costU() * 5);
                    GAME.getGameData(GAME.this).facility2 += 5;
                    GAME.showMessage(GAME.this,
                            getString(2131492920) + " (" + String.valueOf((getProgress(GAME.this).costs.costU() * 5) + " " + getString(2131493368) + ")"));
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anl3Plus1 = (ImageButton) findViewById(2131230790);
        // Facility 3 follows the same rules with costV and getRemainingAnl3; this one sells five.
        anl3Plus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).facility3 < 5) {
                    GAME.setStage(GAME.this, 2131493261);
                } else {
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costV() * 5);
                    GAME.getGameData(GAME.this).facility3 -= 5;
                    GAME.showMessage(GAME.this,
                            getString(2131493328) + " (" + String.valueOf((getProgress(GAME.this).costs.costV() * 5) + " " + getString(2131493368) + ")"));
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anl3Minus1 = (ImageButton) findViewById(2131230789);
        // Sells one of facility 3 at the full costV.
        anl3Minus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).facility3 == 0) {
                    GAME.setStage(GAME.this, 2131493261);
                } else {
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costV());
                    GAME.getGameData(GAME.this).facility3--;
                    GAME.showMessage(GAME.this,
                            getString(2131493329) + " (" + String.valueOf(getProgress(GAME.this).costs.costV()) + " " + getString(2131493368) + ")");
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anl3Plus2 = (ImageButton) findViewById(2131230787);
        // Buys one of facility 3.
        anl3Plus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costV() < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (1 > GAME.getLevelStore(GAME.this).getRemainingAnl3(GAME.getGameData(GAME.this).facility3)) {
                    GAME.setStage(GAME.this, 2131493223);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costV());
                    GAME.getGameData(GAME.this).facility3++;
                    GAME.showMessage(GAME.this,
                            getString(2131492919) + " (" + String.valueOf(getProgress(GAME.this).costs.costV()) + " " + getString(2131493368) + ")");
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anl3Plus3 = (ImageButton) findViewById(2131230788);
        // Buys five of facility 3.
        anl3Plus3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costV() * 5 < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (5 > GAME.getLevelStore(GAME.this).getRemainingAnl3(GAME.getGameData(GAME.this).facility3)) {
                    GAME.setStage(GAME.this, 2131493223);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costV() * 5);
                    GAME.getGameData(GAME.this).facility3 += 5;
                    GAME.showMessage(GAME.this,
                            getString(2131492920) + " (" + String.valueOf((getProgress(GAME.this).costs.costV() * 5) + " " + getString(2131493368) + ")"));
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anl4Plus1 = (ImageButton) findViewById(2131230794);
        // Facility 4 follows the same rules with costW and getRemainingAnl4; this one sells five.
        anl4Plus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).facility4 < 5) {
                    GAME.setStage(GAME.this, 2131493261);
                } else {
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costW() * 5);
                    GAME.getGameData(GAME.this).facility4 -= 5;
                    GAME.showMessage(GAME.this,
                            getString(2131493328) + " (" + String.valueOf((getProgress(GAME.this).costs.costW() * 5) + " " + getString(2131493368) + ")"));
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anl4Minus1 = (ImageButton) findViewById(2131230793);
        // Sells one of facility 4 at the full costW.
        anl4Minus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).facility4 == 0) {
                    GAME.setStage(GAME.this, 2131493261);
                } else {
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costW());
                    GAME.getGameData(GAME.this).facility4--;
                    GAME.showMessage(GAME.this,
                            getString(2131493329) + " (" + String.valueOf(getProgress(GAME.this).costs.costW()) + " " + getString(2131493368) + ")");
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anl4Plus2 = (ImageButton) findViewById(2131230791);
        // Buys one of facility 4.
        anl4Plus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costW() < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (1 > GAME.getLevelStore(GAME.this).getRemainingAnl4(GAME.getGameData(GAME.this).facility4)) {
                    GAME.setStage(GAME.this, 2131493223);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costW());
                    GAME.getGameData(GAME.this).facility4++;
                    GAME.showMessage(GAME.this,
                            getString(2131492919) + " (" + String.valueOf(getProgress(GAME.this).costs.costW()) + " " + getString(2131493368) + ")");
                    startGame(GAME.this);

                }
            }
        });
        ImageButton anl4Plus3 = (ImageButton) findViewById(2131230792);
        // Buys five of facility 4.
        anl4Plus3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costW() * 5 < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (5 > GAME.getLevelStore(GAME.this).getRemainingAnl4(GAME.getGameData(GAME.this).facility4)) {
                    GAME.setStage(GAME.this, 2131493223);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costW() * 5);
                    GAME.getGameData(GAME.this).facility4 += 5;
                    GAME.showMessage(GAME.this,
                            getString(2131492920) + " (" + String.valueOf((getProgress(GAME.this).costs.costW() * 5) + " " + getString(2131493368) + ")"));
                    startGame(GAME.this);

                }
            }
        });
        ImageButton taxLeft = (ImageButton) findViewById(2131230890);
        // taxRate stays between 0 and 100. This button refuses below 1 and its partner refuses
        // above 99, so each press moves one step inside the range.
        taxLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).taxRate < 1) {
                    GAME.setStage(GAME.this, 2131493277);
                } else {
                    GAME.getGameData(GAME.this).taxRate--;
                    startGame(GAME.this);
                }
            }
        });
        ImageButton taxRight = (ImageButton) findViewById(2131230889);
        // Raises taxRate by one; from 100 it is refused.
        taxRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).taxRate > 99) {
                    GAME.setStage(GAME.this, 2131493277);
                } else {
                    GAME.getGameData(GAME.this).taxRate++;
                    startGame(GAME.this);
                }
            }
        });
        ImageButton zollLeft = (ImageButton) findViewById(2131230900);
        // customsDuty follows the same 0 to 100 rule as taxRate.
        zollLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).customsDuty < 1) {
                    GAME.setStage(GAME.this, 2131493277);
                } else {
                    GAME.getGameData(GAME.this).customsDuty--;
                    startGame(GAME.this);
                }
            }
        });
        ImageButton zollRight = (ImageButton) findViewById(2131230899);
        // Raises customsDuty by one up to 100.
        zollRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).customsDuty > 99) {
                    GAME.setStage(GAME.this, 2131493277);
                } else {
                    GAME.getGameData(GAME.this).customsDuty++;
                    startGame(GAME.this);
                }
            }
        });
        ImageButton bonusMinus = (ImageButton) findViewById(2131230827);
        // justice stays between 1 and 5. This button refuses at exactly 1, and the plus button
        // refuses above 4.
        bonusMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).justice == 1) {
                    GAME.setStage(GAME.this, 2131493277);
                } else {
                    GAME.getGameData(GAME.this).justice--;
                    startGame(GAME.this);
                }
            }
        });

        ImageButton bonusPlus = (ImageButton) findViewById(2131230826);
        // Raises justice by one up to 5.
        bonusPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).justice > 4) {
                    GAME.setStage(GAME.this, 2131493277);
                } else {
                    GAME.getGameData(GAME.this).justice++;
                    startGame(GAME.this);
                }
            }
        });
        Button pressFarm = (Button) findViewById(2131230853);
        // The first of three pressure actions. Each passes its kind and price to buyMood and is
        // closed from a certain rank on.
        pressFarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // This action closes only at rank 10.
                if (GAME.getGameData(GAME.this).getRank() == 10) {
                    GAME.setStage(GAME.this, 2131492952);
                } else if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.rateA < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else {
                    // Each pressure action is refused while moodBought is set. The rank and money
                    // checks come first, so their messages take precedence.
                    if (GAME.getGameData(GAME.this).moodBought) {
                        GAME.setStage(GAME.this, 2131492881);
                    } else {
                        // buyMood receives kind 1 and the price rateA from progress.costs.
                        GAME.getGameData(GAME.this).buyMood(1, getProgress(GAME.this).costs.rateA);
                        GAME.showMessage(GAME.this, getString(2131493245));
                    }
                }
                // startGame runs whichever branch was taken, so the stage is redrawn even after a
                // refusal.
                startGame(GAME.this);

            }
        });
        Button pressWood = (Button) findViewById(2131230854);
        pressWood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // The wood pressure button is closed from rank 9 upward and uses rateB.
                if (GAME.getGameData(GAME.this).getRank() >= 9) {
                    GAME.setStage(GAME.this, 2131492951);
                } else if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.rateB < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else {
                    if (GAME.getGameData(GAME.this).moodBought) {
                        GAME.setStage(GAME.this, 2131492881);
                    } else {
                        GAME.getGameData(GAME.this).buyMood(2, getProgress(GAME.this).costs.rateB);
                        GAME.showMessage(GAME.this, getString(2131493246));
                    }
                }
                startGame(GAME.this);
            }
        });
        Button pressKap = (Button) findViewById(2131230855);
        pressKap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // The third pressure button is closed from rank 8 upward and uses rateC.
                if (GAME.getGameData(GAME.this).getRank() >= 8) {
                    GAME.setStage(GAME.this, 2131492951);
                } else if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.rateC < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else {
                    if (GAME.getGameData(GAME.this).moodBought) {
                        GAME.setStage(GAME.this, 2131492881);
                    } else {
                        GAME.getGameData(GAME.this).buyMood(3, getProgress(GAME.this).costs.rateC);
                        GAME.showMessage(GAME.this, getString(2131493247));
                    }
                }
                startGame(GAME.this);

            }
        });

        TextView helpBuy = (TextView) findViewById(2131231259);
        // The label shows the fixed text with this id.
        helpBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                GAME.setStage(GAME.this, 2131492993);
            }
        });

        ImageButton buy = (ImageButton) findViewById(2131230891);
        // Opens the three purchase rows and closes the three sale rows. It is refused above rank 9
        // or with negative money; the next stage-5 redraw closes both groups again.
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getRank() > 9) {
                    GAME.setStage(GAME.this, 2131492952);
                } else if (GAME.getGameData(GAME.this).getMoney() < 0) {
                    GAME.setStage(GAME.this, 2131493272);
                } else {
                    ((TableRow) findViewById(2131231088)).setVisibility(View.VISIBLE);
                    ((TableRow) findViewById(2131231089)).setVisibility(View.VISIBLE);
                    ((TableRow) findViewById(2131231090)).setVisibility(View.VISIBLE);

                    ((TableRow) findViewById(2131231085)).setVisibility(View.GONE);
                    ((TableRow) findViewById(2131231086)).setVisibility(View.GONE);
                    ((TableRow) findViewById(2131231087)).setVisibility(View.GONE);
                }
            }
        });

        Button buyS = (Button) findViewById(2131230847);
        // Invests part of the money. Only negative money is refused, so at 0 the call is made with
        // 0.
        buyS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() < 0) {
                    GAME.setStage(GAME.this, 2131493272);
                } else {
                    // A twentieth: money 1200 invests 60.
                    GAME.getGameData(GAME.this).invest(GAME.getGameData(GAME.this).getMoney() / 20);
                }
                startGame(GAME.this);
            }
        });
        Button buyM = (Button) findViewById(2131230848);
        buyM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() < 0) {
                    GAME.setStage(GAME.this, 2131493272);
                } else {
                    // A tenth: money 1200 invests 120.
                    GAME.getGameData(GAME.this).invest(GAME.getGameData(GAME.this).getMoney() / 10);
                }
                startGame(GAME.this);
            }
        });
        Button buyL = (Button) findViewById(2131230849);
        buyL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() < 0) {
                    GAME.setStage(GAME.this, 2131493272);
                } else {
                    // A sixth: money 1200 invests 200.
                    GAME.getGameData(GAME.this).invest(GAME.getGameData(GAME.this).getMoney() / 6);
                }
                startGame(GAME.this);

            }
        });
        Button buyXL = (Button) findViewById(2131230850);
        buyXL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() < 0) {
                    GAME.setStage(GAME.this, 2131493272);
                } else {
                    // A quarter: money 1200 invests 300.
                    GAME.getGameData(GAME.this).invest(GAME.getGameData(GAME.this).getMoney() / 4);
                }
                startGame(GAME.this);
            }
        });
        Button buyXXL = (Button) findViewById(2131230851);
        buyXXL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() < 0) {
                    GAME.setStage(GAME.this, 2131493272);
                } else {
                    // A half: money 1200 invests 600.
                    GAME.getGameData(GAME.this).invest(GAME.getGameData(GAME.this).getMoney() / 2);
                }
                startGame(GAME.this);

            }
        });
        Button buyMax = (Button) findViewById(2131230852);
        buyMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() < 0) {
                    GAME.setStage(GAME.this, 2131493272);
                } else {
                    // All of the money is invested.
                    GAME.getGameData(GAME.this).invest(GAME.getGameData(GAME.this).getMoney());
                }
                startGame(GAME.this);
            }
        });

        ImageButton sell = (ImageButton) findViewById(2131230883);
        // Opens the sale rows and closes the purchase rows. Unlike the buy button there is no rank
        // test.
        sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() < 0) {
                    GAME.setStage(GAME.this, 2131493272);
                } else {
                    ((TableRow) findViewById(2131231085)).setVisibility(View.VISIBLE);
                    ((TableRow) findViewById(2131231086)).setVisibility(View.VISIBLE);
                    ((TableRow) findViewById(2131231087)).setVisibility(View.VISIBLE);

                    ((TableRow) findViewById(2131231088)).setVisibility(View.GONE);
                    ((TableRow) findViewById(2131231089)).setVisibility(View.GONE);
                    ((TableRow) findViewById(2131231090)).setVisibility(View.GONE);
                }
            }
        });

        TextView helpHouse = (TextView) findViewById(2131231267);
        // The message depends on the treaty with the first neighbour. Both versions name that
        // neighbour's land and add its two battle counts, playerSold1 and playerReit1.
        helpHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).hasTreaty1()) {
                    GAME.showMessage(GAME.this, getString(2131493387) + " "
                            + GAME.getLevelStore(GAME.this).getLand(GAME.getLevelStore(GAME.this).playerLand1) + "."
                            + "\n" + getString(2131493386) + " "
                            + (GAME.getLevelStore(GAME.this).playerSold1 + GAME.getLevelStore(GAME.this).playerReit1)
                    );
                } else {
                    GAME.showMessage(GAME.this, getString(2131493385) + " "
                            + GAME.getLevelStore(GAME.this).getLand(
                                    GAME.getLevelStore(GAME.this).playerLand1) + "." + "\n"
                            + getString(2131493386) + " "
                            + (GAME.getLevelStore(GAME.this).playerSold1 + GAME.getLevelStore(GAME.this).playerReit1)
                    );
                }
            }
        });
        TextView helpHouse2 = (TextView) findViewById(2131231268);
        // The same message for the second neighbour, using hasTreaty2 and its counts.
        helpHouse2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);

                if (GAME.getGameData(GAME.this).hasTreaty2()) {
                    GAME.showMessage(GAME.this, getString(2131493387) + " "
                            + GAME.getLevelStore(GAME.this).getLand(GAME.getLevelStore(GAME.this).playerLand2) + "."
                            + "\n" + getString(2131493386) + " "
                            + (GAME.getLevelStore(GAME.this).playerSold2 + GAME.getLevelStore(GAME.this).playerReit2)
                    );
                } else {
                    GAME.showMessage(GAME.this, getString(2131493385) + " "
                            + GAME.getLevelStore(GAME.this).getLand(GAME.getLevelStore(GAME.this).playerLand2) + "."
                            + "\n" + getString(2131493386) + " "
                            + (GAME.getLevelStore(GAME.this).playerSold2 + GAME.getLevelStore(GAME.this).playerReit2)
                    );
                }
            }
        });
        TextView helpHouse3 = (TextView) findViewById(2131231269);
        // The same message for the third neighbour, using hasTreaty3 and its counts.
        helpHouse3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);

                if (GAME.getGameData(GAME.this).hasTreaty3()) {
                    GAME.showMessage(GAME.this, getString(2131493387)
                            + " "
                            + GAME.getLevelStore(GAME.this).getLand(GAME.getLevelStore(GAME.this).playerLand3) + "."
                            + "\n" + getString(2131493386) + " "
                            + (GAME.getLevelStore(GAME.this).playerSold3 + GAME.getLevelStore(GAME.this).playerReit3)
                    );
                } else {
                    GAME.showMessage(GAME.this, getString(2131493385) + " "
                            + GAME.getLevelStore(GAME.this).getLand(
                                    GAME.getLevelStore(GAME.this).playerLand3) + "." + "\n"
                            + getString(2131493386) + " "
                            + (GAME.getLevelStore(GAME.this).playerSold3 + GAME.getLevelStore(GAME.this).playerReit3)
                    );
                }
            }
        });
        TextView helpMoney1 = (TextView) findViewById(2131231213);
        // These two labels show fixed texts.
        helpMoney1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                GAME.showMessage(GAME.this, getString(2131493235));
            }
        });
        TextView helpMoney2 = (TextView) findViewById(2131231248);
        helpMoney2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                GAME.showMessage(GAME.this, getString(2131493236));
            }
        });
        TextView helpMoney3 = (TextView) findViewById(2131231255);
        // Both of these labels show the same text with gameState.getArmyLimit.
        helpMoney3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                GAME.showMessage(GAME.this, getString(2131493221) + " "
                        + getString(2131493220) + " " + GAME.getGameData(GAME.this).getArmyLimit()
                        + " " + getString(2131493222) + " "
                        + getString(2131493305));
            }
        });
        TextView helpMoney4 = (TextView) findViewById(2131231251);
        helpMoney4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                GAME.showMessage(GAME.this, getString(2131493221) + " "
                        + getString(2131493220) + " " + GAME.getGameData(GAME.this).getArmyLimit()
                        + " " + getString(2131493222) + " "
                        + getString(2131493305));
            }
        });
        ImageButton plusSharePlus = (ImageButton) findViewById(2131230896);
        // Lowers ministry.weariness for costL, as long as money stays at or above the minimum.
        plusSharePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // A sale is allowed only while weariness is at least 1, so one 1f step cannot take it
                // below 0.
                if (GAME.getGameData(GAME.this).ministry.weariness < 1) {
                    GAME.showMessage(GAME.this,
                            getString(2131493238));
                } else if ((GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costL) < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.showMessage(GAME.this,
                            getString(2131493230));
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costL);
                    GAME.getGameData(GAME.this).ministry.weariness -= 1f;
                    GAME.showMessage(GAME.this,
                            getString(2131493231) + " "
                            + getProgress(GAME.this).costs.costL + " "
                            + getString(2131493368));
                    startGame(GAME.this);

                }
            }
        });
        ImageButton plusShareMinus = (ImageButton) findViewById(2131230865);
        // Raises ministry.morale for costK, as long as money stays at or above the minimum.
        plusShareMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // A purchase is refused once morale exceeds 9, so from 9 or below one more step
                // reaches at most 10. The field is stepped by 1f, so it is a floating value.
                if (GAME.getGameData(GAME.this).ministry.morale > 9) {
                    GAME.showMessage(GAME.this,
                            getString(2131493234));
                } else if ((GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costK) < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.showMessage(GAME.this,
                            getString(2131493232));
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costK);
                    GAME.getGameData(GAME.this).ministry.morale += 1f;
                    GAME.showMessage(GAME.this,
                            getString(2131493233) + " "
                            + getProgress(GAME.this).costs.costK + " "
                            + getString(2131493368));
                    startGame(GAME.this);

                }
            }
        });
        ImageButton harborPlusLeft = (ImageButton) findViewById(2131230881);
        // Releases one ministry soldier and refunds the full costH.
        harborPlusLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).ministry.soldiers < 1) {
                    GAME.setStage(GAME.this, 2131493277);

                } else if ((GAME.getGameData(GAME.this).ministry.soldiers + GAME.getGameData(GAME.this).ministry.riders) == 1) {
                    // The last remaining unit of soldiers and riders together cannot go: 1 soldier
                    // with 0 riders is refused, 1 with 1 is allowed.
                    GAME.setStage(GAME.this, 2131493175);
                } else {
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costH);
                    GAME.getGameData(GAME.this).ministry.soldiers--;
                    startGame(GAME.this);

                }
            }
        });
        ImageButton harborPlusRight = (ImageButton) findViewById(2131230880);
        // Hires one soldier, which needs canBuildHarbor and money above the minimum after costH.
        harborPlusRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                if (!GAME.getGameData(GAME.this).canBuildHarbor()) {
                    GAME.showMessage(GAME.this,
                            getString(2131493214));
                } else if ((GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costH) < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.showMessage(GAME.this,
                            getString(2131493272));
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costH);
                    GAME.getGameData(GAME.this).ministry.soldiers++;
                    startGame(GAME.this);

                }
            }
        });
        ImageButton harborMinusLeft = (ImageButton) findViewById(2131230878);
        // Releases one rider for the full costP, with the same last-unit rule as soldiers.
        harborMinusLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).ministry.riders < 1) {
                    GAME.showMessage(GAME.this,
                            getString(2131493277));
                } else if ((GAME.getGameData(GAME.this).ministry.soldiers + GAME.getGameData(GAME.this).ministry.riders) == 1) {
                    GAME.showMessage(GAME.this,
                            getString(2131493174));
                } else {
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costP);
                    GAME.getGameData(GAME.this).ministry.riders--;
                    startGame(GAME.this);
                }
            }
        });
        ImageButton harborMinusRight = (ImageButton) findViewById(2131230877);
        // Hires one rider for costP, under the same canBuildHarbor test.
        harborMinusRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                if (!GAME.getGameData(GAME.this).canBuildHarbor()) {
                    GAME.showMessage(GAME.this,
                            getString(2131493214));
                } else if ((GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costP) < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.showMessage(GAME.this,
                            getString(2131493272));
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costP);
                    GAME.getGameData(GAME.this).ministry.riders++;
                    startGame(GAME.this);

                }
            }
        });

        TextView plantageHelpTea = (TextView) findViewById(2131231145);
        // The 15 in these texts matches the cap the two buttons below test.
        plantageHelpTea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                GAME.showMessage(GAME.this, getString(2131493220) + " 15 "
                        + getString(2131492868) + " "
                        + getString(2131493305)
                );
            }
        });
        TextView plantageHelpCoffee = (TextView) findViewById(2131231142);
        plantageHelpCoffee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                GAME.showMessage(GAME.this, getString(2131493220) + " 15 "
                        + getString(2131493006) + " "
                        + getString(2131493305)
                );
            }
        });

        ImageButton plantageTeaPlusLeft = (ImageButton) findViewById(2131230795);
        // Raises ministry.training by one for costO.
        plantageTeaPlusLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                if ((GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costO) < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.showMessage(GAME.this,
                            getString(2131493272));
                } else if (GAME.getGameData(GAME.this).ministry.training == 15) {
                    // Training is tested with == 15 and rises one step per press, so it stops at
                    // 15. Money is tested first.
                    GAME.showMessage(GAME.this,
                            getString(2131493019));
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costO);
                    GAME.getGameData(GAME.this).ministry.training++;
                    GAME.showMessage(GAME.this,
                            getString(2131493005) + " "
                            + getProgress(GAME.this).costs.costO + " "
                            + getString(2131493368));
                    startGame(GAME.this);
                }
            }
        });
        ImageButton plantageCoffeePlusRight = (ImageButton) findViewById(2131230796);
        // Raises ministry.equipment by one for costN, capped the same way at 15.
        plantageCoffeePlusRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                if ((GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costN) < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.showMessage(GAME.this,
                            getString(2131493272));
                } else if (GAME.getGameData(GAME.this).ministry.equipment == 15) {
                    GAME.showMessage(GAME.this,
                            getString(2131493018));
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costN);
                    GAME.getGameData(GAME.this).ministry.equipment++;
                    GAME.showMessage(GAME.this,
                            getString(2131492870) + " "
                            + getProgress(GAME.this).costs.costN + " "
                            + getString(2131493368));
                    startGame(GAME.this);
                }
            }
        });

        Button O_slot = (Button) findViewById(2131230811);
        // The three down buttons make peace on fronts 1, 2 and 3 through bindButton and
        // handleButtonTap.
        O_slot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                Button plotText = (Button) findViewById(2131231006);
                bindButton(GAME.this, plotText, 1);
            }
        });
        Button p_slot = (Button) findViewById(2131230812);
        // Peace on front 2.
        p_slot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                Button plotText = (Button) findViewById(2131231007);
                bindButton(GAME.this, plotText, 2);
            }
        });

        Button u_slot = (Button) findViewById(2131230813);
        // Peace on front 3.
        u_slot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                Button plotText = (Button) findViewById(2131231008);
                bindButton(GAME.this, plotText, 3);
            }
        });
        Button O_savegame = (Button) findViewById(2131230839);
        // The three up buttons declare war on fronts 1, 2 and 3 through updateButton and
        // handlePlaceButton.
        O_savegame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                Button plotText = (Button) findViewById(2131231006);
                updateButton(GAME.this, plotText, 1);
            }
        });
        Button p_savegame = (Button) findViewById(2131230840);
        // War on front 2.
        p_savegame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                Button plotText = (Button) findViewById(2131231007);
                updateButton(GAME.this, plotText, 2);
            }
        });

        Button u_savegame = (Button) findViewById(2131230841);
        // War on front 3.
        u_savegame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                Button plotText = (Button) findViewById(2131231008);
                updateButton(GAME.this, plotText, 3);
            }
        });

        ImageButton doubleSlotPlus = (ImageButton) findViewById(2131230824);
        doubleSlotPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // Buying a slot raises homeBuilding, not homeHarbor. Slots bought in the handler below
                // do not count toward this check while they remain in homeBuilding.
                if (GAME.getGameData(GAME.this).homeHarbor == 0) {
                    GAME.setStage(GAME.this, 2131493263);
                } else {
                    // The refund is costM less 400.
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costM - 400);
                    GAME.getGameData(GAME.this).homeHarbor--;
                    GAME.showMessage(GAME.this,
                            getString(2131493332) + " "
                            + (getProgress(GAME.this).costs.costM - 400) + " "
                            + getString(2131493368));
                    startGame(GAME.this);
                }
            }
        });

        ImageButton doubleSlotMinus = (ImageButton) findViewById(2131230823);
        // Buys one home building for the full costM, which also counts in newBuildings.
        doubleSlotMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if ((GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costM) < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costM);
                    GAME.getGameData(GAME.this).homeBuilding++;
                    GAME.getGameData(GAME.this).newBuildings++;
                    GAME.showMessage(GAME.this,
                            getString(2131492927) + " "
                            + getProgress(GAME.this).costs.costM + " "
                            + getString(2131493368));
                    startGame(GAME.this);
                }
            }
        });

        ImageButton pPlus = (ImageButton) findViewById(2131230829);
        pPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // Buying an estate raises overseasBuilding, not overseasHarbor. Estates bought below do not
                // count toward this sale check while they remain in overseasBuilding.
                if (GAME.getGameData(GAME.this).overseasHarbor == 0) {
                    GAME.setStage(GAME.this, 2131493280);
                } else {
                    // The refund is costG less 400.
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costG - 400);
                    GAME.getGameData(GAME.this).overseasHarbor--;
                    GAME.showMessage(GAME.this,
                            getString(2131493334) + " "
                            + (getProgress(GAME.this).costs.costG - 400) + " "
                            + getString(2131493368));
                    startGame(GAME.this);
                }
            }
        });

        ImageButton pMinus = (ImageButton) findViewById(2131230828);
        // Buys one overseas building for the full costG, which also counts in newBuildings.
        pMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if ((GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costG) < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costG);
                    GAME.getGameData(GAME.this).overseasBuilding++;
                    GAME.getGameData(GAME.this).newBuildings++;
                    GAME.showMessage(GAME.this,
                            getString(2131492930) + " "
                            + getProgress(GAME.this).costs.costG + " "
                            + getString(2131493368));
                    startGame(GAME.this);
                }
            }
        });
    }


    /**
     * Finds the gold line and collects every TextView under v. onCreate calls it once with the
     * main layout, before adjustTextSizes needs both.
     */
    public final void bindViews(View v) {
        statusText = (TextView) findViewById(R.id.statusText);
        collectTextViews((ViewGroup)v);
    }

    /**
     * Shows or hides the five buttons Button0 to Button4 together; updateLayoutForMode uses it.
     */
    public final void setButtonsVisible(boolean Sichtbar) {
        int vis;
        if(Sichtbar) vis = View.VISIBLE;
        else vis = View.GONE;
        Button b0 = (Button)findViewById(R.id.Button0);
        Button b1 = (Button)findViewById(R.id.Button1);
        Button b2 = (Button)findViewById(R.id.Button2);
        Button b3 = (Button)findViewById(R.id.Button3);
        Button b4 = (Button)findViewById(R.id.Button4);
        b0.setVisibility(vis);
        b1.setVisibility(vis);
        b2.setVisibility(vis);
        b3.setVisibility(vis);
        b4.setVisibility(vis);
    }


    /**
     * Measures the display and hands a diagnostic line to initLabel. widthPixels and heightPixels
     * leave out the system bars; the reflective calls below replace them with the full size where
     * they succeed.
     */
    public final void logDisplayInfo() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int displayWidth;
        int displayHeight;

        displayWidth = outMetrics.widthPixels;
        displayHeight = outMetrics.heightPixels;
        // includes window decorations (statusbar bar/menu bar)
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17)
            try {
                // SDK levels 14 to 16 use getRawWidth and getRawHeight through reflection. A
                // failing call is ignored and the metrics values stay.
                displayWidth = (Integer) Display.class.getMethod(
                        "getRawWidth").invoke(display);
                displayHeight = (Integer) Display.class.getMethod(
                        "getRawHeight").invoke(display);
            } catch (Exception ex) {
            }
        // includes window decorations (statusbar bar/menu bar)
        if (Build.VERSION.SDK_INT >= 17)
            try {
                // SDK level 17 and later fill a Point through getRealSize; a failure again keeps
                // the earlier values.
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                displayWidth = realSize.x;
                displayHeight = realSize.y;
            } catch (Exception ex) {
            }

        final TextView sampleText = (TextView)findViewById(R.id.tv7);
        // The line holds the sample text size in pixels, xdpi and scaledDensity, then width and
        // height.
        initLabel(sampleText.getTextSize() + " " + String.valueOf(getResources().getDisplayMetrics().xdpi) + "|" + String.valueOf(getResources().getDisplayMetrics().scaledDensity) + "\n" + displayWidth + "|" + displayHeight);
    }
    //CALLBACKS
    public void handleDialogResult(int value)
    {

        // Runs when a dialog closes with its value. The special value 98769 of a confirmed dialog
        // is checked first; otherwise GameDialogs.dialogType, set before the dialog opened,
        // selects the action. Afterwards the next queued dialog is shown and the stage redrawn,
        // except for type 1, which returns before both.
        try
        {

            // Both lines record the type; logInfo only toasts while debug mode is on.
            logDebug("DEBUG: dialog close: " + GameDialogs.dialogType);
            logInfo("ende dialog nr: " + GameDialogs.dialogType);
            // The value is boxed and unboxed again, so g equals value.
            int g = Integer.valueOf(value);
            //TODO: anweisung erkennen
            if(g == 98769 && GameDialogs.confirmed) {
                // Moves settlers with the counts the dialog left in GameDialogs, then reports the
                // same counts in a text dialog.
                gameState.transferSettlers(GameDialogs.difficulty, GameDialogs.amount, GameDialogs.quantity, GameDialogs.secondaryCount);
                GameDialogs.showTextDialog(this, getString(R.string.DEL1), getString(R.string.DEL2)+" "+(String.valueOf(GameDialogs.amount))+" "+getString(R.string.DEL3)+" "+(String.valueOf(GameDialogs.quantity))+" "+getString(R.string.DEL4)+" "+(String.valueOf(GameDialogs.secondaryCount))+" "+getString(R.string.DEL5)+" ");
                // With no homeHarbor left, the setup button is hidden; its own handler would
                // refuse at 0 anyway.
                if (gameState.homeHarbor == 0) actionButton.setVisibility(View.INVISIBLE);
                refreshViews();
            } else if(GameDialogs.dialogType == 99) { // zurück ins menu = GRACE

                // Setting paused first makes onBackPressed treat this as the second press and
                // leave at once, saving the game unless it has ended.
                paused = true;
                onBackPressed();

            }else if(GameDialogs.dialogType==89) {
                // Only the value 89 from a type-89 dialog submits the score.
                if(g==89) {
                    submitScore();
                }
                findFreeRecordSlot();
            } else if(GameDialogs.dialogType == 95 || GameDialogs.dialogType == 43 || GameDialogs.dialogType == 46) {
                findFreeRecordSlot();
            } else {
                if (GameDialogs.dialogType == 0) {
                    logDebug("DEBUG: dialog mit nix rückgabe");
                } else if (GameDialogs.dialogType == 1001) {
                    // For all six value dialogs, amounts below 10 are refused with a toast and
                    // nothing changes.
                    if (g < 10) {
                        showToast("" + getString(R.string.MINOUT));
                    } else {
                        // The money factor from progress scales the price of the chosen amount.
                        gameState.buyGrain(g, progress.getMoneyFactor());
                    }
                } else if (GameDialogs.dialogType == 1002) {
                    if (g < 10) {
                        showToast("" + getString(R.string.MINOUT));
                    } else {
                        gameState.sellGrain(g, progress.getMoneyFactor());
                    }
                } else if (GameDialogs.dialogType == 1003) {
                    if (g < 10) {
                        showToast("" + getString(R.string.MINOUT));
                    } else {
                        // Land deals use the land factor instead of the money factor.
                        gameState.buyLand(g, progress.getLandFactor());
                    }
                } else if (GameDialogs.dialogType == 1004) {
                    if (g < 10) {
                        showToast("" + getString(R.string.MINOUT));
                    } else {
                        gameState.sellLand(g, progress.getLandFactor());
                    }
                } else if (GameDialogs.dialogType == 1005) {
                    if (g < 10) {
                        showToast("" + getString(R.string.MINOUT));
                    } else {
                        gameState.adjustCredit(g);
                    }
                } else if (GameDialogs.dialogType == 1006) {
                    if (g < 10) {
                        showToast("" + getString(R.string.MINOUT));
                    } else {
                        gameState.applyDebtPayment(g);
                    }
                } else {
                    //TODO: dialoge sinnvoll gestalten
                    if (GameDialogs.dialogType == 1) {
                        // Returning inside the try skips both showNextDialog and the refreshViews
                        // after the catch.
                        return;
                    } else {
                        // Any other type only logs its number and value.
                        logDebug("TODO: DIALOG NR: " + GameDialogs.dialogType + " - VALUE: " + value);
                    }
                }
            }


            logDebug("process: " + g);

            // Shows the next queued dialog, if any, after this one is handled.
            showNextDialog();
        }catch(Exception e)
        {
            // The next queued dialog still shows after an error, and the refreshViews after the
            // catch still runs.
            logDebug("ERROR dialog: "+e.getMessage());
            showNextDialog();
        }
        // Redraws the stage after every handled result, whether or not an exception was caught.
        refreshViews();
    }
    //END CALLBACKS

    public void showNextDialog() {
        // An empty queue does nothing. poll removes the head, so each queued dialog is shown once.
        if(!dialogQueue.isEmpty()) {
            dialogQueue.poll().show();
        }
    }

    public void collectTextViews(ViewGroup v)
    {
        // Children are walked from last to first, and nested groups are searched depth first, so
        // textViews holds leaf views in reverse layout order. Groups themselves are never added.
        for (int i = v.getChildCount() - 1; i >= 0; i--) {
            final View child = v.getChildAt(i);
            if (child instanceof ViewGroup) {
                collectTextViews((ViewGroup) child);
            }
            else if (child != null) {
                // Buttons extend TextView, so they are collected too and resized along with the
                // labels.
                if (child instanceof TextView) textViews.add((TextView)child);
            }
        }
    }

    //records
    public final int findFreeRecordSlot() {
        // Finds the hall-of-fame place the current game earns on this level. Places 1 to 5 are
        // read in turn, and the first whose stored score is not above myScore is returned; 0 means
        // no place. Example: myScore 500 against place 1 at 800 and place 2 at 450 gives 2.
        int myScore = gameState.computeIncomeEstimate(progress.prices.getAnl1Total());
        // Keys are the level plus one followed by "record" and the place, so level 0 uses
        // "1record1" to "1record5".
        String playerList = prefs.getString(String.valueOf(progress.getLevel()+1)+"record1", "");
        String[] recordsA = playerList.split(",");
        int otherScore;
        // The score is the eighth comma field, index 7, where saveRecord writes the income
        // estimate. An empty or shorter entry counts as 0, so any score of 0 or more takes the
        // first empty place.
        if(recordsA.length > 7) otherScore = Integer.valueOf(recordsA[7]);
        else otherScore = 0;
        // A tie goes to the new game, which pushes the older entry down.
        if(otherScore <= myScore) {
            return 1;
        } else {
            playerList = prefs.getString(String.valueOf(progress.getLevel()+1)+"record2", "");
            recordsA = playerList.split(",");
            if(recordsA.length > 7) otherScore = Integer.valueOf(recordsA[7]);
            else otherScore = 0;
            if(otherScore <= myScore) {
                return 2;
            } else {
                playerList = prefs.getString(String.valueOf(progress.getLevel()+1)+"record3", "");
                recordsA = playerList.split(",");
                if(recordsA.length > 7) otherScore = Integer.valueOf(recordsA[7]);
                else otherScore = 0;
                if(otherScore <= myScore) {
                    return 3;
                } else {
                    playerList = prefs.getString(String.valueOf(progress.getLevel()+1)+"record4", "");
                    recordsA = playerList.split(",");
                    if(recordsA.length > 7) otherScore = Integer.valueOf(recordsA[7]);
                    else otherScore = 0;
                    if(otherScore <= myScore) {
                        return 4;
                    } else {
                        playerList = prefs.getString(String.valueOf(progress.getLevel()+1)+"record5", "");
                        recordsA = playerList.split(",");
                        if(recordsA.length > 7) otherScore = Integer.valueOf(recordsA[7]);
                        else otherScore = 0;
                        if(otherScore <= myScore) {
                            return 5;
                        }
                    }
                }
            }
        }
        // Reached only when all five places hold a higher score.
        return 0;
    }
	
	/**
	 * Updates the texts, colours, rows and buttons of the screen that belongs to the current stage.
	 */
	public final void refreshViews() {
		
		// Draws the texts of the panel for progress.getStage(). Stage 8 has nothing to draw, and a
		// stage outside 1 to 9 only updates the gold line. Any exception is logged, and the rest
		// of the drawing is skipped.
		try {
			
			// The gold line is updated for every stage.
			statusText.setText(getString(2131493368)+": "+Integer.toString(gameState.getGold()));
			if (gameState.getGold() >= 0) {
				// The first colour resource marks gold of 0 or more and the second marks negative
				// gold; the same pair marks other values below.
				statusText.setTextColor(Color.parseColor(getString(2131034125)));
			} else {
				statusText.setTextColor(Color.parseColor(getString(2131034133)));
			}
		
			// Stage 1: credit, land and grain, with their colours and images.
			if (progress.getStage() == 1) {
				
				// With an open credit the line shows its duration. With no credit, or a negative
				// one, it shows the term a new credit would get, under the same prefix and suffix.
				String loanText = gameState.getCredit() > 0
						? getString(2131493361) + Integer.toString(gameState.getCreditDuration())+" "+getString(2131493422)
						: getString(2131493361) + Integer.toString(gameState.computeCreditTerm())+" "+getString(2131493422);
				// The credit amount; the term line under it comes from loanText.
				TextView credit = (TextView) findViewById(2131231214);
				credit.setText(getString(2131492981)+getString(2131493255)+Integer.toString(gameState.getCredit()));
				// An open credit is shown in the second colour, and none or a negative credit in
				// the first.
				if (gameState.getCredit() > 0) {
					credit.setTextColor(Color.parseColor(getString(2131034133)));
				} else {
					credit.setTextColor(Color.parseColor(getString(2131034125)));
				}
				TextView loanStatus = (TextView) findViewById(2131231215);
				loanStatus.setText(loanText);
				
				TextView land = (TextView) findViewById(2131231169);
				land.setText(getString(2131493133)+getString(2131493255)+Integer.toString(gameState.getLandAreaRaw()));
				// Land below capacity is shown in the second colour.
				if (gameState.getLandAreaRaw() < gameState.getLandCapacity()) {
					land.setTextColor(Color.parseColor(getString(2131034133)));
				} else {  
					land.setTextColor(Color.parseColor(getString(2131034125)));
				}
				String defaultEnding = getString(2131493015);
				String ending;
				// Land use under 100% takes a different ending text.
				if (gameState.getLandUsagePercent() < 100) {
					ending = getString(2131493372);
				} else {  
					ending = defaultEnding;
				}
				TextView land2 = (TextView) findViewById(2131231170);
				land2.setText(gameState.getLandUsagePercent()+"%"+getString(2131493255)+ending);
				
				TextView food = (TextView) findViewById(2131231204);
				food.setText(getString(2131493110)+getString(2131493255)+Integer.toString(gameState.getGrain()));
				// Grain below the population capacity is shown in the second colour.
				if (gameState.getGrain() < gameState.getPopulationCapacity()) {
					food.setTextColor(Color.parseColor(getString(2131034133)));
				} else {  
					food.setTextColor(Color.parseColor(getString(2131034125)));
				}
				TextView food2 = (TextView) findViewById(2131231208);
				// ending2 starts as the default. The first chain replaces it for the 10% bands
				// below 100, and the second chain for 200% and more, so 100 to 199 keeps the
				// default.
				String ending2 = getString(2131493015);
				
				Button fillButton = (Button) findViewById(2131230842);
				int grainEggs;
				// The fill button gets one of eleven images in 10% bands, and 100% or more shows
				// the full image: 95% uses the 90 image, 5% the lowest.
				if (gameState.getGrainPercent() >= 100) { 
					grainEggs = 2131165393;
				} else if (gameState.getGrainPercent() >= 90) {
					grainEggs = 2131165401;
					ending2 = getString(2131493199);
				} else if (gameState.getGrainPercent() >= 80) {
					grainEggs = 2131165400;
					ending2 = getString(2131493372);
				} else if (gameState.getGrainPercent() >= 70) {
					grainEggs = 2131165399;
					ending2 = getString(2131493372);
				} else if (gameState.getGrainPercent() >= 60) {
					grainEggs = 2131165398;
					ending2 = getString(2131493372);
				} else if (gameState.getGrainPercent() >= 50) {
					grainEggs = 2131165397;
					ending2 = getString(2131493372);
				} else if (gameState.getGrainPercent() >= 40) {
					grainEggs = 2131165396;
					ending2 = getString(2131493249);
				} else if (gameState.getGrainPercent() >= 30) {
					grainEggs = 2131165395;
					ending2 = getString(2131493249);
				} else if (gameState.getGrainPercent() >= 20) {
					grainEggs = 2131165394;
					ending2 = getString(2131493249);
				} else if (gameState.getGrainPercent() >= 10) {
					grainEggs = 2131165392;
					ending2 = getString(2131493249);
				} else {
					grainEggs = 2131165391;
					ending2 = getString(2131493249);
				}
				
				fillButton.setBackgroundDrawable(getResources().getDrawable(grainEggs));
				
				Button food3 = (Button) findViewById(2131230843);
				
				int grainEmptyEggs;
				// The second button repeats the same bands from 110 to 200. At 150% the first
				// button is full and this one shows the 150 image; below 110 this one shows the
				// lowest image.
				if (gameState.getGrainPercent() >= 200) {
					grainEmptyEggs = 2131165393;
					ending2 = getString(2131493017);
				} else if (gameState.getGrainPercent() >= 190) {
					grainEmptyEggs = 2131165401;
				} else if (gameState.getGrainPercent() >= 180) {
					grainEmptyEggs = 2131165400;
				} else if (gameState.getGrainPercent() >= 170) {
					grainEmptyEggs = 2131165399;
				} else if (gameState.getGrainPercent() >= 160) {
					grainEmptyEggs = 2131165398;
				} else if (gameState.getGrainPercent() >= 150) {
					grainEmptyEggs = 2131165397;
				} else if (gameState.getGrainPercent() >= 140) {
					grainEmptyEggs = 2131165396;
				} else if (gameState.getGrainPercent() >= 130) {
					grainEmptyEggs = 2131165395;
				} else if (gameState.getGrainPercent() >= 120) {
					grainEmptyEggs = 2131165394;
				} else if (gameState.getGrainPercent() >= 110) {
					grainEmptyEggs = 2131165392;
				} else {
					grainEmptyEggs = 2131165391;
				}
				
				food3.setBackgroundDrawable(getResources().getDrawable(grainEmptyEggs));
				
				// The percent text uses whichever ending the two chains left.
				food2.setText(gameState.getGrainPercent()+"%"+getString(2131493255)+ending2);
				
				// The listener is replaced on every stage-1 redraw, and it reads the grain percent
				// at tap time rather than at redraw time.
				fillButton.setOnClickListener(new View.OnClickListener() { 
					@Override
					public void onClick(View v) {
						// Message bands: below 40, 40 to 79, 80 to 100, 101 to 200 and above 200;
						// the second button uses the same bands.
						if (getGameData(GAME.this).getGrainPercent() < 40) {
							showMessage(GAME.this, getString(2131493124));
						} else if (getGameData(GAME.this).getGrainPercent() < 80) {
							showMessage(GAME.this, getString(2131493125));
						} else if (getGameData(GAME.this).getGrainPercent() <= 100) {
							showMessage(GAME.this, getString(2131493126));
						} else if (getGameData(GAME.this).getGrainPercent() <= 200) {
							showMessage(GAME.this, getString(2131493127));
						} else if (getGameData(GAME.this).getGrainPercent() > 200) {
							showMessage(GAME.this, getString(2131493128));
						}
					}
				});
				food3.setOnClickListener(new View.OnClickListener() { 
					@Override
					public void onClick(View v) {
						if (getGameData(GAME.this).getGrainPercent() < 40) {
							showMessage(GAME.this, getString(2131493124));
						} else if (getGameData(GAME.this).getGrainPercent() < 80) {
							showMessage(GAME.this, getString(2131493125));
						} else if (getGameData(GAME.this).getGrainPercent() <= 100) {
							showMessage(GAME.this, getString(2131493126));
						} else if (getGameData(GAME.this).getGrainPercent() <= 200) {
							showMessage(GAME.this, getString(2131493127));
						} else if (getGameData(GAME.this).getGrainPercent() > 200) {
							showMessage(GAME.this, getString(2131493128));
						}
					}
				});

			} else if (progress.getStage() == 2) { 
			
				// Stage 2: each unit type gets a count line and a line with its price from
				// progress.playerState and its limit.
				TextView forces = (TextView) findViewById(2131231209);
				forces.setText(getString(2131493080)+getString(2131493256)+getString(2131493255)+gameState.cavalry+getString(2131493255));
				
				TextView score = (TextView) findViewById(2131231210);
				score.setText(getString(2131492978)+getString(2131493253)+progress.playerState.costA+getString(2131493255)+getString(2131493368)+getString(2131493256)+getString(2131493220)+getString(2131493255)+gameState.getMaxCavalry());
				
				TextView forces2 = (TextView) findViewById(2131231225);
				forces2.setText(getString(2131493217)+getString(2131493256)+getString(2131493255)+gameState.musketeers+getString(2131493255));
				
				TextView score2 = (TextView) findViewById(2131231226);
				score2.setText(getString(2131492978)+getString(2131493253)+progress.playerState.costB+getString(2131493255)+getString(2131493368)+getString(2131493256)+getString(2131493220)+getString(2131493255)+gameState.getMaxMusketeers());
				
				TextView areaScore = (TextView) findViewById(2131231157);
				areaScore.setText(getString(2131493064)+getString(2131493256)+getString(2131493255)+getString(2131493255)+gameState.guards+getString(2131493255));
				
				TextView score4 = (TextView) findViewById(2131231158);
				score4.setText(getString(2131492978)+getString(2131493253)+progress.playerState.costC+getString(2131493255)+getString(2131493368)+getString(2131493256)+getString(2131493220)+getString(2131493255)+gameState.getMaxGuards());
				
				TextView navalScore = (TextView) findViewById(2131231261);
				navalScore.setText(getString(2131493356)+getString(2131493256)+getString(2131493255)+gameState.strength+getString(2131493255));
				
				TextView score3 = (TextView) findViewById(2131231262);
				// The strength line's limit comes from clampStrengthToTroops, the same value
				// refreshView cuts strength down to at step 2.
				score3.setText(getString(2131492978)+getString(2131493253)+progress.playerState.costD+getString(2131493255)+getString(2131493368)+getString(2131493256)+getString(2131493220)+getString(2131493255)+gameState.clampStrengthToTroops());
				
				TextView populationScore = (TextView) findViewById(2131231160);
				populationScore.setText(getString(2131493102)+getString(2131493256)+getString(2131493255)+gameState.generationPool+getString(2131493255));
				
				TextView score5 = (TextView) findViewById(2131231161);
				// generationPool's limit comes from computeMaxGenerations.
				score5.setText(getString(2131492978)+getString(2131493253)+progress.playerState.costE+getString(2131493255)+getString(2131493368)+getString(2131493256)+getString(2131493220)+getString(2131493255)+gameState.computeMaxGenerations());
				
			} else if (progress.getStage() == 3) {
				
				// Stage 3: upkeep per unit type, the two supply percents the supply buttons
				// change, the sale price and the year's expenses.
				TextView cavalryLine = (TextView) findViewById(2131231190);
				cavalryLine.setText(getString(2131493080)+getString(2131493255)+gameState.getCavalryUpkeep());
				TextView musketeerLine = (TextView) findViewById(2131231217);
				musketeerLine.setText(getString(2131493217)+getString(2131493255)+gameState.getMusketeerUpkeep());
				TextView guardLine = (TextView) findViewById(2131231156);
				guardLine.setText(getString(2131493327)+getString(2131493255)+gameState.getGuardUpkeep());
				TextView navyLine = (TextView) findViewById(2131231260);
				navyLine.setText(getString(2131493355)+getString(2131493255)+gameState.getStrengthUpkeep());
				TextView supplyLine = (TextView) findViewById(2131231159);
				supplyLine.setText(getString(2131493103)+getString(2131493255)+gameState.getSupplyUpkeep());
				TextView reserveLine = (TextView) findViewById(2131231246);
				reserveLine.setText(getString(2131493229)+getString(2131493255)+gameState.getReserveUpkeep());
				TextView cavalryPercent = (TextView) findViewById(2131231191);
				cavalryPercent.setText(gameState.kmSupply+"%");
				TextView musketeerPercent = (TextView) findViewById(2131231218);
				musketeerPercent.setText(gameState.mpSupply+"%");
				TextView armyCost = (TextView) findViewById(2131231254);
				armyCost.setText(getString(2131493295)+getString(2131493256)+gameState.salePrice+" "+getString(2131493368));
				
				TextView expenses = (TextView) findViewById(2131231143);  
				expenses.setText(getString(2131493376)+" "+getString(2131493060)+getString(2131493255)+gameState.yearExpenses+" "+getString(2131493368));
				
				TextView actualGold = (TextView) findViewById(2131231144);  
				// Gold left after the year's expenses, rounded: 1200 gold and 350 expenses show
				// 850.
				actualGold.setText(getString(2131493324)+getString(2131493255)+Math.round(gameState.getGold()-gameState.yearExpenses)); 
				
			} else if (progress.getStage() == 4) {
				
				// Stage 4: four facility lines. Each shows the count, and in parentheses the room
				// battle reports for that count.
				TextView enemyCavalry = (TextView) findViewById(2131231130);
				enemyCavalry.setText(gameState.getDescription1()+getString(2131493255)+gameState.facility1);
				TextView ownCavalry = (TextView) findViewById(2131231131);
				ownCavalry.setText(progress.playerState.getAnl1Total()+" "+getString(2131493368)+getString(2131493255)+"("+battle.getRemainingAnl1(gameState.facility1)+")");
				TextView enemyMusketeers = (TextView) findViewById(2131231132);
				enemyMusketeers.setText(battle.getDescription1()+getString(2131493255)+gameState.facility2);
				TextView ownMusketeers = (TextView) findViewById(2131231133);
				ownMusketeers.setText(progress.playerState.getDescription1()+" "+getString(2131493368)+getString(2131493255)+"("+battle.getRemainingAnl2(gameState.facility2)+")");
				TextView enemyFleet = (TextView) findViewById(2131231134);
				enemyFleet.setText(battle.getDescription2()+getString(2131493255)+gameState.facility3);
				TextView ownFleet = (TextView) findViewById(2131231135);
				ownFleet.setText(progress.playerState.getDescription2()+" "+getString(2131493368)+getString(2131493255)+"("+battle.getRemainingAnl3(gameState.facility3)+")");
				TextView enemyArtillery = (TextView) findViewById(2131231136);
				enemyArtillery.setText(battle.getDescription3()+getString(2131493255)+gameState.facility4);
				TextView ownArtillery = (TextView) findViewById(2131231137);
				ownArtillery.setText(progress.playerState.getDescription3()+" "+getString(2131493368)+getString(2131493255)+"("+battle.getRemainingAnl4(gameState.facility4)+")");
				
			} else if (progress.getStage() == 5) {
				
				((TableRow) findViewById(2131231088)).setVisibility(View.GONE);
				((TableRow) findViewById(2131231089)).setVisibility(View.GONE);
				((TableRow) findViewById(2131231090)).setVisibility(View.GONE);
				((TableRow) findViewById(2131231085)).setVisibility(View.INVISIBLE);
				((TableRow) findViewById(2131231086)).setVisibility(View.INVISIBLE);
				((TableRow) findViewById(2131231087)).setVisibility(View.INVISIBLE);
				
				// By this point the purchase rows are gone and the sale rows invisible, so both
				// groups stay closed until the buy or sell button opens one. Each stage-5 redraw,
				// including the startGame after an investment, closes them again.
				TextView customs = (TextView) findViewById(2131231258);
				customs.setText(getString(2131493364)+": "+gameState.getCustomsPercent());
				
				TextView justice = (TextView) findViewById(2131231281);
				justice.setText(getString(2131493009)+": "+gameState.getJusticeLabel());
				
				TextView treasuryStatus = (TextView) findViewById(2131231189);
				treasuryStatus.setText(getString(2131493172)+": "+gameState.getTaxPercent());
				
				TextView exchequer = (TextView) findViewById(2131231257);
				exchequer.setText(getString(2131493419)+": "+gameState.getSocial()+" "+getString(2131493368));
				
				TextView publicMood = (TextView) findViewById(2131231259);
				publicMood.setText(getString(2131493243)+": "+gameState.getMoodLabel());
				
				// The six amounts use the same divisors as the invest buttons, applied to getGold.
				TextView investTwentieth = (TextView) findViewById(2131231219);
				investTwentieth.setText((gameState.getGold()/20)+" "+getString(2131493368));
				TextView investTenth = (TextView) findViewById(2131231220);
				investTenth.setText((gameState.getGold()/10)+" "+getString(2131493368));
				TextView investSixth = (TextView) findViewById(2131231221);
				investSixth.setText((gameState.getGold()/6)+" "+getString(2131493368));
				TextView investQuarter = (TextView) findViewById(2131231222);
				investQuarter.setText((gameState.getGold()/4)+" "+getString(2131493368));
				TextView investHalf = (TextView) findViewById(2131231223);
				investHalf.setText((gameState.getGold()/2)+" "+getString(2131493368));
				TextView investAll = (TextView) findViewById(2131231224);
				investAll.setText((gameState.getGold()/1)+" "+getString(2131493368));
				
			} else if (progress.getStage() == 6) { 
				
				// Stage 6: ministry soldiers, riders, weariness, satisfaction, morale, equipment
				// and training, most with their prices from playerState.
				TextView ministerName = (TextView) findViewById(2131231255);
				ministerName.setText(getString(2131493228) + getString(2131493255) + gameState.ministry.soldiers + " " + getString(2131493255) + "(" + getString(2131492978) + " " + progress.playerState.costH + ")");
				TextView ministerTitle = (TextView) findViewById(2131231251);
				ministerTitle.setText(getString(2131492945) + getString(2131493255) + gameState.ministry.riders + " " + getString(2131493255) + "(" + getString(2131492978) + " " + progress.playerState.costP + ")");
				TextView ministerClass = (TextView) findViewById(2131231250);
				ministerClass.setText(getString(2131493248) + ": " + gameState.getWearinessLabel() + getString(2131493255) + "(" + getString(2131492978) + " " + progress.playerState.costL + ")");
				TextView ministerCourt = (TextView) findViewById(2131231270);
				ministerCourt.setText(getString(2131493201) + ": " + gameState.getSatisfactionLabel() + getString(2131493255) + "(" + getString(2131492978) + " " + progress.playerState.costK + ")");

				TextView ministryPopulation = (TextView) findViewById(2131231213);
				ministryPopulation.setText(getString(2131492954) + getString(2131493255) + gameState.getMoraleLabel());

				TextView ministryDelta = (TextView) findViewById(2131231248);
				ministryDelta.setText(getString(2131493239) + getString(2131493255) + gameState.getMinistryDelta());
				
				TextView ministryEntryName = (TextView) findViewById(2131231142);
				ministryEntryName.setText(getString(2131492869) + getString(2131493255) + gameState.getEquipmentText() + " " + getString(2131493255) + "(" + getString(2131492978) + " " + progress.playerState.costN + ")");
				TextView ministryEntryRank = (TextView) findViewById(2131231145);
				ministryEntryRank.setText(getString(2131493007) + getString(2131493255) + gameState.getTrainingText() + " " + getString(2131493255) + "(" + getString(2131492978) + " " + progress.playerState.costO + ")");

				TextView favour = (TextView) findViewById(2131231247);
				favour.setText(getString(2131492978) + " " + getString(2131493228) + getString(2131493253) + progress.playerState.costH + " | " + getString(2131492945) + getString(2131493253) + progress.playerState.costP + " | " + getString(2131492867) + getString(2131493253) + progress.playerState.costN + " | " + getString(2131493004) + getString(2131493253) + progress.playerState.costO);

				Button officesButton = (Button) findViewById(2131231006);
				Button ministriesButton = (Button) findViewById(2131231007);
				Button shipsButton = (Button) findViewById(2131231008);
				Button officesUpButton = (Button) findViewById(2131230839);
				Button ministriesUpButton = (Button) findViewById(2131230840);
				Button shipsUpButton = (Button) findViewById(2131230841);
				Button officesDownButton = (Button) findViewById(2131230811);
				Button ministriesDownButton = (Button) findViewById(2131230812);
				Button shipsDownButton = (Button) findViewById(2131230813);

				// A set flag shows the first image with the down button (peace); a clear flag
				// shows the second image with the up button (war). The same pattern repeats for
				// all three fronts.
				if (gameState.isMinistryFlag()) {
					officesButton.setBackgroundDrawable(getResources().getDrawable(2131165544));
					officesDownButton.setVisibility(View.VISIBLE);
					officesUpButton.setVisibility(View.GONE);
				} else {
					officesButton.setBackgroundDrawable(getResources().getDrawable(2131165483));
					officesUpButton.setVisibility(View.VISIBLE);
					officesDownButton.setVisibility(View.GONE);
				}
				if (gameState.hasMinistryGrant()) {
					ministriesButton.setBackgroundDrawable(getResources().getDrawable(2131165544));
					ministriesDownButton.setVisibility(View.VISIBLE);
					ministriesUpButton.setVisibility(View.GONE);
				} else {
					ministriesButton.setBackgroundDrawable(getResources().getDrawable(2131165483));
					ministriesUpButton.setVisibility(View.VISIBLE);
					ministriesDownButton.setVisibility(View.GONE);
				}
				if (gameState.hasMinistryFunding()) {
					shipsButton.setBackgroundDrawable(getResources().getDrawable(2131165544));
					shipsDownButton.setVisibility(View.VISIBLE);
					shipsUpButton.setVisibility(View.GONE);
				} else {
					shipsButton.setBackgroundDrawable(getResources().getDrawable(2131165483));
					shipsUpButton.setVisibility(View.VISIBLE);
					shipsDownButton.setVisibility(View.GONE);
				}
		        
			} else if (progress.getStage() == 7) {

				// Stage 7: home and overseas industry per region, totals, harbors, buildings and
				// colony states.
				TextView homeEmigrants = (TextView) findViewById(2131231211);
				homeEmigrants.setText(getString(2131492979)+getString(2131493255)+progress.playerState.costM+" "+getString(2131493369));
				TextView overseasEmigrants = (TextView) findViewById(2131231212);
				overseasEmigrants.setText(getString(2131492980)+getString(2131493255)+progress.playerState.costG+" "+getString(2131493369));
				
				TextView domesticUSA = (TextView) findViewById(2131231163);
				domesticUSA.setText(getString(2131492882)+getString(2131493255)+gameState.homeIndustryAmerica);
				TextView colonialUSA = (TextView) findViewById(2131231193);
				colonialUSA.setText(getString(2131492882)+getString(2131493255)+gameState.overseasIndustryAmerica);
				TextView domesticAfrica = (TextView) findViewById(2131231162);
				domesticAfrica.setText(getString(2131492879)+getString(2131493255)+gameState.homeIndustryAfrica);
				TextView colonialAfrica = (TextView) findViewById(2131231192);
				colonialAfrica.setText(getString(2131492879)+getString(2131493255)+gameState.overseasIndustryAfrica);
				TextView domesticAsia = (TextView) findViewById(2131231164);
				domesticAsia.setText(getString(2131492893)+getString(2131493255)+gameState.homeIndustryAsia);
				TextView colonialAsia = (TextView) findViewById(2131231194);
				colonialAsia.setText(getString(2131492893)+getString(2131493255)+gameState.overseasIndustryAsia);
				
				TextView domesticTotal = (TextView) findViewById(2131231166);
				domesticTotal.setText(getString(2131493293)+" "+gameState.getHomeTotal()+getString(2131493256)+getString(2131492976)+" "+gameState.homeBuilding);
				TextView colonialTotal = (TextView) findViewById(2131231196);
				colonialTotal.setText(getString(2131493293)+" "+gameState.getOverseasTotal()+getString(2131493256)+getString(2131492976)+" "+gameState.overseasBuilding);
				
				TextView domesticHarbor = (TextView) findViewById(2131231167);
				domesticHarbor.setText(getString(2131493304)+getString(2131493255)+gameState.homeHarbor);
				TextView colonialHarbor = (TextView) findViewById(2131231197);
				colonialHarbor.setText(getString(2131493304)+getString(2131493255)+gameState.overseasHarbor);
				
				TextView colonialStatusAmerica = (TextView) findViewById(2131231198);
				colonialStatusAmerica.setText(getString(2131492957)+getString(2131493162)+getString(2131493255)+getString(2131492882)+getString(2131493255)+gameState.colonyAmerica+" "+getString(2131493346));
				
				TextView colonialMoodAmerica = (TextView) findViewById(2131231199);
				colonialMoodAmerica.setText(gameState.getAmericaStatusName()+getString(2131493255)+gameState.describeHomeAmerica());
				
				TextView colonialStatusAfrica = (TextView) findViewById(2131231200);
				colonialStatusAfrica.setText(getString(2131492957)+getString(2131493162)+getString(2131493255)+getString(2131492879)+getString(2131493255)+gameState.colonyAfrica+" "+getString(2131493346));
				
				TextView colonialMoodAfrica = (TextView) findViewById(2131231201);
				colonialMoodAfrica.setText(gameState.getAfricaStatusName()+getString(2131493255)+gameState.describeHomeAfrica());
				
				TextView colonialStatusAsia = (TextView) findViewById(2131231202);
				colonialStatusAsia.setText(getString(2131492957)+getString(2131493162)+getString(2131493255)+getString(2131492893)+getString(2131493255)+gameState.colonyAsia+" "+getString(2131493346));
				
				TextView colonialMoodAsia = (TextView) findViewById(2131231203);
				colonialMoodAsia.setText(gameState.getAsiaStatusName()+getString(2131493255)+gameState.describeHomeAsia());

				TextView buildingsButtonGone = (TextView) findViewById(2131231165);
				buildingsButtonGone.setText(getString(2131492976)+getString(2131493255)+gameState.homeBuilding);			
				TextView buildingsButtonOverseas = (TextView) findViewById(2131231195);
				buildingsButtonOverseas.setText(getString(2131492976)+getString(2131493255)+gameState.overseasBuilding);
				
				Button mood1Button = (Button)findViewById(2131231022);     	
		     	// Settler types 0 to 2 pick the image. Any other value leaves the button's
		     	// previous background, and the same holds for the other two regions.
		     	if (gameState.getAmericaSettlerType() == 0) {
		     		mood1Button.setBackground(getResources().getDrawable(2131165361));
		     	} else if (gameState.getAmericaSettlerType() == 1) {
		     		mood1Button.setBackground(getResources().getDrawable(2131165364));
		     	} else if (gameState.getAmericaSettlerType() == 2) {
		     		mood1Button.setBackground(getResources().getDrawable(2131165363));
		     	}
		        
		     	Button mood2Button = (Button)findViewById(2131231023);  
		     	if (gameState.getAfricaSettlerType() == 0) {
		     		mood2Button.setBackground(getResources().getDrawable(2131165366));
		     	} else if (gameState.getAfricaSettlerType() == 1) {
		     		mood2Button.setBackground(getResources().getDrawable(2131165369));
		     	} else if (gameState.getAfricaSettlerType() == 2) {
		     		mood2Button.setBackground(getResources().getDrawable(2131165368));
		     	}
		     	
		     	Button mood3Button = (Button)findViewById(2131231024);  
		     	if (gameState.getAsiaSettlerType() == 0) {
		     		mood3Button.setBackground(getResources().getDrawable(2131165371));
		     	} else if (gameState.getAsiaSettlerType() == 1) {
		     		mood3Button.setBackground(getResources().getDrawable(2131165374));
		     	} else if (gameState.getAsiaSettlerType() == 2) {
		     		mood3Button.setBackground(getResources().getDrawable(2131165373));
		     	}
				
			} else if (progress.getStage() == 8) { 
				// nothing to refresh on this stage
				
			} else if (progress.getStage() == 9) {
				
				// Stage 9: the sale price and the treasury.
				TextView fundedAmount = (TextView) findViewById(2131231147);  
				fundedAmount.setText(getString(2131493376)+" "+getString(2131493011)+getString(2131493255)+gameState.salePrice+" "+getString(2131493368));
				
				TextView treasuryBalance = (TextView) findViewById(2131231148);  
				treasuryBalance.setText(getString(2131493425)+" "+getString(2131493255)+gameState.getGold()+" "+getString(2131493368));
				
			}
		
		} catch (Exception e) {
			    
			// The message is logged twice, and the stack trace goes to standard output line by
			// line.
			logDebug("ERROR refresh: "+e.getMessage());
			
			Log.println(Log.ERROR, "REFRESHING SITE", String.valueOf(e.getMessage()));
			for (StackTraceElement ste : e.getStackTrace()) { 
				System.out.println(ste); 
			} 
				
		}

	}
	
	
	/**
	 * Saves current year, rank, site number and game state in the slot chosen by dataSlot, and stores the text size
	 */
	
	public final void saveProgress(boolean showMessage) {
		// Like resetPreferences, any dataSlot other than 2 or 3 writes to k2s1.
		String slot = "k2s1";
		if (dataSlot == 2){
			slot = "k2s2";
		} else if (dataSlot == 3){
			slot = "k2s3";
		}
		SharedPreferences.Editor editor = getSharedPreferences(slot, MODE_PRIVATE).edit();
		// Year, rank and site number are written here, and the three state objects add their own
		// keys to the same editor, so one commit stores them together.
		editor.putInt("year", progress.getYear());
		editor.putInt("rank", gameState.getTitleIndex());
		editor.putInt("siteNumber", progress.getSiteNumber());
		gameState.saveToPreferences(editor);
		battle.saveToPreferences(editor);
		progress.savePrices(editor);
		// commit writes synchronously, so the save is on disk before onBackPressed goes on to
		// leave the activity.
		editor.commit();
		// The text-size offset goes to the main file, not the slot.
		saveInt("textsize", level);
		if (showMessage){
			// onBackPressed passes true so the player sees the save is done; the automatic saves
			// in refreshLayout and advanceGameState pass false.
			showMessage(getString(R.string.savef));
		}
	}
	
	/**
	 * Stores an int value in the main preferences
	 */
	
	public void saveInt(String key, int value){
		// Writes one int to the main file and commits it at once.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	/**
	 * Inserts a hall-of-fame record at the given position and returns its summary, or an empty string when the position is not positive
	 */
	
	public String saveRecord(int rank, int year, GameState state, int selection ) {
		
		// A place of 0 or less writes nothing and returns an empty string; that is what
		// findFreeRecordSlot returns when the game earns no place.
		if (rank > 0) {
			// Entries from this place down move first, so the write below does not overwrite the
			// old entry at this place.
			shiftRecords(rank);
			// Key for level L and place P is L + 1, then "record", then P; level 1 place 2 gives
			// "2record2".
			String entry = String.valueOf(progress.getLevel() + 1) + "record"
					+ String.valueOf(rank);
			// Today's date in year-month-day form.
			String date = DateFormat.format("yyyy-MM-dd", new Date()).toString();
			// There are nine comma-separated fields in a fixed order: title index, gender, name,
			// country, population, year, date, income estimate and face. Whatever reads these
			// entries splits them by position, so the name is written without its commas.
			final String record = (state.getTitleIndex()) + "," + state.getGender() + "," + state.getPlayerName().replace(",", "")
					+ "," + state.getCountry() + "," + state.getPopulation() + "," + year
					+ "," + date + "," + state.computeIncomeEstimate(selection) + "," + state.getFace();
			// Stored in the main file, where findFreeRecordSlot reads it back.
			saveString(entry, record);
			// The summary for level 2 is "1+2 : " followed by the record.
			return "1" + "+" + progress.getLevel() + " : " + record;
		}
		return "";
	}
	
	/**
	 * Stores a string value in the main preferences
	 */
	
	public final void saveString(String key, String value) {
		// Writes one string to the main file and commits it at once.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * Moves the records from the given position on down by one place
	 */
	
	public final void shiftRecords(int start) {
		// Copies run from the bottom slot upward so that no entry is overwritten before it has
		// moved. For example, start 2 copies 4 to 5, then 3 to 4, then 2 to 3. The old fifth entry
		// is dropped. A start of 5 or more moves nothing, and an empty slot is not copied on.
		for (int r = 5; r > start; r = r - 1) {
			// The source is place r - 1, copied into place r.
			String entry = String.valueOf(progress.getLevel() + 1) + "record"
					+ String.valueOf(r - 1);
			String value = prefs.getString(entry, "");
			// Records reads a stored "" as an entry and fails; a missing key shows its default.
			if (value.isEmpty()) {
				continue;
			}
			// This overwrites place r; at r = 5 the old fifth entry is lost.
			saveString(String.valueOf(progress.getLevel() + 1) + "record"
					+ String.valueOf(r), value);
		}
	}
	
	public final void initLabel(String title) {
		TextView label = (TextView) findViewById(R.id.title2);

	}
	
	/**
	 * Changes the text size of the registered text views and buttons by delta
	 */
	
	public final void adjustTextSizes(int delta) {
		// getTextSize returns pixels, while setTextSize(float) takes scaled pixels, so adding
		// delta and dividing by scaledDensity steps the size by delta pixels. Example: 32 px at
		// density 2 with delta 1 becomes 33 / 2 = 16.5 sp, which is 33 px.
		for (TextView text : textViews){
			text.setTextSize((text.getTextSize() + delta) / getResources().getDisplayMetrics().scaledDensity);
		}
		buttonLeft.setTextSize((buttonLeft.getTextSize() + delta) / getResources().getDisplayMetrics().scaledDensity);
		button.setTextSize((button.getTextSize() + delta) / getResources().getDisplayMetrics().scaledDensity);
		// The gold line is only stepped while level is above 3.
		if (level > 3){
			statusText.setTextSize((statusText.getTextSize() + delta) / getResources().getDisplayMetrics().scaledDensity);
		}
	}

	
	/**
	 * Marks passed, current and upcoming stages according to the site number
	 */
	
	public final void updateStageImages() {
		
		// Each picture shows one stage mark: stagea for passed, stagex for current and stageb for
		// upcoming.
		final ImageView stage2 = (ImageView) findViewById(R.id.pic2);
		final ImageView stage3 = (ImageView) findViewById(R.id.pic3);
		final ImageView stage4 = (ImageView) findViewById(R.id.pic4);
		final ImageView stage5 = (ImageView) findViewById(R.id.pic5);
		final ImageView stage6 = (ImageView) findViewById(R.id.pic6);
		final ImageView stage7 = (ImageView) findViewById(R.id.pic7);
		final ImageView stage8 = (ImageView) findViewById(R.id.pic8);
		final ImageView stage9 = (ImageView) findViewById(R.id.pic9);
		final ImageView stage10 = (ImageView) findViewById(R.id.pic10);
		final ImageView stage11 = (ImageView) findViewById(R.id.pic11);
		// Starts from site 1: pic2 is current and the rest are upcoming.
		stage2.setImageDrawable(getResources().getDrawable(R.drawable.stagex));
		stage3.setImageDrawable(getResources().getDrawable(R.drawable.stageb));
		stage4.setImageDrawable(getResources().getDrawable(R.drawable.stageb));
		stage5.setImageDrawable(getResources().getDrawable(R.drawable.stageb));
		stage6.setImageDrawable(getResources().getDrawable(R.drawable.stageb));
		stage7.setImageDrawable(getResources().getDrawable(R.drawable.stageb));
		stage8.setImageDrawable(getResources().getDrawable(R.drawable.stageb));
		stage9.setImageDrawable(getResources().getDrawable(R.drawable.stageb));
		stage10.setImageDrawable(getResources().getDrawable(R.drawable.stageb));
		stage11.setImageDrawable(getResources().getDrawable(R.drawable.stageb));
		// For site n, pic2 to picn are passed and the next picture is current: site 4 marks pic2
		// to pic4 as passed and pic5 as current. Sites below 2 or above 10 keep the starting
		// marks.
		if (progress.getSiteNumber() == 2) {
			stage2.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage3.setImageDrawable(getResources().getDrawable(R.drawable.stagex));
		} else if (progress.getSiteNumber() == 3) {
			stage2.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage3.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage4.setImageDrawable(getResources().getDrawable(R.drawable.stagex));
		} else if (progress.getSiteNumber() == 4) {
			stage2.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage3.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage4.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage5.setImageDrawable(getResources().getDrawable(R.drawable.stagex));
		} else if (progress.getSiteNumber() == 5) {
			stage2.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage3.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage4.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage5.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage6.setImageDrawable(getResources().getDrawable(R.drawable.stagex));
		} else if (progress.getSiteNumber() == 6) {
			stage2.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage3.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage4.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage5.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage6.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage7.setImageDrawable(getResources().getDrawable(R.drawable.stagex));
		} else if (progress.getSiteNumber() == 7) {
			stage2.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage3.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage4.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage5.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage6.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage7.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage8.setImageDrawable(getResources().getDrawable(R.drawable.stagex));
		} else if (progress.getSiteNumber() == 8) {
			// Site 8 also sets GameDialogs.dialogType to 1, so a dialog result handled before the
			// type is set again returns early in handleDialogResult.
			GameDialogs.dialogType = 1;
			stage2.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage3.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage4.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage5.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage6.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage7.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage8.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage9.setImageDrawable(getResources().getDrawable(R.drawable.stagex));
		} else if (progress.getSiteNumber() == 9) {
			stage2.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage3.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage4.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage5.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage6.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage7.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage8.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage9.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage10.setImageDrawable(getResources().getDrawable(R.drawable.stagex));
		} else if (progress.getSiteNumber() == 10) {
			stage2.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage3.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage4.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage5.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage6.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage7.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage8.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage9.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage10.setImageDrawable(getResources().getDrawable(R.drawable.stagea));
			stage11.setImageDrawable(getResources().getDrawable(R.drawable.stagex));
		}
		// The colonies and war marks show only while their stages come: from title 4 and while a
		// war runs (one a neighbour declared included).
		if (gameState.getTitleIndex() < 4){
			stage8.setVisibility(View.GONE);
		} else {
			stage8.setVisibility(View.VISIBLE);
		}
		if (gameState.getMinistryEstate() == 0){
			stage11.setVisibility(View.GONE);
		} else {
			stage11.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Confirms peace when confirm mode is on, otherwise reports why no peace can be made
	 */
	
	public final void handleButtonTap(Button b, int type) {
			// Peace path. The info dialog shown depends on ministry.hasAttack, and then the war on
			// this front is ended.
			if (confirmMode) {
				if (gameState.ministry.hasAttack()) {
					GameDialogs.showInfo(this, 33);
				} else {
					GameDialogs.showInfo(this, 28);
				}
				// When endWarAndCountWars returns 0, the war mark pic11 is hidden.
				if (gameState.endWarAndCountWars(type) == 0) {
					((ImageView) findViewById(R.id.pic11)).setVisibility(View.GONE);
				}
				// With peaceThisYear set, later taps on either kind of ministry button this year
				// only show a message; advanceGameState clears it at phase 6.
				gameState.ministry.peaceThisYear = true;
				confirmMode = false;
				attackMode = false;
				refreshViews();
				b.setBackground(getResources().getDrawable(
						R.drawable.panelbutton));
			} else {
				// Outside confirm mode nothing changes except that, when neither yearly flag is
				// set, the button image is reset.
				if (gameState.ministry.warThisYear) {
					showMessage(getString(R.string.m_war_2));
				} else if (gameState.ministry.peaceThisYear) {
					showMessage(getString(R.string.m_order_5));
				} else {
					b.setBackground(getResources().getDrawable(
							R.drawable.panelbutton));
				}
			}
	}
	
	/**
	 * Shows the end-of-game panel when finished2 is set, otherwise advances the year and refreshes the panels
	 */
	
	public final void refreshLayout() {
		// Two paths. When the game has ended, the stage layout is hidden and the end panel built;
		// otherwise the current step is computed and drawn, and the next button locked for a
		// while. Both paths finish by showing the layout getStageIcon returns.
		if (finished2) {
			gameState.resetYearFlags();
			// getStageIcon returns the end layout while finished2 is set. The flag is cleared
			// around this lookup so the stage the game ended on is the one hidden, and set again
			// below so the end layout is shown at the end of this method.
			finished2 = false;
			int layoutId = getStageIcon();
			ViewHelper.hideLayout(GAME.this, layoutId);
			LinearLayout stageLayout = (LinearLayout) findViewById(layoutId);
			stageLayout.setVisibility(View.GONE);
			// finished2 is set again from here on.
			finished2 = true;
			// After 4.4 s the finished game is placed in the hall of fame when findFreeRecordSlot
			// reports a place, followed by a message.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					int rank = getDisplayMode(GAME.this);
					if (rank > 0) {
						// The record stores the income estimate for the selector's selection.
						saveRecord(rank, getProgress(GAME.this).getYear(), getGameData(GAME.this), getProgress(GAME.this).selector.getSelection());
						displayMessage(GAME.this, getString(R.string.saved));
					}
				}
				
			}, 4400);
			// Hides the turn controls behind the end panel.
			bottomLayout.setVisibility(View.INVISIBLE);
			buttonLeft.setVisibility(View.INVISIBLE);
			contentLayout.setVisibility(View.INVISIBLE);
			actionButton2.setVisibility(View.GONE);
			LinearLayout stageMarks = (LinearLayout) findViewById(R.id.disc);
			stageMarks.setVisibility(View.GONE);
			updateScoreLabels();
			TextView st = (TextView) findViewById(R.id.status);
			st.setVisibility(View.GONE);
			// button9 and buttonEnd are disabled so the finished game cannot be stepped further.
			Button barNextButton = (Button) findViewById(R.id.button9);
			barNextButton.setEnabled(false);
			barNextButton.setClickable(false);
			buttonEnd.setEnabled(false);
			buttonEnd.setClickable(false);
			final ImageView crownImage = (ImageView) findViewById(R.id.crown);
			final ImageView exitImage = (ImageView) findViewById(R.id.l_card);
			// Title index 9 shows the crown; any other title gets the end heading, the end text
			// and the other image.
			if (gameState.getTitleIndex() == 9) {
				crownImage.setVisibility(View.VISIBLE);
			} else {
				TextView endHeading = (TextView) findViewById(R.id.d_heading);
				endHeading.setText(R.string.stagex_heading);
				TextView endText = (TextView) findViewById(R.id.d_current2);
				endText.setText(R.string.stagex_txt);
				exitImage.setVisibility(View.VISIBLE);
			}
			final ImageView chronicleImage = (ImageView) findViewById(R.id.b7p);
			chronicleImage.setVisibility(View.VISIBLE);
			final Button b8 = (Button) findViewById(R.id.button8);
			b8.setVisibility(View.VISIBLE);
			// Without VIP the score button is labelled resume and marked as submitted, so its
			// first tap goes straight to the leaderboard. With VIP it keeps its label until the
			// first tap submits.
			if (!busy) {
				bonusActive = true;
				b8.setText(R.string.resume);
				final TextView house = (TextView) findViewById(R.id.legislative);
				house.setVisibility(View.VISIBLE);
			}
			// The score button: with VIP the first tap submits the score, and later taps open the
			// leaderboard.
			b8.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					handleTap(GAME.this);
					// The button stays locked for 1.4 s after submitting and is then relabelled
					// resume.
					if (!isHintShown(GAME.this)) {
						updateDisplay(GAME.this);
						b8.setEnabled(false);
						b8.setClickable(false);
						setHintShown(GAME.this, true);
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								b8.setText(R.string.resume);
								b8.setEnabled(true);
								b8.setClickable(true);
							}
						}, 1400);
					} else {
						// When not connected, it connects and retries after 1.4 s; if still not
						// connected, a message is shown instead.
						if (!getApiClient(GAME.this).isConnected()) {
							displayMessage(GAME.this, getString(R.string.sign_out));
							getApiClient(GAME.this).connect();
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									if (getApiClient(GAME.this).isConnected()) {
										// The leaderboard is chosen by the difficulty name of
										// progress.getLevel; the request code is 0.
										startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(GAME.this), getDifficultyName(GAME.this, getProgress(GAME.this).getLevel())), 0);
									} else {
										displayMessage(GAME.this, getString(R.string.sign_out));
									}
								}
								
							}, 1400);

						} else {
							startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(GAME.this), getDifficultyName(GAME.this, getProgress(GAME.this).getLevel())), 0);
						}

					}
				}
			});
			// The menu button, shown only on the end panel.
			Button menuButton = (Button) findViewById(R.id.button7o);
			menuButton.setVisibility(View.VISIBLE);
			menuButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					handleTap(GAME.this);
					// The back-pressed flag is set first, so this press leaves the game at once.
					setBusy(GAME.this, true);
					onBackPressed();
				}
			});
		} else {
			// Normal path: the instance refreshView computes the current step, then the stage
			// marks, score labels, background and stage texts are redrawn.
			refreshView();
			gameState.markProcessed();
			// gameState gets the session's year before the score labels show it.
			gameState.setYear(progress.getYear());
			updateStageImages();
			updateScoreLabels();
			updateBackground();
			refreshViews();
			// The first year on site 1 is saved silently, so the slot holds the new game from its
			// first year.
			if (progress.getYear() == 1399 && progress.getSiteNumber() == 1){
				saveProgress(false);
			}
			// After each redraw, taps on button6 do nothing until the session's delay has passed.
			final Button nextButton = (Button) findViewById(R.id.button6);
			nextButton.setEnabled(false);
			nextButton.setClickable(false);
			// Keeps the button locked for the session's delay
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					nextButton.setEnabled(true);
					nextButton.setClickable(true);
				}
			}, progress.getDelayMillis());
		}
		// On the end path finished2 is set again by now, so this shows the end layout; otherwise
		// it shows the current stage's layout.
		int layoutId = getStageIcon();
		LinearLayout stageLayout = (LinearLayout) findViewById(layoutId);
		stageLayout.setVisibility(View.VISIBLE);
		ViewHelper.showLayout(this, layoutId);
	}
	
	/**
	 * Declares war when attack mode is on and the state allows it, otherwise reports why not
	 */
	
	public final void handlePlaceButton(Button b, int type) {
		
		// War path. The conditions are checked in order, and the first that fails shows its
		// message.
		if (attackMode) {
			// Titles below index 2 cannot declare war.
			if (gameState.getTitleIndex() < 2) {
				showMessage(getString(R.string.m_war_4));
			} else if (gameState.getMinistryDelta() == 0) {
				// A ministry delta of 0 or 1 refuses war, each with its own message.
				showMessage(getString(R.string.m_war_5));
			} else if (gameState.getMinistryDelta() == 1) {
				showMessage(getString(R.string.m_war_6));
			} else if (gameState.ministry.riders
					+ gameState.ministry.soldiers < 4) {
				// Fewer than 4 ministry soldiers and riders in total are refused.
				showMessage(getString(R.string.too_l));
			} else if (gameState.ministry.warThisYear) {
				showMessage(getString(R.string.m_war_2));
			} else if (gameState.ministry.peaceThisYear) {
				showMessage(getString(R.string.m_war_7));
			} else {
				// The war is started on this front and marked for the year. pic11 shows the
				// running war, and the button gets the war image.
				gameState.startWar(type);
				gameState.ministry.warThisYear = true;
				gameState.ministry.setAttack(type);
				final ImageView stageCard = (ImageView) findViewById(R.id.pic11);
				stageCard.setVisibility(View.VISIBLE);
				attackMode = false;
				confirmMode = false;
				refreshViews();
				b.setBackground(getResources().getDrawable(
						R.drawable.highdrop3));
				GameDialogs.showInfo(this, 32);
			}
		} else {
			// Outside attack mode only a message is shown, chosen by the yearly peace flag and
			// whether an attack is recorded.
			if (gameState.ministry.peaceThisYear) {
				showMessage(getString(R.string.m_war_7));
			} else {
				if (gameState.ministry.hasAttack()) {
					showMessage(getString(R.string.remove1));
				} else {
					showMessage(getString(R.string.m_state));
				}
			}
		}
	}
	
	/**
	 * Sets the status background for the current level
	 */
	
	public final void updateBackground() {
		// The status text background follows the stage through getLevelIcon.
		final TextView textView = (TextView) findViewById(R.id.status);
		textView.setBackgroundDrawable(getResources().getDrawable(getLevelIcon()));
	}
	
	/**
	 * Vibrates briefly as tap feedback when speed is 1
	 */
	
	public final void vibrate() {
		// Only a speed of exactly 1 gives tap feedback; the pulse lasts 20 ms.
		if (speed == 1){
			vibrator.vibrate(20);
		}
	}
	
	/**
	 * Writes a warning-level log line
	 */
	
	public final void logDebug(String msg) {
		// Logged at warning level with an empty tag.
		Log.println(Log.WARN, "", msg);
	}
	
	/**
	 * Shows the state description with the current year and shows the census report on tap
	 */
	
	public final void updateScoreLabels() {

		// Both labels show the state description with the current year; the second adds its own
		// texts.
		final TextView censusLabel = (TextView) findViewById(R.id.res);
		censusLabel.setText(gameState
				.getDescription()
				+ getString(R.string.income_see)
				+ getString(R.string.current_state_see)
				+ " " + Integer.valueOf(progress.getYear()));

		final TextView realmLabel = (TextView) findViewById(R.id.resa);

		realmLabel.setText(gameState
				.getDescription()
				+ getString(R.string.state_see)
				+ getString(R.string.state_see)
				+ getString(R.string.current_state_see)
				+ " " + Integer.valueOf(progress.getYear()));

		// The census tap shows the income estimate. With VIP it also shows the total of bonus
		// points plus that estimate, computed on each tap.
		censusLabel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleTap(GAME.this);
				final int bonus = getGameData(GAME.this).getBonusPoints();
				int census = bonus + getGameData(GAME.this).computeIncomeEstimate(getProgress(GAME.this).selector.getSelection());
				// isBusy returns the VIP flag, so players without VIP see only the estimate.
				if (!isBusy(GAME.this)) {
					displayMessage(GAME.this, getString(R.string.census_report) + " "
							+ getGameData(GAME.this).computeIncomeEstimate(getProgress(GAME.this).selector.getSelection()) + " "
							+ getString(R.string.year));
				} else {
					displayMessage(GAME.this, getString(R.string.census_report) + " "
							+ getGameData(GAME.this).computeIncomeEstimate(getProgress(GAME.this).selector.getSelection()) + " "
							+ getString(R.string.year) + "\n"
							+ getString(R.string.total_points) + ": "
							+ census + " "
							+ getString(R.string.disaster_score));
				}
			}
		});
		// The realm label shows the same census report as the first label.
		realmLabel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleTap(GAME.this);
				final int bonus = getGameData(GAME.this).getBonusPoints();
				int census = bonus + getGameData(GAME.this).computeIncomeEstimate(getProgress(GAME.this).selector.getSelection());
				if (!isBusy(GAME.this)) {
					displayMessage(GAME.this, getString(R.string.census_report) + " "
							+ getGameData(GAME.this).computeIncomeEstimate(getProgress(GAME.this).selector.getSelection()) + " "
							+ getString(R.string.year));
				} else {
					displayMessage(GAME.this, getString(R.string.census_report) + " "
							+ getGameData(GAME.this).computeIncomeEstimate(getProgress(GAME.this).selector.getSelection()) + " "
							+ getString(R.string.year) + "\n"
							+ getString(R.string.total_points) + ": "
							+ census + " "
							+ getString(R.string.disaster_score));
				}
			}
		});
	}

	

    /**
     * Shows the resource text as a toast.
     */
    public final void showMessageRes(int resId) {
        showToast(getString(resId));
    }

    // ---------------------------------------------------------
    //  Lifecycle
    // ---------------------------------------------------------

    @Override
    public void onBackPressed() {
        // Back handling works in two presses, and from phase 10 on it does nothing.
        logDebug("DEBUG: exit on game class");

        // In phase 10 or later, back presses are ignored entirely and the activity stays.
        if (progress.getPhase() < 10) {
            vibrate();

            // A second back press leaves the activity
            if (paused) {
                // Second press: a finished game's slot is cleared, and any other game is saved
                // with a message before the activity closes.
                if (finished2) {
                    resetPreferences();
                } else {
                    // Type 1 makes any dialog result that arrives after this return early.
                    GameDialogs.dialogType = 1;
                    saveProgress(true);
                }

                super.onBackPressed();
            } else {
                // First press arms the flag and shows a hint.
                paused = true;
                showMessageRes(R.string.cont);

                // Reset flag after 2 seconds
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // setBusy clears paused after 2 s, so the second press must come within
                        // that time; onResume also clears it.
                        GAME.setBusy(GAME.this, false);
                    }
                }, 2000L);
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each button only shows a short toast.
        switch (which) {
            case Dialog.BUTTON_POSITIVE:
                showToast("yes");
                break;

            case Dialog.BUTTON_NEGATIVE:
                showToast("no");
                break;

            case Dialog.BUTTON_NEUTRAL:
                showToast("nix");
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The new orientation picks the layout, then the stage texts are redrawn.
        super.onConfigurationChanged(newConfig);

        // Adjust UI metrics
        updateLayoutForMode(newConfig.orientation);

        // Refresh views
        refreshViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: the settings and state are loaded, the controls wired, the
        // views bound and resized, the remaining buttons assigned, and only then is the first
        // screen drawn.
        super.onCreate(savedInstanceState);

        DeviceUtils.log("info_activity called");

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // The window feature must be requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_dialog);

        overridePendingTransition(R.anim.fadeout, R.anim.fadeinslow);

        // Loaded before setupButtons and before any redraw, so the handlers and the first layout
        // see the saved game.
        loadPreferences();

        setupButtons();

        // The VIP flag is read from MainActivity; it decides the turn-1439 end, score submission
        // and the census details.
        busy = MainActivity.vipVersion == 1;

        // Sign-in setup
        GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        // The games scope is requested both for sign-in and on the API client.
        Scope scope = Games.SCOPE_GAMES;
        gsoBuilder.requestScopes(scope);

        GoogleSignIn.getClient(this, gsoBuilder.build());
        configureSignIn();

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(Games.API);
        builder.addScope(scope);
        // The client is built but not connected here; submitScore and the leaderboard button
        // connect it.
        apiClient = builder.build();

        // Initialize layout/metrics
        logDisplayInfo();
        // bindViews and setupButtons must both have run before adjustTextSizes, which resizes
        // statusText, buttonLeft and button.
        bindViews(findViewById(R.id.myLayout));
        // Applies the stored offset as a pixel step, so a level of -5 shrinks every collected text
        // by 5 px.
        adjustTextSizes(level);

        Button buttonMinus = (Button) findViewById(R.id.buttonResultNext);
        buttonMinus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The minus button lowers level first. Below -6 it is set back to -6 and the texts
                // stay; otherwise they shrink 1 px. From -6 a press changes nothing.
                GAME.decrementTextSize(GAME.this);

                if (GAME.getTextSize2(GAME.this) < -6) {
                    GAME.setTextSize(GAME.this, -6);
                } else {
                    GAME.setVibratorMode(GAME.this, -1);
                    GAME.showMessage(GAME.this, getString(R.string.textsize));
                }
            }
        });

        Button buttonPlus = (Button) findViewById(R.id.buttonResultReset);
        buttonPlus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The plus button mirrors it: above 9 the level is set back to 9, otherwise the
                // texts grow 1 px.
                GAME.incrementTextSize(GAME.this);

                if (GAME.getTextSize2(GAME.this) > 9) {
                    GAME.setTextSize(GAME.this, 9);
                } else {
                    GAME.setVibratorMode(GAME.this, 1);
                    GAME.showMessage(GAME.this, getString(R.string.textsize));
                }
            }
        });

        buttonMinus.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                // A long press on the minus button shows the SDK version.
                ToastHelper.showMessage(GAME.this, "SDK Version: " + DeviceUtils.getSdkVersion());
                return false;
            }
        });

        buttonPlus.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                // Masks the night bits of the UI mode and reports them as a toast.
                switch (getApplicationContext().getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        ToastHelper.showMessage(GAME.this, "nightmode nicht definiert");
                        break;

                    case Configuration.UI_MODE_NIGHT_NO:
                        ToastHelper.showMessage(GAME.this, "nightmode off");
                        break;

                    case Configuration.UI_MODE_NIGHT_YES:
                        ToastHelper.showMessage(GAME.this, "nightmode on");
                        break;
                }
                return false;
            }
        });

        // UI containers
        contentLayout = (LinearLayout) findViewById(R.id.contentArea);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomPanel);

        // Ruler image
        Button buttonHorse = (Button) findViewById(R.id.buttonRuler);

        // Face 0 to 3 and gender 0 pick the ruler image, and any other gender takes the other
        // image of the pair. A face outside 0 to 3 keeps the layout's background.
        if (gameState.getFace() == 0) {
            if (gameState.getGender() == 0) {
                buttonHorse.setBackgroundDrawable(getResources().getDrawable(R.drawable.king));
            } else {
                buttonHorse.setBackgroundDrawable(getResources().getDrawable(R.drawable.queen));
            }
        } else if (gameState.getFace() == 1) {
            if (gameState.getGender() == 0) {
                buttonHorse.setBackgroundDrawable(getResources().getDrawable(R.drawable.king2));
            } else {
                buttonHorse.setBackgroundDrawable(getResources().getDrawable(R.drawable.queen2));
            }
        } else if (gameState.getFace() == 2) {
            if (gameState.getGender() == 0) {
                buttonHorse.setBackgroundDrawable(getResources().getDrawable(R.drawable.king3));
            } else {
                buttonHorse.setBackgroundDrawable(getResources().getDrawable(R.drawable.queen3));
            }
        } else if (gameState.getFace() == 3) {
            if (gameState.getGender() == 0) {
                buttonHorse.setBackgroundDrawable(getResources().getDrawable(R.drawable.king4));
            } else {
                buttonHorse.setBackgroundDrawable(getResources().getDrawable(R.drawable.queen4));
            }
        }

        // Coat of arms button
        Button buttonCoat = (Button) findViewById(R.id.buttonHint2);

        // Coat of arms 0 to 3 picks one of four images; other values keep the layout's background.
        if (gameState.getCoatOfArms() == 0) {
            buttonCoat.setBackgroundDrawable(getResources().getDrawable(R.drawable.coat1));
        } else if (gameState.getCoatOfArms() == 1) {
            buttonCoat.setBackgroundDrawable(getResources().getDrawable(R.drawable.coat2));
        } else if (gameState.getCoatOfArms() == 2) {
            buttonCoat.setBackgroundDrawable(getResources().getDrawable(R.drawable.coat3));
        } else if (gameState.getCoatOfArms() == 3) {
            buttonCoat.setBackgroundDrawable(getResources().getDrawable(R.drawable.coat4));
        }

        buttonCoat.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                // A long press turns debug mode on, which makes logInfo show its messages as
                // toasts; this class never turns it off.
                GAME.getProgress(GAME.this).debugMode = true;
                GAME.showMessage(GAME.this, getString(R.string.bigmodeenabled));
                return false;
            }
        });

        buttonCoat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (GAME.getProgress(GAME.this).debugMode) {
                    GAME.showMessage(GAME.this, getString(R.string.bigmodeenabled));
                }
            }
        });

        buttonEnd = (Button) findViewById(R.id.buttonEnd);
        buttonEnd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GAME.refreshView(GAME.this);

                // The level dialog receives the phase, the text-size offset and the screen's
                // scaled density.
                int level = GAME.getProgress(GAME.this).getPhase();
                GameDialogs.showLevelDialog(GAME.this, level, GAME.getTextSize2(GAME.this),
                        getResources().getDisplayMetrics().scaledDensity);
            }
        });

        // Opens the dialog that belongs to the current phase
        actionButton2 = (Button) findViewById(R.id.buttonInfo);
        actionButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GAME.refreshView(GAME.this);

                int level = GAME.getProgress(GAME.this).getPhase();

                // Phase 2 opens the result dialog, phase 7 the setup dialog unless refused, phase
                // 8 the category menu and phase 9 the summary unless blocked. Other phases do
                // nothing.
                if (level == 2) {
                    GameDialogs.showResultDialog(GAME.this, GAME.getGameData(GAME.this));
                } else if (level == 7) {
                    if (GAME.getGameData(GAME.this).getStatus() == 3) {
                        GAME.setStage(GAME.this, R.string.revolution);
                    } else if (GAME.getGameData(GAME.this).homeHarbor == 0) {
                        GAME.setStage(GAME.this, R.string.noregiment);
                    } else {
                        GameDialogs.showSetupDialog(GAME.this, GAME.getGameData(GAME.this));
                    }
                } else if (level == 8) {
                    GameDialogs.showCategoryMenu(GAME.this, GAME.getGameData(GAME.this));
                } else if (level == 9) {
                    if (GAME.getGameData(GAME.this).isBlocked()) {
                        GAME.showMessage(GAME.this, getString(R.string.emergencymodeenabled)
                                + getString(R.string.emergencymodeinfo)
                                + getString(R.string.enter));
                    } else {
                        GameDialogs.showSummaryDialog(GAME.this, GAME.getGameData(GAME.this));
                    }
                }
            }
        });

        buttonFive = (Button) findViewById(R.id.buttonFive);
        buttonFive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Disable button while dialog is shown
                GAME.refreshView(GAME.this);
                // getNextButton returns buttonFive, so the button locks itself while the dialog
                // opens.
                GAME.getNextButton(GAME.this).setEnabled(false);

                GameDialogs.showResultDialog(GAME.this, GAME.getGameData(GAME.this));

                // Re-enable after 1.2 s
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // After 1.2 s the button is found again and enabled.
                        GAME.setNextButton(GAME.this, (Button) findViewById(R.id.buttonFive));
                        GAME.getNextButton(GAME.this).setEnabled(true);
                    }
                }, 1200L);
            }
        });

        actionButton = (Button) findViewById(R.id.buttonConfirm);
        actionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GAME.refreshView(GAME.this);

                // Status 3 is refused first, then a missing homeHarbor, then gold below credit
                // plus 5000: a credit of 2000 needs 7000 gold.
                if (GAME.getGameData(GAME.this).getStatus() == 3) {
                    GAME.setStage(GAME.this, R.string.revolution);
                } else if (GAME.getGameData(GAME.this).homeHarbor == 0) {
                    GAME.setStage(GAME.this, R.string.noregiment);
                } else if (GAME.getGameData(GAME.this).getGold() < GAME.getGameData(GAME.this).getCredit() + 5000) {
                    GAME.setStage(GAME.this, R.string.nobudget);
                } else {
                    GameDialogs.showSetupDialog(GAME.this, GAME.getGameData(GAME.this));
                }
            }
        });

        backButton2 = (Button) findViewById(R.id.buttonSinodi);
        backButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Disable button while dialog is shown
                GAME.refreshView(GAME.this);
                // getBackButton returns backButton2, which is locked for 1.2 s.
                GAME.getBackButton(GAME.this).setEnabled(false);

                GameDialogs.showCategoryMenu(GAME.this, GAME.getGameData(GAME.this));

                // Re-enable after 1.2 s
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        GAME.setBackButton(GAME.this, (Button) findViewById(R.id.buttonSinodi));
                        GAME.getBackButton(GAME.this).setEnabled(true);
                    }
                }, 1200L);
            }
        });

        backButton = (Button) findViewById(R.id.buttonHint);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GAME.refreshView(GAME.this);

                // A blocked state shows the emergency texts instead of the summary.
                if (GAME.getGameData(GAME.this).isBlocked()) {
                    GAME.showMessage(GAME.this, getString(R.string.emergencymodeenabled)
                            + getString(R.string.emergencymodeinfo)
                            + getString(R.string.enter));
                } else {
                    // Disable button while dialog is shown
                    GAME.getHintButton(GAME.this).setEnabled(false);

                    GameDialogs.showSummaryDialog(GAME.this, GAME.getGameData(GAME.this));

                    // Re-enable after 1.2 s
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            GAME.setHintButton(GAME.this, (Button) findViewById(R.id.buttonHint));
                            GAME.getHintButton(GAME.this).setEnabled(true);
                        }
                    }, 1200L);
                }
            }
        });

        // The limit text is handed to GameDialogs.
        GameDialogs.limitMessage = getString(R.string.error_limit);

        // Update layout metrics for current orientation
        updateLayoutForMode(getResources().getConfiguration().orientation);

        // clearState runs here, on resume and on focus; it calls only initializeDialog.
        clearState();

        // Drawn last because it uses contentLayout, bottomLayout, buttonLeft, actionButton2 and
        // buttonEnd, all assigned above.
        refreshLayout();

        // First-time help screen
        if (clickCount == 0) {
            // The flag is stored before the help opens, so it shows once even if the app closes
            // during it.
            saveInt("helpmessage", 1);
            GameDialogs.showInfo(this, 37);
        }
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        // Every dialog id gets a translucent dialog without a title bar.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        // Only id 0 gets content; any other id returns an empty dialog.
        switch (id) {
            case 0:
                dialog.setContentView(R.layout.activity_custom);
                dialog.setTitle("Custom Dialog");

                Button ok = (Button) dialog.findViewById(R.id.buttonOK);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OK reports 0 through handleDialogResult under whatever dialogType is
                        // current, then closes the dialog.
                        handleDialogResult(0);
                        dialog.dismiss();
                    }
                });

                Button cancel = (Button) dialog.findViewById(R.id.buttonCancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GAME.showMessage(GAME.this, "Dismiss by Cancel button");
                        dialog.dismiss();
                    }
                });
                break;
        }

        return dialog;
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        super.onPrepareDialog(id, dialog, args);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checks the sign-in again each time the screen returns.
        clearState();
        configureSignIn();

        // A back press armed before leaving the screen no longer counts after returning.
        paused = false;
    }

    @Override
    public void onStop() {
        super.onStop();

        // The games client is disconnected whenever the activity stops.
        apiClient.disconnect();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // clearState runs only when focus is gained.
        if (hasFocus) {
            clearState();
        }
    }

    // ---------------------------------------------------------
    //  Helper methods
    // ---------------------------------------------------------

    public final void showToast(String text) {
        // Every message in this class ends up here through showMessage or showMessageRes.
        ToastHelper.showToast(this, text, 1);
    }

    public final void logInfo(String message) {
        // Silent unless debug mode has been turned on with the long press on the coat of arms.
        if (progress.debugMode) {
            ToastHelper.showToast(this, "LOG-INFO: " + message, 1);
        }
    }

    /**
     * Checks the last signed-in account against the scopes of the default sign-in options.
     */
    public final void configureSignIn() {
        // Checks the last account against the scopes of the default games options.
        GoogleSignInOptions gso = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;

        GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(this), gso.getScopeArray());
    }

    /**
     * Finishes the current phase of the turn and shows the resulting dialogs.
     */
    public final void advanceGameState() {
        // Settles the phase being left: each phase number runs its own state changes and may show
        // dialogs. decrementCounters runs after every phase, including those with nothing to do
        // here.
        if (progress.getPhase() == 1) {
            // Phase 1: the realm ages, then famine and land loss are read for the reports.
            gameState.advanceAge();

            int regEnd = gameState.getFamineSeverity();
            String ages = gameState.getLandLossReport();

            GameDialogs.dialogType = 0;

            // The reports are shown unless an open credit has run out and gold cannot cover it.
            // Credit 1000 with duration 0 and gold 800 suppresses them; gold of 1000, or a
            // duration above 0, shows them.
            if (gameState.getCredit() <= 0 ||
                    gameState.getCreditDuration() != 0 ||
                    gameState.getGold() >= gameState.getCredit()) {
                // A land loss report takes precedence over a famine dialog. Famine levels 1 to 5
                // map to info 10 to 14.
                if (!ages.equals("")) {
                    GameDialogs.statsData = ages;
                    GameDialogs.showInfo(this, 16);
                } else if (regEnd > 0) {
                    if (regEnd == 1) {
                        GameDialogs.showInfo(this, 10);
                    } else if (regEnd == 2) {
                        GameDialogs.showInfo(this, 11);
                    } else if (regEnd == 3) {
                        GameDialogs.showInfo(this, 12);
                    } else if (regEnd == 4) {
                        GameDialogs.showInfo(this, 13);
                    } else if (regEnd == 5) {
                        GameDialogs.showInfo(this, 14);
                    }
                }
            }

        } else if (progress.getPhase() == 3) {
            // Phase 3 pays the year's expenses.
            gameState.payYearExpenses();

        } else if (progress.getPhase() == 4) {
            // Not handled here
        } else if (progress.getPhase() == 5) {
            // Phase 5 runs holdSynod.
            gameState.holdSynod();

        } else if (progress.getPhase() == 6) {
            // Phase 6: neighbours whose title is above 3 are checked in order 1, 2, 3. Any nonzero
            // result skips the rest, even one that is neither a victory nor a defeat code.
            int result = 0;

            // The first neighbour that yields a result ends the checks
            if (battle.playerTitle1 > 3) {
                // Neighbour 1: result 24 records a victory, 21 a defeat.
                result = battle.resolveConflict(1, gameState.hasTreaty1(),
                        gameState.getDifficultyLevel());
                if (result == 24) {
                    gameState.recordVictory(1);
                } else if (result == 21) {
                    gameState.recordDefeat(1);
                }
            }

            // Neighbour 2 uses 25 and 22.
            if (result == 0 && battle.playerTitle2 > 3) {
                result = battle.resolveConflict(2, gameState.hasTreaty2(),
                        gameState.getDifficultyLevel());
                if (result == 25) {
                    gameState.recordVictory(2);
                } else if (result == 22) {
                    gameState.recordDefeat(2);
                }
            }

            // Neighbour 3 uses 26 and 23.
            if (result == 0 && battle.playerTitle3 > 3) {
                result = battle.resolveConflict(3, gameState.hasTreaty3(),
                        gameState.getDifficultyLevel());
                if (result == 26) {
                    gameState.recordVictory(3);
                } else if (result == 23) {
                    gameState.recordDefeat(3);
                }
            }

            // The result number is also the index of the info dialog shown.
            if (result > 0) {
                GameDialogs.statsData = gameState.getStatsText();
                GameDialogs.showInfo(this, result);
            }

            // Both yearly war flags are cleared here, so a new war or peace becomes possible in
            // the next year.
            gameState.ministry.warThisYear = false;
            gameState.ministry.peaceThisYear = false;

        } else if (progress.getPhase() == 7) {
            // Not handled here
        } else if (progress.getPhase() == 8) {
            // Phase 8 updates the mood.
            gameState.updateMood();
        } else if (progress.getPhase() == 9) {
            // Phase 9 starts the new year. The neighbours follow the player's four facility
            // counts, then weather and guilds change, and at most one end or event dialog is
            // shown.
            gameState.startNewYear();
            GameDialogs.dialogType = 0;

            // Each neighbour is updated with the turn, the difficulty, its treaty and the player's
            // four facility counts.
            battle.updateNeighbour1(progress.getTurn(),
                    gameState.getDifficultyLevel(),
                    gameState.hasTreaty1(),
                    gameState.facility1,
                    gameState.facility2,
                    gameState.facility3,
                    gameState.facility4,
                    progress.timeline);

            battle.updateNeighbour2(progress.getTurn(),
                    gameState.getDifficultyLevel(),
                    gameState.hasTreaty2(),
                    gameState.facility1,
                    gameState.facility2,
                    gameState.facility3,
                    gameState.facility4,
                    progress.timeline);

            battle.updateNeighbour3(progress.getTurn(),
                    gameState.getDifficultyLevel(),
                    gameState.hasTreaty3(),
                    gameState.facility1,
                    gameState.facility2,
                    gameState.facility3,
                    gameState.facility4,
                    progress.timeline);

            gameState.changeWeather();

            gameState.changeGuilds();

            // The end checks run in order: event 1, end state 9, turn 1439 without VIP, then turn
            // 1479. Only when none applies does the year grow and roll events.
            if (gameState.checkEvent(1) == 1) {
                GameDialogs.showInfo(this, 34);

                // The price of the first facility drops only when event 1 fires.
                progress.prices.dropFacility1Price();
            } else if (gameState.getEndState() == 9) {
                // End state 9 ends the game. Type 89 makes a result of 89 submit the score before
                // the record place is looked up.
                gameState.endGame();
                finished2 = true;
                GameDialogs.dialogType = 89;
                GameDialogs.showNoticeDialog(this);
            } else if (!busy && progress.getTurn() == 1439) {
                // Without VIP the game ends here
                logInfo("Spielende nach 40 Jahren )-: KEIN VIP erkannt");
                ToastHelper.showToast(this, getString(R.string.vip_notactive), 1);
                // Type 95 makes handleDialogResult look up the record place when the dialog
                // closes.
                GameDialogs.dialogType = 95;
                gameState.endGame();
                finished2 = true;
                GameDialogs.showInfoOkDialog(this);
            } else if (progress.getTurn() == 1479) {
                // Turn 1479 ends every game, with or without VIP.
                GameDialogs.dialogType = 89;
                gameState.endGame();
                finished2 = true;
                GameDialogs.showWarningDialog(this);
            } else {
                // The normal year applies growth with a fixed rate of 0.12.
                gameState.applyGrowth(0.12f);

                // A positive check for event 99 shows the title text, saves silently and may end
                // the game.
                if (gameState.checkEvent(99) > 0) {
                    GameDialogs.statsData = gameState.getTitleText();
                    GameDialogs.showMusicDialog(this);
                    saveProgress(false);

                    if (gameState.getEndState() == 9) {
                        gameState.endGame();
                        finished2 = true;
                    }
                } else {
                    // Event dialogs: the first event that occurs is shown
                    int dialogIndex = gameState.rollEvent(2, progress.timeline) + 39;
                    // An index above 39 means rollEvent returned a positive number. Indexes 43 and
                    // 46 also end the game.
                    if (dialogIndex > 39) {
                        GameDialogs.dialogType = dialogIndex;
                        GameDialogs.showInfo(this, dialogIndex);

                        if (dialogIndex == 43 ||
                                dialogIndex == 46) {
                            gameState.endGame();
                            finished2 = true;
                        }
                    } else {
                        // Kind 3 is tried only when kind 2 gave nothing, with the same offset of
                        // 39.
                        dialogIndex = gameState.rollEvent(3, progress.timeline) + 39;
                        if (dialogIndex > 39) {
                            GameDialogs.dialogType = dialogIndex;
                            GameDialogs.showInfo(this, dialogIndex);
                        } else {
                            // Kind 4 uses an offset of 59 and applies its effect before the dialog
                            // appears.
                            dialogIndex = gameState.rollEvent(4, progress.timeline) + 59;
                            if (dialogIndex > 59) {
                                gameState.applyEvent();
                                GameDialogs.dialogType = dialogIndex;
                                GameDialogs.showInfo(this, dialogIndex);
                            }
                        }
                    }
                }
            }
        }

        // Decrement counters
        gameState.decrementCounters();
    }

    /**
     * Updates the visible screen for the current step of the round.
     */
    public final void refreshView() {
        // Computes and draws the step progress.getProgress() returns. Several steps change the
        // state: step 2 cuts strength directly, and step 10 hands losses to removeUnits and
        // subtractPlayerStats. refreshLayout calls it once per step; any exception is logged and
        // the rest of the step skipped.
        try {
            // Hidden at the start of every step.
            actionButton2.setVisibility(View.GONE);
            Button btn_neuspiel = (Button) findViewById(R.id.btn_neuspiel);
            Button btn_spendem = (Button) findViewById(R.id.btn_spendem);

            // Past step 1 the new-game and donate buttons are hidden; step 1 shows them again.
            if (progress.getProgress() > 1) {
                btn_neuspiel.setVisibility(View.GONE);
                btn_spendem.setVisibility(View.GONE);
            }

            if (progress.getProgress() == 1) {
                btn_neuspiel.setVisibility(View.VISIBLE);
                btn_spendem.setVisibility(View.VISIBLE);
                // The yearly flags are reset at the start of each round.
                gameState.resetYearFlags();

                ImageButton bt_payCredit = (ImageButton) findViewById(R.id.bt_payCredit);
                ImageButton bt_enforce = (ImageButton) findViewById(R.id.bt_enforce);

                // An open credit whose duration has run out swaps the pay button for the enforce
                // button.
                if ((gameState.getCredit() > 0) && (gameState.getCreditDuration() == 0)) {
                    bt_payCredit.setVisibility(View.GONE);
                    bt_enforce.setVisibility(View.VISIBLE);
                } else {
                    bt_payCredit.setVisibility(View.VISIBLE);
                    bt_enforce.setVisibility(View.GONE);
                }

                // Step 1 shows the content area and hides the bottom panel.
                bottomLayout.setVisibility(View.INVISIBLE);
                buttonLeft.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                TextView tv_harvestLevel = (TextView) findViewById(R.id.tv_harvestLevel);
                Button btn_harvest = (Button) findViewById(R.id.btn_harvest);
                // Harvest levels 5 to 2 pick their text and image; 1 and any other value take the
                // last pair.
                int harvestLevel = progress.getHarvestLevel(gameState);
                if (harvestLevel == 5) {
                    tv_harvestLevel.setText(getString(R.string.gameLevelLand));
                    btn_harvest.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_level1));
                } else if (harvestLevel == 4) {
                    tv_harvestLevel.setText(getString(R.string.gameLevelIndus));
                    btn_harvest.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_level2));
                } else if (harvestLevel == 3) {
                    tv_harvestLevel.setText(getString(R.string.gameLevelTrade));
                    btn_harvest.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_level3));
                } else if (harvestLevel == 2) {
                    tv_harvestLevel.setText(getString(R.string.gameLevelPatch));
                    btn_harvest.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_level4));
                } else {
                    tv_harvestLevel.setText(getString(R.string.gameLevelHunter));
                    btn_harvest.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_level5));
                }

                TextView tv_taxIncome = (TextView) findViewById(R.id.tv_taxIncome);
                // collectGoldTax, calculateHarvest and consumeGrain are called while the texts are
                // built, so their results are what is shown.
                tv_taxIncome.setText(getString(R.string.str_tax) + getString(R.string.str_doublepoint) + String.valueOf(gameState.collectGoldTax()));

                TextView tv_harvest = (TextView) findViewById(R.id.tv_harvest);
                tv_harvest.setText(getString(R.string.str_harvest) + getString(R.string.str_doublepoint) + String.valueOf(gameState.calculateHarvest(harvestLevel)));

                TextView tv_consumption = (TextView) findViewById(R.id.tv_consumption);
                tv_consumption.setText(getString(R.string.str_consumption) + getString(R.string.str_doublepoint) + String.valueOf(gameState.consumeGrain(harvestLevel)));

                TextView tv_military = (TextView) findViewById(R.id.tv_military);
                // Shows the unit cost and the same cost less 10.
                tv_military.setText(getString(R.string.str_unit) + ": " + String.valueOf(progress.getUnitCost()) + getString(R.string.str_descriptioncomma) + getString(R.string.str_doublepoint) + getString(R.string.str_maybe) + ": " + String.valueOf((progress.getUnitCost() - 10)) + getString(R.string.str_descriptiondash) + getString(R.string.str_costspera));

                TextView tv_fortification = (TextView) findViewById(R.id.tv_fortification);
                // Shows the castle cost and the same cost less 2.
                tv_fortification.setText(getString(R.string.str_castle) + ": " + String.valueOf(progress.getCastleCost()) + getString(R.string.str_descriptioncomma) + getString(R.string.str_doublepoint) + getString(R.string.str_maybe) + ": " + String.valueOf((progress.getCastleCost() - 2)) + getString(R.string.str_descriptiondash) + getString(R.string.str_strengthening));

                TextView tv_landEfficiency = (TextView) findViewById(R.id.tv_landEfficiency);
                tv_landEfficiency.setText(getString(R.string.str_landEfficiency) + ": " + gameState.getPopulationCapacity() + getString(R.string.str_descriptiondash) + gameState.getPopulation() + " " + getString(R.string.str_people) + " " + getString(R.string.str_each));

            } else if (progress.getProgress() == 2) {
                // Strength is cut down to clampStrengthToTroops before the credit step.
                if (gameState.strength > gameState.clampStrengthToTroops()) {
                    gameState.strength = gameState.clampStrengthToTroops();
                }
                GameDialogs.dialogType = 0;

                // The repayCredit result selects the message: 0 shows nothing; anything below 5,
                // negatives included, shows info 30; and 5 or more shows info 31 and lowers the
                // mood by 1.
                int interestEffect = gameState.repayCredit(progress.getCastleCost());

                if (interestEffect != 0) {
                    if (interestEffect < 5) {
                        GameDialogs.showInfo(this, 30);
                    } else if (interestEffect > 4) {
                        GameDialogs.showInfo(this, 31);
                        gameState.changeMood(-1, 0);
                    }
                }

                // The phase button is labelled for the account.
                actionButton2.setText(getString(R.string.str_buttonAccount));
            } else if (progress.getProgress() == 3) {
                TableRow tr_overseasIncome = (TableRow) findViewById(R.id.tr_overseasIncome);
                // From title index 4 the overseas income row is shown with the ship upkeep.
                if (gameState.getTitleIndex() >= 4) {
                    tr_overseasIncome.setVisibility(View.VISIBLE);
                    TextView tv_overseasIncome = (TextView) findViewById(R.id.tv_overseasIncome);
                    tv_overseasIncome.setText(getString(R.string.taxOverseas) + getString(R.string.str_doublepoint) + gameState.getShipUpkeep());
                } else {
                    tr_overseasIncome.setVisibility(View.GONE);
                }
            } else if (progress.getProgress() == 4) {
                // The trade update receives the year and the newBuildings count the purchase
                // handlers raised.
                progress.events.updateTrade(gameState, progress.getYear(), gameState.getNewBuildings());

                TextView tv_buildingPoints = (TextView) findViewById(R.id.tv_buildingPoints);
                tv_buildingPoints.setText(getString(R.string.str_buildingCap) + getString(R.string.str_doublepoint) + getString(R.string.str_fixedValue));
                TextView tv_buildingValue = (TextView) findViewById(R.id.tv_buildingValue);
                tv_buildingValue.setText(getString(R.string.str_buildingCombined) + getString(R.string.str_doublepoint) + "(" + getString(R.string.str_isCalculated) + ")");

                // Years since 1399 in hundreds. In 1449 this is 0.5, so trade income gets the
                // factor 3 * 0.5 = 1.5 and expenses 0.5 * 4 + 1.7 = 3.7. In 1399 the factors are 0
                // and 1.7.
                float foreignWarScaling = (progress.getYear() - 1399) / 100.0F;
                TextView tv_tradeIncome = (TextView) findViewById(R.id.tv_tradeIncome);
                // Overseas income from the three trade routes, scaled by the factor above.
                tv_tradeIncome.setText(getString(R.string.str_tradeIncome) + getString(R.string.str_doublepoint) + gameState.collectOverseasIncome(progress.events.getTradeRoute1(), progress.events.getTradeRoute2(), progress.events.getTradeRoute3(), 3.0F * foreignWarScaling) + " " + getString(R.string.str_gold));

                TextView tv_nationExpenses = (TextView) findViewById(R.id.tv_nationExpenses);
                // Expenses use battle's first total, the event level and the second factor.
                tv_nationExpenses.setText(getString(R.string.str_nationExpenses) + getString(R.string.str_doublepoint) + gameState.deductGoldCost(battle.getAnl1Total(), progress.events.getEventLevel(), foreignWarScaling * 4.0F + 1.7F) + " " + getString(R.string.str_gold));
            } else if (progress.getProgress() == 5) {
                // Growth is updated from the year and the population.
                progress.events.updateGrowth(progress.getYear(), gameState.getPopulation());

                // check if any special events have been triggered yet
                int specialEvent = gameState.checkSpecialEvents();
                // Special events 1 and 2 show info 17 and 18.
                if (specialEvent == 1) {
                    GameDialogs.showInfo(this, 17);
                } else if (specialEvent == 2) {
                    GameDialogs.showInfo(this, 18);
                }

                TextView tv_earthquakeProbability = (TextView) findViewById(R.id.tv_earthquakeProbability);
                tv_earthquakeProbability.setText(getString(R.string.str_costs) + " " + progress.events.rateA + " " + getString(R.string.str_gold));

                TextView tv_rateOfGrowth = (TextView) findViewById(R.id.tv_rateOfGrowth);
                tv_rateOfGrowth.setText(getString(R.string.str_costs) + " " + progress.events.rateB + " " + getString(R.string.str_gold));

                TextView tv_child = (TextView) findViewById(R.id.tv_child);
                tv_child.setText(getString(R.string.str_costs) + " " + progress.events.rateC + " " + getString(R.string.str_gold));

                TableRow tr_foodDistribution = (TableRow) findViewById(R.id.tr_foodDistribution);
                tr_foodDistribution.setVisibility(View.GONE);

                TableRow tr_famine = (TableRow) findViewById(R.id.tr_famine);
                tr_famine.setVisibility(View.GONE);

                TableRow tr_starvation = (TableRow) findViewById(R.id.tr_starvation);
                tr_starvation.setVisibility(View.GONE);

                ImageView im_rebellionriskwarning = (ImageView) findViewById(R.id.im_rebellionriskwarning);
                // A mood level below 1.51 shows the rebellion warning.
                if (gameState.getMoodLevel() < 1.51) {
                    im_rebellionriskwarning.setVisibility(View.VISIBLE);
                } else {
                    im_rebellionriskwarning.setVisibility(View.GONE);
                }
            } else if (progress.getProgress() == 6) {
                // confirmMode and attackMode are always set as opposites: a running war sets
                // confirmMode (peace), and otherwise attackMode (war) is set.
                if (gameState.getMinistryEstate() > 0) {
                    confirmMode = true;
                    attackMode = false;
                } else {
                    confirmMode = false;
                    attackMode = true;
                }

                // Ministry values are recomputed before the wars are updated for the year.
                gameState.updateMinistryValues();

                progress.events.updateWars(progress.getYear(), gameState);

                // The three neighbour descriptions from battle.
                TextView tv_war1Cavalry = (TextView) findViewById(R.id.tv_war1Cavalry);
                tv_war1Cavalry.setText(battle.getDescription1());

                TextView tv_war2Cavalry = (TextView) findViewById(R.id.tv_war2Cavalry);
                tv_war2Cavalry.setText(battle.getDescription2());

                TextView tv_war3Cavalry = (TextView) findViewById(R.id.tv_war3Cavalry);
                tv_war3Cavalry.setText(battle.getDescription3());
            } else if (progress.getProgress() == 7) {
                // Total income is home plus overseas totals.
                progress.events.setTotalIncome(gameState.getHomeTotal() + gameState.getOverseasTotal());

                gameState.advanceShips();
                // Within this method, only step 7 makes actionButton visible.
                actionButton2.setText(getString(R.string.str_endRound));
                // The setup button becomes visible here.
                actionButton.setVisibility(View.VISIBLE);
            } else if (progress.getProgress() == 8) {
                actionButton2.setText(getString(R.string.str_buttonCredit));
                // The economy is recalculated before the population changes below are read.
                gameState.recalculateEconomy();

                int foreignIncomeYear = progress.events.getEventLevel();

                gameState.logTurnRecords(foreignIncomeYear);

                // Each population change is shown as a count and as formatPercent of that count,
                // in this order: starvation, births, deaths, arrests, immigrants and emigrants.
                int starvationPeople = gameState.setStarvationLoss();
                TextView tv_foodDeaths = (TextView) findViewById(R.id.tv_foodDeaths);
                tv_foodDeaths.setText(starvationPeople + " " + getString(R.string.str_foodDeaths));
                TextView tv_foodDeathsDescription = (TextView) findViewById(R.id.tv_foodDeathsDescription);
                tv_foodDeathsDescription.setText(gameState.formatPercent(starvationPeople));

                int earthquakeDeaths = gameState.addBirths();
                TextView tv_catastropheDeaths = (TextView) findViewById(R.id.tv_catastropheDeaths);
                tv_catastropheDeaths.setText(earthquakeDeaths + " " + getString(R.string.str_catastropheDeaths));
                TextView tv_catastropheDeathsDescription = (TextView) findViewById(R.id.tv_catastropheDeathsDescription);
                tv_catastropheDeathsDescription.setText(gameState.formatPercent(earthquakeDeaths));

                int diseaseDeaths = gameState.subtractDeaths();
                TextView tv_diseaseDeaths = (TextView) findViewById(R.id.tv_diseaseDeaths);
                tv_diseaseDeaths.setText(diseaseDeaths + " " + getString(R.string.str_diseaseDeaths));
                TextView tv_diseaseDeathsDescription = (TextView) findViewById(R.id.tv_diseaseDeathsDescription);
                tv_diseaseDeathsDescription.setText(gameState.formatPercent(diseaseDeaths));

                int diseaseLoss = gameState.subtractArrests();
                TextView tv_earthquakeLoss = (TextView) findViewById(R.id.tv_earthquakeLoss);
                tv_earthquakeLoss.setText(diseaseLoss + " " + getString(R.string.str_earthquakeLoss));
                TextView tv_earthquakeLossDescription = (TextView) findViewById(R.id.tv_earthquakeLossDescription);
                tv_earthquakeLossDescription.setText(gameState.formatPercent(diseaseLoss));

                int immigrationPeople = gameState.addImmigrants();
                TextView tv_immigration = (TextView) findViewById(R.id.tv_immigration);
                tv_immigration.setText(immigrationPeople + " " + getString(R.string.str_immigration));
                TextView tv_immigrationDescription = (TextView) findViewById(R.id.tv_immigrationDescription);
                tv_immigrationDescription.setText(gameState.formatPercent(immigrationPeople));

                int plusminusPeople = gameState.subtractEmigrants();
                TextView tv_plusminus = (TextView) findViewById(R.id.tv_plusminus);
                tv_plusminus.setText(plusminusPeople + " " + getString(R.string.str_plusminus));
                TextView tv_plusminusDescription = (TextView) findViewById(R.id.tv_plusminusDescription);
                tv_plusminusDescription.setText(gameState.formatPercent(plusminusPeople));

                TextView tv_populationFinalPercent = (TextView) findViewById(R.id.tv_populationFinalPercent);
                // The final line shows getPopulationWithBalance as a number and through
                // formatPercent.
                tv_populationFinalPercent.setText(getString(R.string.str_populationFinalPercent) + " " + String.valueOf(gameState.getPopulationWithBalance()) + " " + getString(R.string.str_percent));
                TextView tv_populationFinal = (TextView) findViewById(R.id.tv_populationFinal);
                tv_populationFinal.setText(gameState.formatPercent(gameState.getPopulationWithBalance()));

                // Checked after the population changes, so the thresholds see the new population.
                showAchievements("volk");
            } else if (progress.getProgress() == 9) {
                actionButton2.setText(getString(R.string.str_nextRound));
                // Step 9 swaps the areas: the bottom panel shows, the content area and buttonLeft
                // hide.
                bottomLayout.setVisibility(View.VISIBLE);
                buttonLeft.setVisibility(View.INVISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);

                TextView tv_cavalarytaxIncome = (TextView) findViewById(R.id.tv_cavalarytaxIncome);
                // The five income sources are collected while the texts are built.
                tv_cavalarytaxIncome.setText(gameState.collectCavalryIncome() + " " + getString(R.string.str_gold));

                TextView tv_landtaxIncome = (TextView) findViewById(R.id.tv_landtaxIncome);
                tv_landtaxIncome.setText(gameState.collectMusketeerIncome() + " " + getString(R.string.str_gold));

                TextView tv_groundrentIncome = (TextView) findViewById(R.id.tv_groundrentIncome);
                tv_groundrentIncome.setText(gameState.collectGroundRent() + " " + getString(R.string.str_gold));

                TextView tv_customsdutyIncome = (TextView) findViewById(R.id.tv_customsdutyIncome);
                tv_customsdutyIncome.setText(gameState.collectCustomsDuty() + " " + getString(R.string.str_gold));

                TextView tv_consumptiontaxIncome = (TextView) findViewById(R.id.tv_consumptiontaxIncome);
                tv_consumptiontaxIncome.setText(gameState.collectPopulationTax() + " " + getString(R.string.str_gold));

                // roadShortage 1 shows info 15.
                if (gameState.roadShortage == 1) {
                    GameDialogs.showInfo(this, 15);
                }

                TableRow tr_settlerIncome = (TableRow) findViewById(R.id.tr_settlerIncome);
                // From title index 4 the settler income of three regions is shown; an empty joined
                // text means no region yields anything.
                if (gameState.getTitleIndex() >= 4) {
                    String description = gameState.describeSettlerIncome(1, "" + getString(R.string.settlersAmerica), getString(R.string.str_noIncome))
                            + gameState.describeSettlerIncome(2, " | " + getString(R.string.settlersSouthAmerica), getString(R.string.str_noIncome))
                            + gameState.describeSettlerIncome(3, " | " + getString(R.string.settlersIndia), getString(R.string.str_noIncome));

                    // no settlers overseas yet
                    if (description.isEmpty()) {
                        description = getString(R.string.warningSettlers);
                    }

                    tr_settlerIncome.setVisibility(View.VISIBLE);
                    TextView tv_settlerIncome = (TextView) findViewById(R.id.tv_settlerIncome);
                    tv_settlerIncome.setText(description);
                } else {
                    tr_settlerIncome.setVisibility(View.GONE);
                }
            } else if (progress.getProgress() == 10) {
                // Step 10 works on the player's war. With no war flag set, the difficulty and all
                // enemy counts stay 0.
                int warDifficulty = 0;
                int warParticipant = 0;

                int taxableCavalry = 0;
                int taxableMusketeer = 0;
                int taxableKnight = 0;
                int taxableCavalarymen = 0;
                int taxablePrivates = 0;
                int taxableReiter = 0;

                // the last active war decides the opponent and its troops
                if (gameState.ministry.isWarFlag1()) {
                    // Each later active war overwrites the values of an earlier one.
                    warDifficulty = battle.getAvailable1(true, gameState.getDifficultyLevel());
                    taxableCavalry = battle.playerKm1;
                    taxableMusketeer = battle.playerMp1;
                    taxableKnight = battle.playerGh1;
                    taxableCavalarymen = battle.playerSold1;
                    taxablePrivates = battle.playerReit1;
                    taxableReiter = battle.playerHa1;
                    warParticipant = 1;
                }
                if (gameState.ministry.isWarFlag2()) {
                    warDifficulty = battle.getAvailable2(true, gameState.getDifficultyLevel());
                    taxableCavalry = battle.playerKm2;
                    taxableMusketeer = battle.playerMp2;
                    taxableKnight = battle.playerGh2;
                    taxableCavalarymen = battle.playerSold2;
                    taxablePrivates = battle.playerReit2;
                    taxableReiter = battle.playerHa2;
                    warParticipant = 2;
                }
                if (gameState.ministry.isWarFlag3()) {
                    warDifficulty = battle.getAvailable3(true, gameState.getDifficultyLevel());
                    taxableCavalry = battle.playerKm3;
                    taxableMusketeer = battle.playerMp3;
                    taxableKnight = battle.playerGh3;
                    taxableCavalarymen = battle.playerSold3;
                    taxablePrivates = battle.playerReit3;
                    taxableReiter = battle.playerHa3;
                    warParticipant = 3;
                }

                // own losses take (own value, own strength, enemy strength), enemy losses the other way round
                int ownCavalryLoss = gameState.ministry.computeDamage(gameState.cavalry, gameState.getMinistryDelta(), warDifficulty);
                // Enemy losses use the same computeDamage with the two strengths swapped.
                int enemyCavalryLoss = gameState.ministry.computeDamage(taxableCavalry, warDifficulty, gameState.getMinistryDelta());
                int ownMusketeerLoss = gameState.ministry.computeDamage(gameState.musketeers, gameState.getMinistryDelta(), warDifficulty);
                int enemyMusketeerLoss = gameState.ministry.computeDamage(taxableMusketeer, warDifficulty, gameState.getMinistryDelta());
                int ownGuardLoss = gameState.ministry.computeDamage(gameState.guards, gameState.getMinistryDelta(), warDifficulty);
                int enemyKnightLoss = gameState.ministry.computeDamage(taxableKnight, warDifficulty, gameState.getMinistryDelta());
                // The +1 on this loss and the five after it makes each one larger than
                // computeDamage alone gives. The player's unit losses are capped afterwards to the
                // units present; the enemy's are not.
                int ownSoldierLoss = gameState.ministry.computeDamage(gameState.ministry.soldiers, gameState.getMinistryDelta(), warDifficulty) + 1;
                // Enemy losses get the same +1.
                int enemyCavalarymenLoss = gameState.ministry.computeDamage(taxableCavalarymen, warDifficulty, gameState.getMinistryDelta()) + 1;
                int ownReserveLoss = gameState.ministry.computeDamage(gameState.ministry.riders, gameState.getMinistryDelta(), warDifficulty) + 1;
                int enemyPrivateLoss = gameState.ministry.computeDamage(taxablePrivates, warDifficulty, gameState.getMinistryDelta()) + 1;
                int landChange = gameState.ministry.computeDamage(gameState.getLandArea(), gameState.getMinistryDelta(), warDifficulty) + 1;
                int enemyLandChange = gameState.ministry.computeDamage(taxableReiter, warDifficulty, gameState.getMinistryDelta()) + 1;
                // Money loss has no +1 and is capped below.
                int moneyLoss = gameState.ministry.computeDamage(gameState.getGold(), gameState.getMinistryDelta(), warDifficulty);

                // Capping at the current count means removeUnits is never asked to take away more
                // units than exist.
                if (gameState.cavalry < ownCavalryLoss) {
                    // Each own loss is cut to what is present, so 3 cavalry with a loss of 5 lose
                    // 3.
                    ownCavalryLoss = gameState.cavalry;
                }
                if (gameState.musketeers < ownMusketeerLoss) {
                    ownMusketeerLoss = gameState.musketeers;
                }
                if (gameState.guards < ownGuardLoss) {
                    ownGuardLoss = gameState.guards;
                }
                if (gameState.ministry.soldiers < ownSoldierLoss) {
                    ownSoldierLoss = gameState.ministry.soldiers;
                }
                if (gameState.ministry.riders < ownReserveLoss) {
                    ownReserveLoss = gameState.ministry.riders;
                }
                // Money loss is capped at 19999.
                if (moneyLoss > 19999) {
                    moneyLoss = 19999;
                }

                // the smaller land value changes hands; the stronger side wins it
                int enemyLandGain;
                // The smaller land value changes hands, and the player gains when the ministry
                // delta beats the difficulty. Example: land 7, enemy 4, delta 5, difficulty 3
                // gives landChange 4 and enemyLandGain -4. With delta 2 it gives -4 and 4.
                if (landChange > enemyLandChange) {
                    if (gameState.getMinistryDelta() > warDifficulty) {
                        enemyLandGain = -enemyLandChange;
                        landChange = enemyLandChange;
                    } else {
                        landChange = -enemyLandChange;
                        enemyLandGain = enemyLandChange;
                    }
                } else if (gameState.getMinistryDelta() <= warDifficulty) {
                    // Here land is not above the enemy value and the enemy is at least as strong:
                    // the player loses landChange.
                    enemyLandGain = landChange;
                    landChange = -landChange;
                } else {
                    // The player is stronger and gains landChange unchanged.
                    enemyLandGain = -landChange;
                }

                String otherInformation;
                // The later checks override the earlier ones, so the last that applies names the
                // land shown.
                if (gameState.hasSweden()) {
                    otherInformation = battle.getLand(battle.playerLand1);
                } else {
                    otherInformation = "";
                }
                if (gameState.hasSpain()) {
                    otherInformation = battle.getLand(battle.playerLand2);
                }
                if (gameState.hasInheritanceSale()) {
                    otherInformation = battle.getLand(battle.playerLand3);
                }

                TextView tv_capturingTitle = (TextView) findViewById(R.id.tv_capturingTitle);
                // The title shows the round, the country, the ministry delta, the named land and
                // the war difficulty.
                tv_capturingTitle.setText(getString(R.string.battlesLossesPlayer) + " " + getString(R.string.str_captured) + " " + progress.getRound() + getString(R.string.str_descriptiondash) + getString(R.string.str_opponent) + getString(R.string.str_descriptiondash) + gameState.getCountryName() + " " + gameState.getMinistryDelta() + " | " + otherInformation + " " + warDifficulty);

                // The player's capped losses, land change and money loss go to gameState.
                gameState.removeUnits(ownCavalryLoss, ownMusketeerLoss, ownGuardLoss, ownSoldierLoss, ownReserveLoss, landChange, moneyLoss);
                // -enemyLandGain equals landChange in every branch above, so both sides see the
                // same land transfer.
                battle.subtractPlayerStats(enemyCavalryLoss, enemyMusketeerLoss, enemyKnightLoss, enemyCavalarymenLoss, enemyPrivateLoss, -enemyLandGain, warParticipant);

                // A negative landChange marks the money button, and zero or more marks the land
                // button.
                Button btn_militaryLoss = (Button) findViewById(landChange < 0 ? R.id.btn_money : R.id.btn_land);
                btn_militaryLoss.setBackground(getResources().getDrawable(R.drawable.button_gregorian));

                TextView tv_weaponsLoss = (TextView) findViewById(R.id.tv_weaponsLoss);
                // Own and enemy losses alternate in the labels below.
                tv_weaponsLoss.setText("" + ownCavalryLoss);

                TextView tv_knightsLoss = (TextView) findViewById(R.id.tv_knightsLoss);
                tv_knightsLoss.setText("" + enemyCavalryLoss);

                TextView tv_musketeerLoss = (TextView) findViewById(R.id.tv_musketeerLoss);
                tv_musketeerLoss.setText("" + ownMusketeerLoss);

                TextView tv_cavalarymenLoss = (TextView) findViewById(R.id.tv_cavalarymenLoss);
                tv_cavalarymenLoss.setText("" + enemyMusketeerLoss);

                TextView tv_cavalarymenLossWar = (TextView) findViewById(R.id.tv_cavalarymenLossWar);
                tv_cavalarymenLossWar.setText("" + ownGuardLoss);

                TextView tv_landArmyLoss = (TextView) findViewById(R.id.tv_landArmyLoss);
                tv_landArmyLoss.setText("" + enemyKnightLoss);

                TextView tv_landLossWar = (TextView) findViewById(R.id.tv_landLossWar);
                tv_landLossWar.setText("" + ownSoldierLoss);

                TextView tv_soldierWarLoss = (TextView) findViewById(R.id.tv_soldierWarLoss);
                tv_soldierWarLoss.setText("" + enemyCavalarymenLoss);

                TextView tv_policemanWarLoss = (TextView) findViewById(R.id.tv_policemanWarLoss);
                tv_policemanWarLoss.setText("" + ownReserveLoss);

                TextView tv_reiterWarLoss = (TextView) findViewById(R.id.tv_reiterWarLoss);
                tv_reiterWarLoss.setText("" + enemyPrivateLoss);

                TextView tv_mercenaryWarLoss = (TextView) findViewById(R.id.tv_mercenaryWarLoss);
                tv_mercenaryWarLoss.setText("" + landChange);

                TextView tv_landTotal = (TextView) findViewById(R.id.tv_landLoss);
                tv_landTotal.setText("" + enemyLandGain);

                TextView tv_moneyTotal = (TextView) findViewById(R.id.tv_moneyLoss);
                tv_moneyTotal.setText("" + moneyLoss);

                TextView tv_moneysLoss = (TextView) findViewById(R.id.tv_moneysLoss);
                // The last label shows the money loss negated.
                tv_moneysLoss.setText("" + -moneyLoss);
            }

        } catch (Exception e) {
            // Any failure in a step only logs its message.
            logDebug("ERROR: " + e.getMessage());
        }
    }

    public final void submitScore() {
        // Without VIP (busy), no score is computed or sent; only a toast is shown.
        if (!busy) {
            // Shown instead of submitting when there is no VIP.
            showToast(getString(R.string.str_noSubmissionModifiedFiles));
        } else {
            // The score is the bonus points plus the income estimate for the current event level.
            final int score = gameState.getBonusPoints() + gameState.computeIncomeEstimate(progress.events.getEventLevel());
            // When not connected, it connects and submits after 1.4 s only if the connection has
            // succeeded by then.
            if (!this.apiClient.isConnected()) {
                this.apiClient.connect();
                // give the sign-in some time before submitting
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (GAME.getApiClient(GAME.this).isConnected()) {
                            // The board is chosen by the difficulty name of
                            // progress.getDifficulty.
                            Games.Leaderboards.submitScore(GAME.getApiClient(GAME.this), GAME.getDifficultyName(GAME.this, GAME.getProgress(GAME.this).getDifficulty()), score);
                            GAME.showMessage(GAME.this,
                                    GAME.this.getString(R.string.str_score) + "\n" + String.valueOf(score) + "   ("
                                    + GAME.getGameLevelName(GAME.this) + ")");
                        }
                    }
                }, 1400L);
            } else if (this.apiClient.isConnected()) {
                // When already connected, it submits at once and confirms with a toast.
                Games.Leaderboards.submitScore(this.apiClient, getDifficultyName(progress.getDifficulty()), score);
                showToast(getString(R.string.str_score) + "\n" + String.valueOf(score) + "   (" + getGameLevelName() + ")");
            }
        }
    }

    /**
     * Has an empty body; clearState calls it.
     */
    public final void initializeDialog() {}

    /**
     * Shows the text to the player.
     */
    public final void showMessage(String text) {
        // All messages are shown as toasts.
        showToast(text);
    }

    /**
     * Runs on creation, on resume and whenever the window regains focus; it leaves the game state
     * alone.
     */
    public final void clearState() {
        initializeDialog();
    }

    // ---------------------------------------------------------
    //  Static accessors for the listeners and GameDialogs
    // ---------------------------------------------------------

    public static GameState getGameData(GAME game) {
        // Static accessors let the anonymous listeners and GameDialogs reach the activity's
        // fields.
        return game.gameState;
    }

    public static GameSession getProgress(GAME game) {
        return game.progress;
    }

    public static GameState2 getLevelStore(GAME game) {
        return game.battle;
    }

    public static GoogleApiClient getApiClient(GAME game) {
        return game.apiClient;
    }

    /** Tap feedback, the first thing every click handler does. */
    public static void refreshView(GAME game) {
        // Only vibrates; the step redraw is the instance method refreshView().
        game.vibrate();
    }

    public static void handleTap(GAME game) {
        // The same feedback as refreshView, used by the end panel and census labels.
        game.vibrate();
    }

    /** Shows the text of a string resource to the player. */
    public static void setStage(GAME game, int resId) {
        // Despite its name it changes nothing; it only shows a toast.
        game.showMessageRes(resId);
    }

    public static void showMessage(GAME game, String text) {
        // Both static versions end in the toast of showMessage.
        game.showMessage(text);
    }

    public static void displayMessage(GAME game, String text) {
        game.showMessage(text);
    }

    /** Redraws the current stage after a change. */
    public static void startGame(GAME game) {
        // Used after every successful change in the handlers.
        game.refreshViews();
    }

    /** Shows the stage that processRound has moved on to, or the end panel. */
    public static void reloadGame(GAME game) {
        // Draws the next step or the end panel.
        game.refreshLayout();
    }

    /** Finishes the stage being left. */
    public static void clearBusy(GAME game) {
        // Runs advanceGameState.
        game.advanceGameState();
    }

    public static int getStageIconOf(GAME game) {
        // The layout id of the current stage, or the end layout while finished2 is set.
        return game.getStageIcon();
    }

    /** A down button of the ministries panel: makes peace on that front. */
    public static void bindButton(GAME game, Button button, int type) {
        // Peace on front 1 to 3.
        game.handleButtonTap(button, type);
    }

    /** An up button of the ministries panel: declares war on that front. */
    public static void updateButton(GAME game, Button button, int type) {
        // War on front 1 to 3.
        game.handlePlaceButton(button, type);
    }

    /** The hall-of-fame rank the finished game reaches, or 0. */
    public static int getDisplayMode(GAME game) {
        // The place from findFreeRecordSlot, 0 when none.
        return game.findFreeRecordSlot();
    }

    public static void updateDisplay(GAME game) {
        // Submits the score; without VIP it only shows a toast.
        game.submitScore();
    }

    public static boolean isHintShown(GAME game) {
        // Reads bonusActive, which the end panel uses as the already-submitted mark.
        return game.bonusActive;
    }

    public static void setHintShown(GAME game, boolean shown) {
        // Set after the first score submission.
        game.bonusActive = shown;
    }

    /** The VIP flag. */
    public static boolean isBusy(GAME game) {
        // Returns busy, which holds the VIP state.
        return game.busy;
    }

    /** The back-pressed flag: while it is set, the next back press leaves the game. */
    public static void setBusy(GAME game, boolean value) {
        // Writes paused, which onBackPressed reads as the back-pressed flag.
        game.paused = value;
    }

    public static int getTextSize2(GAME game) {
        // Returns the text-size offset.
        return game.level;
    }

    public static void setTextSize(GAME game, int size) {
        // Only the number changes; the texts are not resized.
        game.level = size;
    }

    public static void incrementTextSize(GAME game) {
        // Only the number; setVibratorMode resizes afterwards.
        game.level++;
    }

    public static void decrementTextSize(GAME game) {
        // Only the number; setVibratorMode resizes afterwards.
        game.level--;
    }

    /** Applies a text-size step of delta to the screen's texts. */
    public static void setVibratorMode(GAME game, int delta) {
        // Despite its name it steps the text sizes; the vibration setting is untouched.
        game.adjustTextSizes(delta);
    }

    public static Button getNextButton(GAME game) {
        // Returns buttonFive, which the result button's handler locks.
        return game.buttonFive;
    }

    public static void setNextButton(GAME game, Button button) {
        // The result button's handler sets it again with the freshly found button.
        game.buttonFive = button;
    }

    public static Button getBackButton(GAME game) {
        // Returns backButton2, the category-menu button.
        return game.backButton2;
    }

    public static void setBackButton(GAME game, Button button) {
        // Set again after the 1.2 s lock.
        game.backButton2 = button;
    }

    public static Button getHintButton(GAME game) {
        // Returns backButton, the summary button.
        return game.backButton;
    }

    public static void setHintButton(GAME game, Button button) {
        // Set again after the 1.2 s lock.
        game.backButton = button;
    }

    public static String getDifficultyName(GAME game, int difficultyIndex) {
        // The name also serves as the leaderboard id.
        return game.getDifficultyName(difficultyIndex);
    }

    public static String getGameLevelName(GAME game) {
        // Used in the score message after a delayed submission.
        return game.getGameLevelName();
    }
}
