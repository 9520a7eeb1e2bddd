package de.bralenia.kaiser2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.ApiClient;
import unnamed.AuthScopes;
import unnamed.DeviceUtils;
import unnamed.GameDialogs;
import unnamed.GameSession;
import unnamed.GameState;
import unnamed.GameState2;
import unnamed.SignInClients;
import unnamed.ToastHelper;

public class GAME extends Activity implements DialogInterface.OnClickListener {
    public GameState gameState = new GameState();
    public GameState2 battle = new GameState2();
    public GameSession progress = new GameSession();

    public Button button;
    public Button buttonEnd;
    public Button backButton;
    public Button buttonFive;
    public Button backButton2;
    public Button actionButton;
    public Button actionButton2;
    public LinkedBlockingQueue<Dialog> dialogQueue = new LinkedBlockingQueue<>();

    // Flags / counters
    public boolean paused = false;
    public boolean finished2 = false;
    public boolean finished = false;
    public boolean confirmMode = false;
    public boolean busy = false;

    public int clickCount = 0;
    public int speed = 1;
    public int level = 0;

    // UI containers
    public LinearLayout contentLayout;
    public LinearLayout bottomLayout;

    public SharedPreferences prefs;
    public ApiClient apiClient;
    public Vibrator vibrator;

    public final void showMessageRes(int resId) {
        showToast(getString(resId));
    }

    // ---------------------------------------------------------
    //  Lifecycle
    // ---------------------------------------------------------

    @Override
    public void onBackPressed() {
        logDebug("DEBUG: exit on game class");

        // From phase 10 on, the back button does nothing.
        if (progress.getPhase() < 10) {
            vibrate();

            // A second back press leaves the activity
            if (paused) {
                // A finished game resets the stored preferences. An unfinished one is saved, with
                // dialogType set to 1 before saving.
                if (finished2) {
                    resetPreferences();
                } else {
                    GameDialogs.dialogType = 1;
                    saveProgress(true);
                }

                super.onBackPressed();
            } else {
                paused = true;
                showMessageRes(R.string.cont);

                // Reset flag after 2 seconds
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GAME.setBusy(GAME.this, false);
                    }
                }, 2000L);
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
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
        // Layout metrics are updated before the views are refreshed, so the refresh uses the new
        // orientation.
        super.onConfigurationChanged(newConfig);

        // Adjust UI metrics
        updateLayoutForMode(newConfig.orientation);

        // Refresh views
        refreshViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DeviceUtils.log("info_activity called");

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // requestWindowFeature has to be called before setContentView, or the platform rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_dialog);

        overridePendingTransition(R.anim.fadeout, R.anim.fadeinslow);

        loadPreferences();

        setupButtons();

        // busy holds the VIP flag. The turn check in advanceGameState reads it to decide whether
        // turn 1439 ends the game.
        busy = MainActivity.vipVersion == 1;

        // Sign-in setup
        GoogleSignInOptions.a gsoBuilder = new GoogleSignInOptions.a(GoogleSignInOptions.p);
        // The same scope is added to both the sign-in options and the API client.
        Scope scope = AuthScopes.scope;
        gsoBuilder.d(scope);

        SignInClients.getClientForActivity(this, gsoBuilder.a());
        configureSignIn();

        ApiClient.ApiClientBuilder builder = new ApiClient.ApiClientBuilder(this);
        builder.addApi(AuthScopes.api);
        builder.addScope(scope);
        // apiClient is built here and disconnected in onStop.
        apiClient = builder.build();

        // Initialize layout/metrics
        logDisplayInfo();
        bindViews(findViewById(R.id.myLayout));
        adjustTextSizes(level);

        Button buttonMinus = (Button) findViewById(R.id.buttonResultNext);
        buttonMinus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GAME.decrementTextSize(GAME.this);

