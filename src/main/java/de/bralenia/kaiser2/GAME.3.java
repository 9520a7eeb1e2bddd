package de.bralenia.kaiser2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import unnamed.Dialogs;
import unnamed.Progress;
import unnamed.GameState;
import unnamed.Battle;

public class GAME extends Activity implements DialogInterface.OnClickListener {

	/**
	 * Must be assigned before findFreeRecordSlot runs.
	 */
	public SharedPreferences prefs;
    public GameState gameState = new GameState();
    public Battle battle = new Battle();

    public boolean paused = false;
    public boolean finished2 = false;
    public TextView statusText;
    public Button actionButton;

    public Progress progress = new Progress();
    public ArrayList<TextView> textViews = new ArrayList<TextView>();


    public final void bindViews(View v) {
        statusText = (TextView) findViewById(R.id.statusText);
        // v must be a ViewGroup or the cast throws ClassCastException.
        collectTextViews((ViewGroup)v);
    }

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
                displayWidth = (Integer) Display.class.getMethod(
                        "getRawWidth").invoke(display);
                displayHeight = (Integer) Display.class.getMethod(
                        "getRawHeight").invoke(display);
            } catch (Exception ex) {
            }
        // includes window decorations (statusbar bar/menu bar)
        if (Build.VERSION.SDK_INT >= 17)
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                displayWidth = realSize.x;
                displayHeight = realSize.y;
            } catch (Exception ex) {
            }

        final TextView tmpv = (TextView)findViewById(R.id.tv7);
        // Label format is "textSize xdpi|scaledDensity", a newline, then "width|height".
        initLabel(tmpv.getTextSize() + " " + String.valueOf(getResources().getDisplayMetrics().xdpi) + "|" + String.valueOf(getResources().getDisplayMetrics().scaledDensity) + "\n" + displayWidth + "|" + displayHeight);
    }
    //CALLBACKS
    public void handleDialogResult(int value)
    {

        try
        {

            logDebug("DEBUG: dialog close: " + Dialogs.dialogId);
            logInfo("ende dialog nr: " + Dialogs.dialogId);
            int g = Integer.valueOf(value);
            //TODO: anweisung erkennen
            if(g == 98769 && Dialogs.accepted) {
                gameState.transferSettlers(Dialogs.transferKind, Dialogs.transferAmount, Dialogs.transferFrom, Dialogs.transferTo);
                Dialogs.showMessage(this, getString(R.string.DEL1), getString(R.string.DEL2)+" "+(String.valueOf(Dialogs.transferAmount))+" "+getString(R.string.DEL3)+" "+(String.valueOf(Dialogs.transferFrom))+" "+getString(R.string.DEL4)+" "+(String.valueOf(Dialogs.transferTo))+" "+getString(R.string.DEL5)+" ");
                // INVISIBLE keeps the button's layout space while hiding it.
                if (gameState.homeHarbor == 0) actionButton.setVisibility(View.INVISIBLE);
                refreshViews();
            } else if(Dialogs.dialogId == 99) { // zurück ins menu = GRACE

                paused = true;
                onBackPressed();

            }else if(Dialogs.dialogId==89) {
                if(g==89) {
                    submitScore();
                }
                findFreeRecordSlot();
            } else if(Dialogs.dialogId == 95 || Dialogs.dialogId == 43 || Dialogs.dialogId == 46) {
                findFreeRecordSlot();
            } else {
                if (Dialogs.dialogId == 0) {
                    logDebug("DEBUG: dialog mit nix rückgabe");
                } else if (Dialogs.dialogId == 1001) {
                    // Ids 1001 to 1006 all reject values below 10 with a toast and leave the game
                    // state unchanged.
                    if (g < 10) {
                        showToast("" + getString(R.string.MINOUT));
                    } else {
                        gameState.applyRaise(g, progress.getMoneyFactor());
                    }
                } else if (Dialogs.dialogId == 1002) {
                    if (g < 10) {
                        showToast("" + getString(R.string.MINOUT));
                    } else {
                        gameState.applyLoss(g, progress.getMoneyFactor());
                    }
                } else if (Dialogs.dialogId == 1003) {
                    if (g < 10) {
                        showToast("" + getString(R.string.MINOUT));
                    } else {
                        gameState.applyLandLoss(g, progress.getLandFactor());
                    }
                } else if (Dialogs.dialogId == 1004) {
                    if (g < 10) {
                        showToast("" + getString(R.string.MINOUT));
                    } else {
                        gameState.applyOutlay(g, progress.getLandFactor());
                    }
                } else if (Dialogs.dialogId == 1005) {
                    if (g < 10) {
                        showToast("" + getString(R.string.MINOUT));
                    } else {
                        gameState.adjustCredit(g);
                    }
                } else if (Dialogs.dialogId == 1006) {
                    if (g < 10) {
                        showToast("" + getString(R.string.MINOUT));
                    } else {
                        gameState.applyDebtPayment(g);
                    }
                } else {
                    //TODO: dialoge sinnvoll gestalten
                    if (Dialogs.dialogId == 1) {
                        // Returning here skips both showNextDialog and the final refreshViews, so
                        // queued dialogs stay waiting.
                        return;
                    } else {
                        logDebug("TODO: DIALOG NR: " + Dialogs.dialogId + " - VALUE: " + value);
                    }
                }
            }


            logDebug("process: " + g);

            showNextDialog();
        }catch(Exception e)
        {
            // An exception skips showNextDialog, but the refreshViews after the catch still runs.
            logDebug("ERROR dialog: "+e.getMessage());
        }
        refreshViews();
    }
    //END CALLBACKS
    public LinkedBlockingQueue<Dialog> dialogQueue = new LinkedBlockingQueue<Dialog>();

    /**
     * Shows one queued dialog per call; the next one appears only when this dialog's result comes
     * back through handleDialogResult.
     */
    public void showNextDialog() {
        if(!dialogQueue.isEmpty()) {
            dialogQueue.poll().show();
        }
    }

    public void collectTextViews(ViewGroup v)
    {
        // Walks children last to first and depth first, so the list holds each group's views in
        // reverse layout order. Entries are appended and never cleared, so each call adds the
        // views again.
        for (int i = v.getChildCount() - 1; i >= 0; i--) {
            final View child = v.getChildAt(i);
            if (child instanceof ViewGroup) {
                collectTextViews((ViewGroup) child);
            }
            else if (child != null) {
                if (child instanceof TextView) textViews.add((TextView)child);
            }
        }
    }

    //records
    public final int findFreeRecordSlot() {
        // Returns the first of slots 1 to 5 whose stored score is at or below the current one, or
        // 0 if all five are higher. Keys carry the level plus one, so level 0 reads "1record1" to
        // "1record5". The score is the eighth comma field; a missing or shorter entry counts as 0
        // and so takes a non-negative score. A non-numeric eighth field throws
        // NumberFormatException.
        int myScore = gameState.computeIncomeEstimate(progress.counter.getValue());
        String playerList = prefs.getString(String.valueOf(progress.getLevel()+1)+"record1", "");
        String[] recordsA = playerList.split(",");
        int otherScore;
        if(recordsA.length > 7) otherScore = Integer.valueOf(recordsA[7]);
        else otherScore = 0;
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
        return 0;
    }
}
