package de.bralenia.kaiser2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import java.util.concurrent.LinkedBlockingQueue;
import unnamed.ApiClient;
import unnamed.GameDialogs;
import unnamed.GameSession;
import unnamed.GameState;
import unnamed.GameState2;
import unnamed.ViewHelper;

/**
 * This is the activity for the main game screen. Its public fields are read and written through
 * static helpers that take the activity as an argument.
 */
public class GAME extends Activity implements DialogInterface.OnClickListener {
    
    public SharedPreferences prefs;
    public Vibrator vibrator = null;
    public Button buttonLeft;
    public Button button;
    public Button buttonEnd;
    public Button backButton;
    public Button buttonFive;
    public Button backButton2;
    public Button actionButton;
    public Button actionButton2;

    public ApiClient apiClient;
    public GameState gameState = new GameState();
    public GameState2 battle = new GameState2();
    public GameSession progress = new GameSession();

    public boolean paused = false;
    public boolean finished2 = false;
    public int clickCount = 0;

    public LinearLayout contentLayout;
    public LinearLayout bottomLayout;

    public int speed = 1;
    public int dataSlot = 1;
    public int level = 0;
    
    public LinkedBlockingQueue<Dialog> dialogQueue = new LinkedBlockingQueue<Dialog>();
    public boolean bonusActive = false;
    public boolean finished = false;
    
    public TextView statusText;
    public boolean confirmMode = false;