                // decrementTextSize runs first and the result is clamped afterwards, so the size
                // stays within -6..9. Vibration and the message happen only when the new value is
                // in range.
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
                ToastHelper.showMessage(GAME.this, "SDK Version: " + DeviceUtils.getSdkVersion());
                // Returning false leaves the long press unconsumed, so the click listener can also
                // fire when the finger lifts.
                return false;
            }
        });

        buttonPlus.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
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

        // Face and gender each select one of four drawables. A face value outside 0..3 leaves the
        // layout's own background.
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

        // Coat values outside 0..3 keep the layout's default background.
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
                // The long press turns on debugMode, which makes logInfo show its toasts. No code
                // here turns it off again.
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

                // The dispatch depends on the current phase, and phases without a branch do
                // nothing. Phase 7 repeats the revolution and regiment checks but has no budget
                // check.
                if (level == 2) {
                    GameDialogs.showResultDialog(GAME.this, GAME.getGameData(GAME.this));
                } else if (level == 7) {
                    if (GAME.getGameData(GAME.this).getStatus() == 3) {
                        GAME.setStage(GAME.this, R.string.revolution);
                    } else if (GAME.getGameData(GAME.this).regiments == 0) {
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
                // The button stays disabled for 1.2 s so that repeated taps cannot open the dialog
                // twice.
                GAME.getNextButton(GAME.this).setEnabled(false);

                GameDialogs.showResultDialog(GAME.this, GAME.getGameData(GAME.this));

                // Re-enable after 1.2 s
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The button is looked up again and stored before it is re-enabled, so the
                        // stored reference points at the current view.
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

                if (GAME.getGameData(GAME.this).getStatus() == 3) {
                    GAME.setStage(GAME.this, R.string.revolution);
                } else if (GAME.getGameData(GAME.this).regiments == 0) {
                    GAME.setStage(GAME.this, R.string.noregiment);
                } else if (GAME.getGameData(GAME.this).getGold() < GAME.getGameData(GAME.this).getCost() + 5000) {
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

        // The static limit message must be set before any GameDialogs call can need it.
        GameDialogs.limitMessage = getString(R.string.error_limit);

        // Update layout metrics for current orientation
        updateLayoutForMode(getResources().getConfiguration().orientation);

        // State is cleared before the layout is refreshed, so the first layout reflects the
        // cleared state.
        clearState();

        refreshLayout();

        // First-time help screen
        if (clickCount == 0) {
            saveInt("helpmessage", 1);
            GameDialogs.showInfo(this, 37);
        }
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        // Only id 0 gets content and buttons. Any other id returns an empty translucent dialog.
        switch (id) {
            case 0:
                dialog.setContentView(R.layout.activity_custom);
                dialog.setTitle("Custom Dialog");

                Button ok = (Button) dialog.findViewById(R.id.buttonOK);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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

        clearState();
        configureSignIn();

        paused = false;
    }

    @Override
    public void onStop() {
        super.onStop();

        apiClient.disconnect();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // State is cleared each time the window regains focus, for example after a dialog closes.
        if (hasFocus) {
            clearState();
        }
    }

    // ---------------------------------------------------------
    //  Helper methods
    // ---------------------------------------------------------

    public final void showToast(String text) {
        ToastHelper.showToast(this, text, 1);
    }

    public final void logInfo(String message) {
        // These toasts appear only in debug mode.
        if (progress.debugMode) {
            ToastHelper.showToast(this, "LOG-INFO: " + message, 1);
        }
    }

    /**
     * Checks the last signed-in account against the scopes of the default sign-in options.
     */
    public final void configureSignIn() {
        GoogleSignInOptions gso = GoogleSignInOptions.p;

        // The result of the scope check is not used here.
        SignInClients.hasAllScopes(SignInClients.getLastSignedInAccount(this), gso.Y());
    }

    /**
     * Finishes the current phase of the turn and shows the resulting dialogs.
     */
    public final void advanceGameState() {
        if (progress.getPhase() == 1) {
            gameState.advanceAge();

            int regEnd = gameState.getReignEnd();
            String ages = gameState.getDeathNotice();

            // dialogType is a static value that GameDialogs reads, so it is set before any dialog
            // is shown.
            GameDialogs.dialogType = 0;

            // The aging dialogs are skipped only when a dowry is due, there is no marriage, and
            // gold falls short of the dowry.
            if (gameState.getDowry() <= 0 ||
                    gameState.getMarriageState() != 0 ||
                    gameState.getGold() >= gameState.getDowry()) {
                // A death notice takes priority over the end-of-reign dialogs. regEnd 1..5 map to
                // dialogs 10..14, so regEnd 3 shows dialog 12.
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
            gameState.collectTaxes();

        } else if (progress.getPhase() == 4) {
            // Not handled here
        } else if (progress.getPhase() == 5) {
            gameState.holdSynod();

        } else if (progress.getPhase() == 6) {
            int result = 0;

            // The first neighbour that yields a result ends the checks
            if (battle.threat1 > 3) {
                result = battle.resolveConflict(1, gameState.hasTreaty1(),
                        gameState.getStrength());
                // Every neighbour has its own outcome codes: 24/21 for neighbour 1, 25/22 for 2
                // and 26/23 for 3. Any other nonzero result is still shown below, but neither
                // victory nor defeat is recorded.
                if (result == 24) {
                    gameState.recordVictory(1);
                } else if (result == 21) {
                    gameState.recordDefeat(1);
                }
            }

            if (result == 0 && battle.threat2 > 3) {
                result = battle.resolveConflict(2, gameState.hasTreaty2(),
                        gameState.getStrength());
                if (result == 25) {
                    gameState.recordVictory(2);
                } else if (result == 22) {
                    gameState.recordDefeat(2);
                }
            }

            if (result == 0 && battle.threat3 > 3) {
                result = battle.resolveConflict(3, gameState.hasTreaty3(),
                        gameState.getStrength());
                if (result == 26) {
                    gameState.recordVictory(3);
                } else if (result == 23) {
                    gameState.recordDefeat(3);
                }
            }

            if (result > 0) {
                GameDialogs.statsData = gameState.getStatsText();
                GameDialogs.showInfo(this, result);
            }

            // Both yearly flags are cleared after every phase 6, whether or not a conflict
            // happened.
            gameState.ministry.warThisYear = false;
            gameState.ministry.peaceThisYear = false;

        } else if (progress.getPhase() == 7) {
            // Not handled here
        } else if (progress.getPhase() == 8) {
            gameState.prepareCategoryPhase();
        } else if (progress.getPhase() == 9) {
            gameState.startNewYear();
            GameDialogs.dialogType = 0;

            // The three neighbours are updated in a fixed order, before the weather and guild
            // changes of the new year.
            battle.updateNeighbour1(progress.getTurn(),
                    gameState.getStrength(),
                    gameState.hasTreaty1(),
                    gameState.facility1,
                    gameState.facility2,
                    gameState.facility3,
                    gameState.facility4,
                    progress.timeline);

            battle.updateNeighbour2(progress.getTurn(),
                    gameState.getStrength(),
                    gameState.hasTreaty2(),
                    gameState.facility1,
                    gameState.facility2,
                    gameState.facility3,
                    gameState.facility4,
                    progress.timeline);

            battle.updateNeighbour3(progress.getTurn(),
                    gameState.getStrength(),
                    gameState.hasTreaty3(),
                    gameState.facility1,
                    gameState.facility2,
                    gameState.facility3,
                    gameState.facility4,
                    progress.timeline);

            gameState.changeWeather();

            gameState.changeGuilds();

            // The branches below are exclusive, and their order sets the priority: event 1 first,
            // then the end state, then the turn limits. Growth and random events run only when
            // none of these fire.
            if (gameState.checkEvent(1) == 1) {
                GameDialogs.showInfo(this, 34);

                // The timeline advances only when event 1 fires.
                progress.timeline.advance();
            } else if (gameState.getEndState() == 9) {
                gameState.endGame();
                finished2 = true;
                GameDialogs.dialogType = 89;
                GameDialogs.showNoticeDialog(this);
            } else if (!busy && progress.getTurn() == 1439) {
                // Without VIP the game ends here
                logInfo("Spielende nach 40 Jahren )-: KEIN VIP erkannt");
                ToastHelper.showToast(this, getString(R.string.vip_notactive), 1);
                GameDialogs.dialogType = 95;
                gameState.endGame();
                finished2 = true;
                GameDialogs.showInfoOkDialog(this);
            } else if (progress.getTurn() == 1479) {
                GameDialogs.dialogType = 89;
                gameState.endGame();
                finished2 = true;
                GameDialogs.showWarningDialog(this);
            } else {
                // Growth is applied before the event check, so an event sees the grown values.
                gameState.applyGrowth(0.12f);

                if (gameState.checkEvent(99) > 0) {
                    GameDialogs.statsData = gameState.getEventText();
                    GameDialogs.showMusicDialog(this);
                    saveProgress(false);

                    // The event dialog and the save happen first. The game is then ended only if
                    // the end state has become 9.
                    if (gameState.getEndState() == 9) {
                        gameState.endGame();
                        finished2 = true;
                    }
                } else {
                    // Event dialogs: the first event that occurs is shown
                    int dialogIndex = gameState.rollEvent(2, progress.timeline) + 39;
                    if (dialogIndex > 39) {
                        GameDialogs.dialogType = dialogIndex;
                        GameDialogs.showInfo(this, dialogIndex);

                        // Only events 43 and 46 from this first roll end the game. Events from the
                        // later rolls never set finished2 here.
                        if (dialogIndex == 43 ||
                                dialogIndex == 46) {
                            gameState.endGame();
                            finished2 = true;
                        }
                    } else {
                        dialogIndex = gameState.rollEvent(3, progress.timeline) + 39;
                        if (dialogIndex > 39) {
                            GameDialogs.dialogType = dialogIndex;
                            GameDialogs.showInfo(this, dialogIndex);
                        } else {
                            // This roll uses base 59 rather than 39, so its dialogs are numbered
                            // 60 and up. applyEvent runs before the dialog is shown.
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
}