    /**
     * This wires every listener on the game screen. Each handler first calls refreshView, then
     * reads game data through the static accessors. Purchases check that money after the cost
     * stays at or above the minimum balance, then check capacity, then deduct, count and confirm.
     * startGame follows a successful change; refused branches skip it except in the pressure and
     * invest handlers.
     */
    public final void setupButtons() {
        TextView debtLabel = (TextView) findViewById(2131231264);
        debtLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                String rest;
                if (GAME.getGameData(GAME.this).getDebt() > 0) {
                    rest = " \n" + getString(2131492989) + " " +
                    GAME.getGameData(GAME.this).getInterest() + " " + getString(2131492990);
                } else {
                    rest = " ";
                }
                // The first message is chosen when debt is below the negated minimum balance. The
                // interest line is appended only while debt is positive; otherwise rest is a
                // single space.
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
                // Returning false leaves the long press unconsumed, so Android also fires the
                // click handler above when the finger lifts. One long press therefore advances the
                // tick and then shows the debt message.
                getProgress(GAME.this).nextTick();
                return false;
            }
        });
        buttonLeft = (Button) findViewById(2131230866);
        buttonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                clearBusy(GAME.this);
                // The current stage layout is prepared and then hidden before the round is
                // processed. reloadGame then runs on the state produced by processRound.
                int stage = getStageIconOf(GAME.this);
                ViewHelper.prepareLayout(GAME.this, stage);
                ((LinearLayout) findViewById(stage)).setVisibility(LinearLayout.GONE);
                getProgress(GAME.this).processRound(GAME.getGameData(GAME.this));
                reloadGame(GAME.this);
            }
        });
        // This handler does exactly the same as buttonLeft's; the two buttons are interchangeable.
        button = (Button) findViewById(2131230867);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                clearBusy(GAME.this);
                int stage = getStageIconOf(GAME.this);
                ViewHelper.prepareLayout(GAME.this, stage);
                ((LinearLayout) findViewById(stage)).setVisibility(LinearLayout.GONE);
                getProgress(GAME.this).processRound(GAME.getGameData(GAME.this));
                reloadGame(GAME.this);
            }
        });
        Button settingsButton = (Button) findViewById(2131230805);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // nextTick() is called on every press, whether or not the exit dialog opens. The
                // dialog is shown only while the returned value is below 10.
                if (getProgress(GAME.this).nextTick() < 10) {
                    refreshView(GAME.this);
                    // GameDialogs.dialogType is a shared static. It is set immediately before each
                    // show call so that it matches the dialog being opened.
                    GameDialogs.dialogType = 99;
                    GameDialogs.showExitDialog(GAME.this);
                }
            }
        });
        TextView year = (TextView) findViewById(2131231205);
        year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // The year text is read from game data at click time, after refreshView.
                GAME.showMessage(GAME.this, getString(2131492993) + ": " + getString(2131493256) + GAME.getGameData(GAME.this).getYearText());
            }
        });

        ImageButton incomeButton = (ImageButton) findViewById(2131230831);
        incomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // The income dialog opens only when money is at least the minimum balance, so the
                // computed maximum below is never negative.
                if (GAME.getGameData(GAME.this).getMoney() < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else {
                    GameDialogs.dialogType = 1001;
                    // The dialog maximum is the money above the minimum balance, scaled by 1000
                    // and divided by unitStep(). For example, money 5000, min balance 1000 and
                    // unitStep 50 give 4000 * 1000 / 50 = 80000.
                    GameDialogs.showValueDialog(GAME.this, Math.round((GAME.getGameData(GAME.this).getMoney() - GAME.getGameData(GAME.this).getMinBalance()) * 1000 / getProgress(GAME.this).unitStep()), getProgress(GAME.this).unitStep());
                }
            }
        });
        ImageButton taxButton = (ImageButton) findViewById(2131230832);
        taxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                refreshView(GAME.this);
                // This is the stock left over after reserving stockNeed / stockFactor. For
                // example, stock 500, need 300 and factor 2 give 500 - 150 = 350. A zero or
                // negative result opens no dialog.
                int firstStep = GAME.getGameData(GAME.this).getStock() - Math.round(GAME.getGameData(GAME.this).getStockNeed() / GAME.getGameData(GAME.this).getStockFactor());
                if (firstStep > 0) {
                    GameDialogs.dialogType = 1002;
                    // The second dialog argument is unitStep() - 10 here, while the income dialog
                    // passes unitStep() unchanged.
                    GameDialogs.showValueDialog(GAME.this, firstStep, getProgress(GAME.this).unitStep() - 10);
                }
                else {
                    GAME.setStage(GAME.this, 2131493274);
                }
            }
        });
        ImageButton tradeButton = (ImageButton) findViewById(2131230844);
        tradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // This is the same minimum-balance gate as the income dialog, so the trade maximum
                // is never negative.
                if (GAME.getGameData(GAME.this).getMoney() < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else {
                    GameDialogs.dialogType = 1003;
                    // This is the same spare-money idea as the income dialog, but with a factor of
                    // 10 and bigStep(). For example, 4000 spare and bigStep 20 give 4000 * 10 / 20
                    // = 2000.
                    GameDialogs.showValueDialog(GAME.this, Math.round((GAME.getGameData(GAME.this).getMoney() - GAME.getGameData(GAME.this).getMinBalance()) * 10 / getProgress(GAME.this).bigStep()), getProgress(GAME.this).bigStep());
                }
            }
        });
        ImageButton demandButton = (ImageButton) findViewById(2131230846);
        demandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // The dialog offers tradeAmount minus 1000. The 2010 threshold means the offered
                // maximum is always at least 1010.
                if (GAME.getGameData(GAME.this).getTradeAmount() >= 2010) {
                    GameDialogs.dialogType = 1004;
                    // The step passed here is bigStep() - 2, while the trade dialog passes
                    // bigStep() unchanged.
                    GameDialogs.showValueDialog(GAME.this, GAME.getGameData(GAME.this).getTradeAmount() - 1000, getProgress(GAME.this).bigStep() - 2);
                } else {
                    GAME.setStage(GAME.this, 2131493275);
                }
            }
        });
        ImageButton paybackButton = (ImageButton) findViewById(2131230837);
        paybackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getDebt() < GAME.getGameData(GAME.this).getCreditLine() && GAME.getGameData(GAME.this).getCreditLine() != 0) {
                    GameDialogs.dialogType = 1005;
                    // The step argument is 0 here, as it is for the debt payment dialog.
                    GameDialogs.showValueDialog(GAME.this, GAME.getGameData(GAME.this).getCreditLine() - GAME.getGameData(GAME.this).getDebt(), 0);
                } else {
                    GAME.setStage(GAME.this, 2131492983);
                }
            }
        });
        ImageButton helpButton = (ImageButton) findViewById(2131230836);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                GameDialogs.dialogType = 0;
                // dialogType is reset to 0 before the info dialog so that no stale value is left
                // from an earlier dialog.
                GameDialogs.showInfo(GAME.this, 29);
            }
        });
        ImageButton bribeButton = (ImageButton) findViewById(2131230838);
        bribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getDebt() == 0) {
                    GAME.setStage(GAME.this, 2131493273);
                } else {
                    // A payment needs at least 100 in money, checked after the zero-debt case.
                    if (GAME.getGameData(GAME.this).getMoney() >= 100) {
                        // The offered amount is the smaller of debt and money. For example, debt
                        // 800 and money 300 give 300, so the payment can never exceed either.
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
        plusButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // Selling a unit refunds costA - 400, so the refund is less than the purchase
                // price. For example, a cost of 1000 returns 600. newBuildings is not reduced on a
                // sale.
                if (GAME.getGameData(GAME.this).cavalry == 0) {
                    GAME.setStage(GAME.this, 2131493266);
                } else {
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costA - 400);
                    GAME.getGameData(GAME.this).cavalry--;
                    GAME.showMessage(GAME.this,
                            getString(2131493333) + " "
                            + String.valueOf((getProgress(GAME.this).costs.costA - 400)));
                    // startGame is called only after the counts have changed; a refused sale
                    // returns without it.
                    startGame(GAME.this);
                }
            }
        });
        ImageButton plusButton = (ImageButton) findViewById(2131230833);
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // Money is checked before capacity, so when both fail the money message is shown.
                // The check is on money after the purchase: money - cost must not drop below the
                // minimum balance.
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costA < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (GAME.getGameData(GAME.this).cavalry + 1 > GAME.getGameData(GAME.this).getMaxCavalry()) {
                    GAME.setStage(GAME.this, 2131493224);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costA);
                    GAME.getGameData(GAME.this).cavalry++;
                    GAME.getGameData(GAME.this).newBuildings++;
                    GAME.showMessage(GAME.this,
                            getString(2131492928) + " "
                            + String.valueOf(getProgress(GAME.this).costs.costA));
                    startGame(GAME.this);
                }
            }
        });
        ImageButton plusButton2 = (ImageButton) findViewById(2131230834);
        plusButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // A batch of five costs exactly five times the single price. Capacity is checked
                // for all five, so a batch is refused even when fewer would still fit.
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
        plusButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).musketeers == 0) {
                    GAME.setStage(GAME.this, 2131493267);
                } else {
                    // The musketeer refund is costB - 200, less than the price paid.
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
        plusButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).guards == 0) {
                    GAME.setStage(GAME.this, 2131493265);
                } else {
                    // The guard refund is costC - 20.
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
                    // A newBuildings point is added only when the new guard count is an exact
                    // multiple of 10. For example, going from 9 to 10 guards adds one, and 10 to
                    // 11 adds none.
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
                    // Only the count after the batch is tested, not every value passed on the way.
                    // So 5 to 10 adds one point, but 7 to 12 adds none even though it crosses 10.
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
        plusButton13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).strength == 0) {
                    GAME.setStage(GAME.this, 2131493270);
                } else {
                    // The strength refund is costD - 10. Strength purchases do not add to
                    // newBuildings, unlike cavalry and musketeers.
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
        plusButton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costD < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (GAME.getGameData(GAME.this).strength + 1 > GAME.getGameData(GAME.this).getMaxStrength()) {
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
        mPlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).generation == 0) {
                    GAME.setStage(GAME.this, 2131493264);
                } else {
                    // The generation refund is costE - 4. generation purchases do not touch
                    // newBuildings.
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costE - 4);
                    GAME.getGameData(GAME.this).generation--;
                    GAME.showMessage(GAME.this,
                            getString(2131493330) + " "
                            + String.valueOf((getProgress(GAME.this).costs.costE - 4)));
                    startGame(GAME.this);
                }
            }
        });

        ImageButton mPlusButton2 = (ImageButton) findViewById(2131230817);
        mPlusButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costE < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (GAME.getGameData(GAME.this).generation + 1 > GAME.getGameData(GAME.this).getMaxGeneration()) {
                    GAME.setStage(GAME.this, 2131493225);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costE);
                    GAME.getGameData(GAME.this).generation++;
                    GAME.showMessage(GAME.this,
                            getString(2131492923) + " "
                            + String.valueOf(getProgress(GAME.this).costs.costE));
                    startGame(GAME.this);
                }
            }
        });

        ImageButton mPlusButton3 = (ImageButton) findViewById(2131230818);
        mPlusButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costE * 5 < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (GAME.getGameData(GAME.this).generation + 5 > GAME.getGameData(GAME.this).getMaxGeneration()) {
                    GAME.setStage(GAME.this, 2131493225);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costE * 5);
                    GAME.getGameData(GAME.this).generation += 5;
                    GAME.showMessage(GAME.this,
                            getString(2131492924) + " "
                            + String.valueOf((getProgress(GAME.this).costs.costE * 5)));
                    startGame(GAME.this);
                }
            }
        });

        ImageButton sopPlus1 = (ImageButton) findViewById(2131230862);
        sopPlus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // The bound is an exact comparison. So rate stays within 70..100 only while it
                // starts on a multiple of 5 in that range; any other start value would step past
                // 70. This button lowers the value, despite its name.
                if (GAME.getGameData(GAME.this).rate != 70) {
                    GAME.getGameData(GAME.this).rate -= 5;
                    startGame(GAME.this);
                }
                // The message is shown even when the bound stopped the change; startGame runs only
                // when rate actually moved.
                GAME.showMessage(GAME.this,
                        getString(2131493062) + " " + GAME.getGameData(GAME.this).rate + "% " + getString(2131493430) + " " + getString(2131493079));
            }
        });

        ImageButton sopPlus2 = (ImageButton) findViewById(2131230863);
        sopPlus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // mpSupply uses the same exact-match bound as rate. It stays within 70..100 only
                // while it sits on a multiple of 5 in that range.
                if (GAME.getGameData(GAME.this).mpSupply != 70) {
                    GAME.getGameData(GAME.this).mpSupply -= 5;
                    startGame(GAME.this);
                }
                GAME.showMessage(GAME.this,
                        getString(2131493062) + " " + GAME.getGameData(GAME.this).mpSupply + "% " + getString(2131493430) + " " + getString(2131493216));
            }
        });

        ImageButton sopMinus1 = (ImageButton) findViewById(2131230859);
        sopMinus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // This is the upper end of the same 5-step grid used by the button that lowers
                // rate. The message below is shown even at the bound, with the value unchanged.
                if (GAME.getGameData(GAME.this).rate != 100) {
                    GAME.getGameData(GAME.this).rate += 5;
                    startGame(GAME.this);
                }
                GAME.showMessage(GAME.this,
                        getString(2131493062) + " " + GAME.getGameData(GAME.this).rate + "% " + getString(2131493430) + " " + getString(2131493079));
            }
        });

        ImageButton sopMinus2 = (ImageButton) findViewById(2131230860);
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
        taxPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // Decrementing is refused at 4 or below and incrementing at 8 or above, which
                // keeps salePrice within 4..8.
                if (GAME.getGameData(GAME.this).salePrice <= 4) {
                    GAME.setStage(GAME.this, 2131493277);
                } else {
                    GAME.getGameData(GAME.this).salePrice--;
                    startGame(GAME.this);
                }
            }
        });

        ImageButton taxMinus = (ImageButton) findViewById(2131230861);
        taxMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // The upper bound uses >= 8, so salePrice can reach 8 but never 9 from this
                // button.
                if (GAME.getGameData(GAME.this).salePrice >= 8) {
                    GAME.setStage(GAME.this, 2131493277);
                } else {
                    GAME.getGameData(GAME.this).salePrice++;
                    startGame(GAME.this);
                }
            }
        });


        TextView lPlusLabel = (TextView) findViewById(2131231130);
        lPlusLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // The first holding's count comes from game data, while the other three labels
                // read land names and counts from the level store.
                GAME.showMessage(GAME.this, GAME.getGameData(GAME.this).getOwnLandName() + " " + getString(2131493158) + " "
                                + GAME.getGameData(GAME.this).playerAnl1 + " " + getString(2131493294) + " "
                                + getString(2131493109));
            }
        });
        TextView lPlusLabel2 = (TextView) findViewById(2131231132);
        lPlusLabel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // The land index playerLand1 is resolved through getLand before display.
                GAME.showMessage(GAME.this, GAME.getLevelStore(GAME.this).getLand(GAME.getLevelStore(GAME.this).playerLand1) + " " + getString(2131493158) + " "
                                + GAME.getLevelStore(GAME.this).playerAnl2Item1 + " " + getString(2131493294) + " "
                                + getString(2131493109));
            }
        });
        TextView lPlusLabel3 = (TextView) findViewById(2131231134);
        lPlusLabel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // The land index playerLand2 is resolved through getLand before display.
                GAME.showMessage(GAME.this, GAME.getLevelStore(GAME.this).getLand(GAME.getLevelStore(GAME.this).playerLand2) + " " + getString(2131493158) + " "
                                + GAME.getLevelStore(GAME.this).playerAnl3Item2 + " " + getString(2131493294) + " "
                                + getString(2131493109));
            }
        });

        TextView lPlusLabel4 = (TextView) findViewById(2131231136);
        lPlusLabel4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // The land index playerLand3 is resolved through getLand before display.
                GAME.showMessage(GAME.this, GAME.getLevelStore(GAME.this).getLand(GAME.getLevelStore(GAME.this).playerLand3) + " " + getString(2131493158) + " "
                                + GAME.getLevelStore(GAME.this).playerAnl4Item3 + " " + getString(2131493294) + " "
                                + getString(2131493109));
            }
        });

        TextView kapPlusLabel = (TextView) findViewById(2131231139);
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
        anlPlus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // This handler sells five at once and needs at least five owned. It refunds the
                // full costT() for each, unlike the unit sales, which refund less.
                if (GAME.getGameData(GAME.this).playerAnl1 < 5) {
                    GAME.setStage(GAME.this, 2131493261);
                } else {
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costT() * 5);
                    GAME.getGameData(GAME.this).playerAnl1 -= 5;
                    GAME.showMessage(GAME.this,
                            getString(2131493328) + " (" + String.valueOf((getProgress(GAME.this).costs.costT() * 5) + " " + getString(2131493368) + ")"));
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anlMinus1 = (ImageButton) findViewById(2131230781);
        anlMinus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // This sells one at the full costT() price and is refused only at zero.
                if (GAME.getGameData(GAME.this).playerAnl1 == 0) {
                    GAME.setStage(GAME.this, 2131493261);
                } else {
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costT());
                    GAME.getGameData(GAME.this).playerAnl1--;
                    GAME.showMessage(GAME.this,
                            getString(2131493329) + " (" + String.valueOf(getProgress(GAME.this).costs.costT()) + " " + getString(2131493368) + ")");
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anlPlus2 = (ImageButton) findViewById(2131230779);
        anlPlus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costT() < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (1 > GAME.getLevelStore(GAME.this).getRemainingAnl1(GAME.getGameData(GAME.this).playerAnl1)) {
                    GAME.setStage(GAME.this, 2131493223);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costT());
                    GAME.getGameData(GAME.this).playerAnl1++;
                    GAME.showMessage(GAME.this,
                            getString(2131492919) + " (" + String.valueOf(getProgress(GAME.this).costs.costT()) + " " + getString(2131493368) + ")");
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anlPlus3 = (ImageButton) findViewById(2131230780);
        anlPlus3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // The five-pack costs five times the single price, and all five must fit in the
                // remaining capacity.
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costT() * 5 < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (5 > GAME.getLevelStore(GAME.this).getRemainingAnl1(GAME.getGameData(GAME.this).playerAnl1)) {
                    GAME.setStage(GAME.this, 2131493223);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costT() * 5);
                    GAME.getGameData(GAME.this).playerAnl1 += 5;
                    GAME.showMessage(GAME.this,
                            getString(2131492920) + " (" + String.valueOf((getProgress(GAME.this).costs.costT() * 5) + " " + getString(2131493368) + ")"));
                    startGame(GAME.this);
                }
            }
        });

        ImageButton anl2Plus1 = (ImageButton) findViewById(2131230786);
        anl2Plus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // The second holding follows the same sell-five, sell-one, buy-one and buy-five
                // pattern as the first, priced with costU().
                if (GAME.getGameData(GAME.this).playerAnl2 < 5) {
                    GAME.setStage(GAME.this, 2131493261);
                } else {
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costU() * 5);
                    GAME.getGameData(GAME.this).playerAnl2 -= 5;
                    GAME.showMessage(GAME.this,
                            getString(2131493328) + " (" + String.valueOf((getProgress(GAME.this).costs.costU() * 5) + " " + getString(2131493368) + ")"));
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anl2Minus1 = (ImageButton) findViewById(2131230785);
        anl2Minus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).playerAnl2 == 0) {
                    GAME.setStage(GAME.this, 2131493261);
                } else {
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costU());
                    GAME.getGameData(GAME.this).playerAnl2--;
                    GAME.showMessage(GAME.this,
                            getString(2131493329) + " (" + String.valueOf(getProgress(GAME.this).costs.costU()) + " " + getString(2131493368) + ")");
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anl2Plus2 = (ImageButton) findViewById(2131230783);
        anl2Plus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costU() < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (1 > GAME.getLevelStore(GAME.this).getRemainingAnl2(GAME.getGameData(GAME.this).playerAnl2)) {
                    GAME.setStage(GAME.this, 2131493223);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costU());
                    GAME.getGameData(GAME.this).playerAnl2++;
                    GAME.showMessage(GAME.this,
                            getString(2131492919) + " (" + String.valueOf(getProgress(GAME.this).costs.costU()) + " " + getString(2131493368) + ")");
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anl2Plus3 = (ImageButton) findViewById(2131230784);
        anl2Plus3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costU() * 5 < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (5 > GAME.getLevelStore(GAME.this).getRemainingAnl2(GAME.getGameData(GAME.this).playerAnl2)) {
                    GAME.setStage(GAME.this, 2131493223);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costU() * 5);
                    GAME.getGameData(GAME.this).playerAnl2 += 5;
                    GAME.showMessage(GAME.this,
                            getString(2131492920) + " (" + String.valueOf((getProgress(GAME.this).costs.costU() * 5) + " " + getString(2131493368) + ")"));
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anl3Plus1 = (ImageButton) findViewById(2131230790);
        anl3Plus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // The third holding follows the same pattern, priced with costV().
                if (GAME.getGameData(GAME.this).playerAnl3 < 5) {
                    GAME.setStage(GAME.this, 2131493261);
                } else {
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costV() * 5);
                    GAME.getGameData(GAME.this).playerAnl3 -= 5;
                    GAME.showMessage(GAME.this,
                            getString(2131493328) + " (" + String.valueOf((getProgress(GAME.this).costs.costV() * 5) + " " + getString(2131493368) + ")"));
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anl3Minus1 = (ImageButton) findViewById(2131230789);
        anl3Minus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).playerAnl3 == 0) {
                    GAME.setStage(GAME.this, 2131493261);
                } else {
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costV());
                    GAME.getGameData(GAME.this).playerAnl3--;
                    GAME.showMessage(GAME.this,
                            getString(2131493329) + " (" + String.valueOf(getProgress(GAME.this).costs.costV()) + " " + getString(2131493368) + ")");
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anl3Plus2 = (ImageButton) findViewById(2131230787);
        anl3Plus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costV() < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (1 > GAME.getLevelStore(GAME.this).getRemainingAnl3(GAME.getGameData(GAME.this).playerAnl3)) {
                    GAME.setStage(GAME.this, 2131493223);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costV());
                    GAME.getGameData(GAME.this).playerAnl3++;
                    GAME.showMessage(GAME.this,
                            getString(2131492919) + " (" + String.valueOf(getProgress(GAME.this).costs.costV()) + " " + getString(2131493368) + ")");
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anl3Plus3 = (ImageButton) findViewById(2131230788);
        anl3Plus3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costV() * 5 < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (5 > GAME.getLevelStore(GAME.this).getRemainingAnl3(GAME.getGameData(GAME.this).playerAnl3)) {
                    GAME.setStage(GAME.this, 2131493223);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costV() * 5);
                    GAME.getGameData(GAME.this).playerAnl3 += 5;
                    GAME.showMessage(GAME.this,
                            getString(2131492920) + " (" + String.valueOf((getProgress(GAME.this).costs.costV() * 5) + " " + getString(2131493368) + ")"));
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anl4Plus1 = (ImageButton) findViewById(2131230794);
        anl4Plus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // The fourth holding follows the same pattern, priced with costW().
                if (GAME.getGameData(GAME.this).playerAnl4 < 5) {
                    GAME.setStage(GAME.this, 2131493261);
                } else {
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costW() * 5);
                    GAME.getGameData(GAME.this).playerAnl4 -= 5;
                    GAME.showMessage(GAME.this,
                            getString(2131493328) + " (" + String.valueOf((getProgress(GAME.this).costs.costW() * 5) + " " + getString(2131493368) + ")"));
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anl4Minus1 = (ImageButton) findViewById(2131230793);
        anl4Minus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).playerAnl4 == 0) {
                    GAME.setStage(GAME.this, 2131493261);
                } else {
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costW());
                    GAME.getGameData(GAME.this).playerAnl4--;
                    GAME.showMessage(GAME.this,
                            getString(2131493329) + " (" + String.valueOf(getProgress(GAME.this).costs.costW()) + " " + getString(2131493368) + ")");
                    startGame(GAME.this);
                }
            }
        });
        ImageButton anl4Plus2 = (ImageButton) findViewById(2131230791);
        anl4Plus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costW() < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (1 > GAME.getLevelStore(GAME.this).getRemainingAnl4(GAME.getGameData(GAME.this).playerAnl4)) {
                    GAME.setStage(GAME.this, 2131493223);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costW());
                    GAME.getGameData(GAME.this).playerAnl4++;
                    GAME.showMessage(GAME.this,
                            getString(2131492919) + " (" + String.valueOf(getProgress(GAME.this).costs.costW()) + " " + getString(2131493368) + ")");
                    startGame(GAME.this);

                }
            }
        });
        ImageButton anl4Plus3 = (ImageButton) findViewById(2131230792);
        anl4Plus3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costW() * 5 < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else if (5 > GAME.getLevelStore(GAME.this).getRemainingAnl4(GAME.getGameData(GAME.this).playerAnl4)) {
                    GAME.setStage(GAME.this, 2131493223);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costW() * 5);
                    GAME.getGameData(GAME.this).playerAnl4 += 5;
                    GAME.showMessage(GAME.this,
                            getString(2131492920) + " (" + String.valueOf((getProgress(GAME.this).costs.costW() * 5) + " " + getString(2131493368) + ")"));
                    startGame(GAME.this);

                }
            }
        });
        ImageButton taxLeft = (ImageButton) findViewById(2131230890);
        taxLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // Decrementing is refused below 1 and incrementing above 99, which keeps tax
                // within 0..100.
                if (GAME.getGameData(GAME.this).tax < 1) {
                    GAME.setStage(GAME.this, 2131493277);
                } else {
                    GAME.getGameData(GAME.this).tax--;
                    startGame(GAME.this);
                }
            }
        });
        ImageButton taxRight = (ImageButton) findViewById(2131230889);
        taxRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // The > 99 test allows one last increment from 99 to 100.
                if (GAME.getGameData(GAME.this).tax > 99) {
                    GAME.setStage(GAME.this, 2131493277);
                } else {
                    GAME.getGameData(GAME.this).tax++;
                    startGame(GAME.this);
                }
            }
        });
        ImageButton zollLeft = (ImageButton) findViewById(2131230900);
        zollLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // customs uses the same 0..100 bounds as tax.
                if (GAME.getGameData(GAME.this).customs < 1) {
                    GAME.setStage(GAME.this, 2131493277);
                } else {
                    GAME.getGameData(GAME.this).customs--;
                    startGame(GAME.this);
                }
            }
        });
        ImageButton zollRight = (ImageButton) findViewById(2131230899);
        zollRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).customs > 99) {
                    GAME.setStage(GAME.this, 2131493277);
                } else {
                    GAME.getGameData(GAME.this).customs++;
                    startGame(GAME.this);
                }
            }
        });
        ImageButton bonusMinus = (ImageButton) findViewById(2131230827);
        bonusMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // justice is kept within 1..5: lowering stops at exactly 1 and raising stops above
                // 4.
                if (GAME.getGameData(GAME.this).justice == 1) {
                    GAME.setStage(GAME.this, 2131493277);
                } else {
                    GAME.getGameData(GAME.this).justice--;
                    startGame(GAME.this);
                }
            }
        });

        ImageButton bonusPlus = (ImageButton) findViewById(2131230826);
        bonusPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // The > 4 test allows one last increment from 4 to 5.
                if (GAME.getGameData(GAME.this).justice > 4) {
                    GAME.setStage(GAME.this, 2131493277);
                } else {
                    GAME.getGameData(GAME.this).justice++;
                    startGame(GAME.this);
                }
            }
        });
        Button pressFarm = (Button) findViewById(2131230853);
        pressFarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // Each pressure button has its own rank ceiling: 10 exactly here, 9 or higher for
                // the wood button, and 8 or higher for the third. A higher rank therefore closes
                // the buttons one after another, starting with the third button.
                if (GAME.getGameData(GAME.this).getRank() == 10) {
                    GAME.setStage(GAME.this, 2131492952);
                } else if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costQ < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else {
                    // Each pressure action is refused while actionTaken is set. The rank and money
                    // checks come first, so their messages take precedence.
                    if (GAME.getGameData(GAME.this).actionTaken) {
                        // A repeat attempt in the same state only shows the refusal stage; no
                        // money is spent.
                        GAME.setStage(GAME.this, 2131492881);
                    } else {
                        GAME.getGameData(GAME.this).applyPressure(1, getProgress(GAME.this).costs.costQ);
                        GAME.showMessage(GAME.this, getString(2131493245));
                    }
                }
                // Unlike the unit handlers, startGame runs in every branch here, including the
                // refused ones.
                startGame(GAME.this);

            }
        });
        Button pressWood = (Button) findViewById(2131230854);
        pressWood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // The wood pressure button is closed from rank 9 upward and uses costR.
                if (GAME.getGameData(GAME.this).getRank() >= 9) {
                    GAME.setStage(GAME.this, 2131492951);
                } else if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costR < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else {
                    if (GAME.getGameData(GAME.this).actionTaken) {
                        GAME.setStage(GAME.this, 2131492881);
                    } else {
                        // The first argument selects the pressure kind, 1 to 3 across the three
                        // buttons, and the second is that button's own cost.
                        GAME.getGameData(GAME.this).applyPressure(2, getProgress(GAME.this).costs.costR);
                        GAME.showMessage(GAME.this, getString(2131493246));
                    }
                }
                // startGame runs whether the pressure was applied or refused.
                startGame(GAME.this);
            }
        });
        Button pressKap = (Button) findViewById(2131230855);
        pressKap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // The third pressure button is closed from rank 8 upward and uses costJ.
                if (GAME.getGameData(GAME.this).getRank() >= 8) {
                    GAME.setStage(GAME.this, 2131492951);
                } else if (GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costJ < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else {
                    if (GAME.getGameData(GAME.this).actionTaken) {
                        GAME.setStage(GAME.this, 2131492881);
                    } else {
                        GAME.getGameData(GAME.this).applyPressure(3, getProgress(GAME.this).costs.costJ);
                        GAME.showMessage(GAME.this, getString(2131493247));
                    }
                }
                // startGame runs whether the pressure was applied or refused.
                startGame(GAME.this);

            }
        });

        TextView helpBuy = (TextView) findViewById(2131231259);
        helpBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                GAME.setStage(GAME.this, 2131492993);
            }
        });

        ImageButton buy = (ImageButton) findViewById(2131230891);
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // Buying is closed above rank 9. Otherwise the buy group of three rows is shown
                // and the sell group is hidden; the sell handler below does the reverse. Exactly
                // one group stays visible.
                if (GAME.getGameData(GAME.this).getRank() > 9) {
                    GAME.setStage(GAME.this, 2131492952);
                } else if (GAME.getGameData(GAME.this).getMoney() < 0) {
                    // The buy panel opens at any non-negative money, not only above the minimum
                    // balance.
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
        buyS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // Only negative money is refused; the minimum balance is not consulted for
                // investing.
                if (GAME.getGameData(GAME.this).getMoney() < 0) {
                    GAME.setStage(GAME.this, 2131493272);
                } else {
                    // The invest buttons take a fixed share of current money using integer
                    // division. With money 1000 they invest 50, 100, 166, 250, 500 and 1000. Zero
                    // money passes the check and invests 0.
                    GAME.getGameData(GAME.this).invest(GAME.getGameData(GAME.this).getMoney() / 20);
                }
                // startGame runs even when the investment was refused.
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
                    // A sixth of the money is taken with integer division, so 1000 invests 166 and
                    // the remainder stays as money.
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
                    // The whole current money is invested, which can leave exactly 0.
                    GAME.getGameData(GAME.this).invest(GAME.getGameData(GAME.this).getMoney());
                }
                startGame(GAME.this);
            }
        });

        ImageButton sell = (ImageButton) findViewById(2131230883);
        sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // Unlike buying, selling has no rank limit; only negative money is refused.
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
        helpHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // Both branches show the same land name and the sum of sold and reit counts. Only
                // the opening text depends on whether the treaty exists.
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
        helpHouse2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);

                // This uses the same treaty-dependent opening as the first house help, for the
                // second land.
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
        helpHouse3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);

                // This uses the same treaty-dependent opening as the first house help, for the
                // third land.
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
        helpMoney3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // This shows the current loan rate from game data, so the text changes with it.
                GAME.showMessage(GAME.this, getString(2131493221) + " "
                        + getString(2131493220) + " " + GAME.getGameData(GAME.this).getLoanRate()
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
                        + getString(2131493220) + " " + GAME.getGameData(GAME.this).getLoanRate()
                        + " " + getString(2131493222) + " "
                        + getString(2131493305));
            }
        });
        ImageButton plusSharePlus = (ImageButton) findViewById(2131230896);
        plusSharePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // A sale is allowed only while ratioA is at least 1, so one 1f step cannot take it
                // below 0.
                if (GAME.getGameData(GAME.this).assets.ratioA < 1) {
                    GAME.showMessage(GAME.this,
                            getString(2131493238));
                } else if ((GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costL) < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.showMessage(GAME.this,
                            getString(2131493230));
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costL);
                    // The money is deducted before the ratio changes, and both happen before the
                    // confirmation message is shown.
                    GAME.getGameData(GAME.this).assets.ratioA -= 1f;
                    GAME.showMessage(GAME.this,
                            getString(2131493231) + " "
                            + getProgress(GAME.this).costs.costL + " "
                            + getString(2131493368));
                    startGame(GAME.this);

                }
            }
        });
        ImageButton plusShareMinus = (ImageButton) findViewById(2131230865);
        plusShareMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // A purchase is refused once ratioB exceeds 9, so from 9 or below one more step
                // reaches at most 10. The field is stepped by 1f, so it is a floating value.
                if (GAME.getGameData(GAME.this).assets.ratioB > 9) {
                    GAME.showMessage(GAME.this,
                            getString(2131493234));
                } else if ((GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costK) < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.showMessage(GAME.this,
                            getString(2131493232));
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costK);
                    GAME.getGameData(GAME.this).assets.ratioB += 1f;
                    GAME.showMessage(GAME.this,
                            getString(2131493233) + " "
                            + getProgress(GAME.this).costs.costK + " "
                            + getString(2131493368));
                    startGame(GAME.this);

                }
            }
        });
        ImageButton harborPlusLeft = (ImageButton) findViewById(2131230881);
        harborPlusLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).assets.countA < 1) {
                    GAME.setStage(GAME.this, 2131493277);

                } else if ((GAME.getGameData(GAME.this).assets.countA + GAME.getGameData(GAME.this).assets.countB) == 1) {
                    GAME.setStage(GAME.this, 2131493175);
                } else {
                    // The harbor sale returns its full building price, unlike the unit sales.
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costH);
                    GAME.getGameData(GAME.this).assets.countA--;
                    startGame(GAME.this);

                }
            }
        });
        ImageButton harborPlusRight = (ImageButton) findViewById(2131230880);
        harborPlusRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // Both harbor kinds share the canBuildHarbor() gate, which is checked before
                // money.
                if (!GAME.getGameData(GAME.this).canBuildHarbor()) {
                    GAME.showMessage(GAME.this,
                            getString(2131493214));
                } else if ((GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costH) < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.showMessage(GAME.this,
                            getString(2131493272));
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costH);
                    // Building a harbor of this kind is charged costH, the same amount a sale of
                    // this kind refunds.
                    GAME.getGameData(GAME.this).assets.countA++;
                    startGame(GAME.this);

                }
            }
        });
        ImageButton harborMinusLeft = (ImageButton) findViewById(2131230878);
        harborMinusLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                if (GAME.getGameData(GAME.this).assets.countB < 1) {
                    GAME.showMessage(GAME.this,
                            getString(2131493277));
                } else if ((GAME.getGameData(GAME.this).assets.countA + GAME.getGameData(GAME.this).assets.countB) == 1) {
                    GAME.showMessage(GAME.this,
                            getString(2131493174));
                } else {
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costP);
                    GAME.getGameData(GAME.this).assets.countB--;
                    startGame(GAME.this);
                }
            }
        });
        ImageButton harborMinusRight = (ImageButton) findViewById(2131230877);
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
                    // Building a harbor of this kind is charged costP, the same amount a sale of
                    // this kind refunds.
                    GAME.getGameData(GAME.this).assets.countB++;
                    startGame(GAME.this);

                }
            }
        });

        TextView plantageHelpTea = (TextView) findViewById(2131231145);
        plantageHelpTea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // The 15 in this text must match the cap of 15 checked in the plantation buy
                // handlers.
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
        plantageTeaPlusLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // Money is checked before the cap, so at the cap without funds the money message
                // wins.
                if ((GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costO) < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.showMessage(GAME.this,
                            getString(2131493272));
                } else if (GAME.getGameData(GAME.this).assets.countD == 15) {
                    GAME.showMessage(GAME.this,
                            getString(2131493019));
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costO);
                    GAME.getGameData(GAME.this).assets.countD++;
                    GAME.showMessage(GAME.this,
                            getString(2131493005) + " "
                            + getProgress(GAME.this).costs.costO + " "
                            + getString(2131493368));
                    startGame(GAME.this);
                }
            }
        });
        ImageButton plantageCoffeePlusRight = (ImageButton) findViewById(2131230796);
        plantageCoffeePlusRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView(GAME.this);
                // The same order applies here: money first, then the cap of 15.
                if ((GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costN) < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.showMessage(GAME.this,
                            getString(2131493272));
                } else if (GAME.getGameData(GAME.this).assets.countC == 15) {
                    GAME.showMessage(GAME.this,
                            getString(2131493018));
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costN);
                    GAME.getGameData(GAME.this).assets.countC++;
                    GAME.showMessage(GAME.this,
                            getString(2131492870) + " "
                            + getProgress(GAME.this).costs.costN + " "
                            + getString(2131493368));
                    startGame(GAME.this);
                }
            }
        });

        Button O_slot = (Button) findViewById(2131230811);
        O_slot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                Button plotText = (Button) findViewById(2131231006);
                // The slot buttons pass the slot index 1..3 to bindButton together with that
                // slot's label. The save buttons below reuse the same three labels and indices
                // with updateButton.
                bindButton(GAME.this, plotText, 1);
            }
        });
        Button p_slot = (Button) findViewById(2131230812);
        p_slot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                Button plotText = (Button) findViewById(2131231007);
                bindButton(GAME.this, plotText, 2);
            }
        });

        Button u_slot = (Button) findViewById(2131230813);
        u_slot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                Button plotText = (Button) findViewById(2131231008);
                bindButton(GAME.this, plotText, 3);
            }
        });
        Button O_savegame = (Button) findViewById(2131230839);
        O_savegame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                Button plotText = (Button) findViewById(2131231006);
                // The same label and index as the first slot button go to updateButton instead of
                // bindButton.
                updateButton(GAME.this, plotText, 1);
            }
        });
        Button p_savegame = (Button) findViewById(2131230840);
        p_savegame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                Button plotText = (Button) findViewById(2131231007);
                updateButton(GAME.this, plotText, 2);
            }
        });

        Button u_savegame = (Button) findViewById(2131230841);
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
                // Buying a slot raises newSlots, not slotCount. Slots bought in the handler below
                // do not count toward this check while they remain in newSlots.
                if (GAME.getGameData(GAME.this).slotCount == 0) {
                    GAME.setStage(GAME.this, 2131493263);
                } else {
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costM - 400);
                    // The slot sale refund is costM - 400, less than the price paid below.
                    GAME.getGameData(GAME.this).slotCount--;
                    GAME.showMessage(GAME.this,
                            getString(2131493332) + " "
                            + (getProgress(GAME.this).costs.costM - 400) + " "
                            + getString(2131493368));
                    startGame(GAME.this);
                }
            }
        });

        ImageButton doubleSlotMinus = (ImageButton) findViewById(2131230823);
        doubleSlotMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // Unlike the unit purchases, there is no capacity check here. Only the minimum
                // balance limits how many slots are bought.
                if ((GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costM) < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costM);
                    // A slot purchase also adds one to newBuildings, as cavalry and musketeer
                    // purchases do.
                    GAME.getGameData(GAME.this).newSlots++;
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
                // Buying an estate raises newEstates, not estateCount. Estates bought below do not
                // count toward this sale check while they remain in newEstates.
                if (GAME.getGameData(GAME.this).estateCount == 0) {
                    GAME.setStage(GAME.this, 2131493280);
                } else {
                    // The estate sale refund is costG - 400, less than the price paid below.
                    GAME.getGameData(GAME.this).addMoney(getProgress(GAME.this).costs.costG - 400);
                    GAME.getGameData(GAME.this).estateCount--;
                    GAME.showMessage(GAME.this,
                            getString(2131493334) + " "
                            + (getProgress(GAME.this).costs.costG - 400) + " "
                            + getString(2131493368));
                    startGame(GAME.this);
                }
            }
        });

        ImageButton pMinus = (ImageButton) findViewById(2131230828);
        pMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                refreshView(GAME.this);
                // Like slot purchases, estate purchases are limited only by the minimum balance,
                // with no capacity check.
                if ((GAME.getGameData(GAME.this).getMoney() - getProgress(GAME.this).costs.costG) < GAME.getGameData(GAME.this).getMinBalance()) {
                    GAME.setStage(GAME.this, 2131493272);
                } else {
                    GAME.getGameData(GAME.this).addMoney(-getProgress(GAME.this).costs.costG);
                    // An estate purchase also adds one to newBuildings.
                    GAME.getGameData(GAME.this).newEstates++;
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
}
