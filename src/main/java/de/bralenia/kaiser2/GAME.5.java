package de.bralenia.kaiser2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Vibrator;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;
import unnamed.ApiClient;
import unnamed.ViewHelper;
import unnamed.GameDialogs;
import unnamed.AuthScopes;
import unnamed.GameSession;
import unnamed.GameState;
import unnamed.GameState2;

public class GAME extends Activity implements DialogInterface.OnClickListener {

	public ApiClient apiClient;
	
	public SharedPreferences prefs;
	
	public Vibrator vibrator;
	
	public Button buttonLeft;
	
	public Button button;
	
	public Button buttonEnd;
	
	public Button actionButton2;
	
	public LinearLayout contentLayout;
	
	public LinearLayout bottomLayout;
	
	public TextView statusText;
	
	public GameState gameState = new GameState();
	
	public GameState2 battle = new GameState2();
	
	public GameSession progress = new GameSession();
	
	public boolean backPressed = false;
	
	/**
	 * When this is set, refreshLayout shows the end-of-game panel instead of advancing the year.
	 */
	public boolean finished2  = false;
	
	public int clickCount = 0;
	
	public int speed  = 1;
	
	// Controls in which slot the current game records are saved
	public int dataSlot = 1;
	
	/**
	 * The level is saved under the textsize key.
	 */
	public int  level = 0;
	
	public ArrayList<TextView> textViews = new ArrayList<>();
	
	public boolean busy = false;
	
	public LinkedBlockingQueue<Dialog> dialogQueue = new LinkedBlockingQueue<>();
	
	public boolean bonusActive = false;
	
	public boolean attackMode = false;
	
	public boolean confirmMode = false;
	
	/**
	 * Saves current year, rank, site number and game state in the slot chosen by dataSlot, and stores the text size
	 */
	
	public final void saveProgress(boolean showMessage) {
		// Any dataSlot other than 2 or 3, including out-of-range values, writes to the first slot.
		String slot = "k2s1";
		if (dataSlot == 2){
			slot = "k2s2";
		} else if (dataSlot == 3){
			slot = "k2s3";
		}
		SharedPreferences.Editor editor = getSharedPreferences(slot, MODE_PRIVATE).edit();
		editor.putInt("year", progress.getYear());
		editor.putInt("rank", gameState.getTitleIndex());
		editor.putInt("siteNumber", progress.getSiteNumber());
		gameState.saveToPreferences(editor);
		battle.saveToPreferences(editor);
		editor.commit();
		// The text size goes to the main preferences, not the slot file, so it is shared by all
		// slots.
		saveInt("textsize", level);
		if (showMessage){
			showMessage(getString(R.string.savef));
		}
	}
	
	/**
	 * Stores an int value in the main preferences
	 */
	
	public void saveInt(String key, int value){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	/**
	 * Inserts a hall-of-fame record at the given position and returns its summary, or an empty string when the position is not positive
	 */
	
	public String saveRecord(int rank, int year, GameState state, int selection ) {
		
		if (rank > 0) {
			// The entries must shift before the new one is written, or the record already at this
			// rank would be lost. Keys look like "1record2" for level 0 and rank 2, so each level
			// keeps its own list.
			shiftRecords(rank);
			String entry = String.valueOf(progress.getLevel() + 1) + "record"
					+ String.valueOf(rank);
			String date = DateFormat.format("yyyy-MM-dd", new Date()).toString();
			// There are nine comma-separated fields in a fixed order: title index, gender, name,
			// country, population, year, date, income estimate and face. Whatever reads these
			// entries splits them by position.
			final String record = (state.getTitleIndex()) + "," + state.getGender() + "," + state.getPlayerName()
					+ "," + state.getCountry() + "," + state.getPopulation() + "," + year
					+ "," + date + "," + state.computeIncomeEstimate(selection) + "," + state.getFace();
			saveString(entry, record);
			// The prefix is the literal "1+" followed by the level, so level 0 gives "1+0 : ...".
			return "1" + "+" + progress.getLevel() + " : " + record;
		}
		return "";
	}
	
	/**
	 * Stores a string value in the main preferences
	 */
	
	public final void saveString(String key, String value) {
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
		// is dropped. A start of 5 or more moves nothing, and an empty slot is copied on as "".
		for (int r = 5; r > start; r = r - 1) {
			String entry = String.valueOf(progress.getLevel() + 1) + "record"
					+ String.valueOf(r - 1);
			String value = prefs.getString(entry, "");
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
		for (TextView text : textViews){
			// getTextSize returns pixels but setTextSize(float) takes sp, so the sum is divided by
			// scaledDensity. With scaledDensity 2, 28px and delta 2, the result is 30 / 2 = 15sp,
			// which is 30px. This means delta is measured in pixels, not sp.
			text.setTextSize((text.getTextSize() + delta) / getResources().getDisplayMetrics().scaledDensity);
		}
		buttonLeft.setTextSize((buttonLeft.getTextSize() + delta) / getResources().getDisplayMetrics().scaledDensity);
		button.setTextSize((button.getTextSize() + delta) / getResources().getDisplayMetrics().scaledDensity);
		// The status text follows size changes only when level is above 3.
		if (level > 3){
			statusText.setTextSize((statusText.getTextSize() + delta) / getResources().getDisplayMetrics().scaledDensity);
		}
	}

	
	/**
	 * Marks passed, current and upcoming stages according to the site number
	 */
	
	public final void updateStageImages() {
		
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
		// All stages are reset first, so stale marks from an earlier site are cleared. Site 1, or
		// any value outside 2 to 10, leaves pic2 as the current stage.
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
		// For site n from 2 to 10, pic2 to picn are marked passed and pic n+1 is marked current.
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
			// Only site 8 changes the dialog type, in addition to the stage marks.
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
		// These views are only ever hidden here and never made visible again, so another path has
		// to show them.
		if (gameState.getTitleIndex() < 4){
			stage8.setVisibility(View.GONE);
		}
		if (gameState.getMinistryEstate() == 0){
			stage11.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Confirms peace when confirm mode is on, otherwise reports why no peace can be made
	 */
	
	public final void handleButtonTap(Button b, int type) {
			// The info dialog depends on whether an attack was pending before the ministry is
			// changed.
			if (confirmMode) {
				if (gameState.ministry.hasAttack()) {
					GameDialogs.showInfo(this, 33);
				} else {
					GameDialogs.showInfo(this, 28);
				}
				// pic11 is hidden when the new ministry estate is 0, which matches the rule in
				// updateStageImages.
				if (gameState.setMinistryAndGetEstate(type) == 0) {
					((ImageView) findViewById(R.id.pic11)).setVisibility(View.GONE);
				}
				// Peace is marked for the year. handlePlaceButton then refuses war until the year
				// flags are cleared.
				gameState.ministry.peaceThisYear = true;
				confirmMode = false;
				attackMode = false;
				refreshViews();
				b.setBackground(getResources().getDrawable(
						R.drawable.panelbutton));
			} else {
				// War takes priority over peace when both flags are set.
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
		if (finished2) {
			gameState.resetYearFlags();
			// finished2 is false only while the stage layout is looked up and hidden. It is set
			// back to true right after, so the activity stays in end mode.
			finished2 = false;
			int layoutId = getStageIcon();
			ViewHelper.hideLayout(GAME.this, layoutId);
			LinearLayout showA = (LinearLayout) findViewById(layoutId);
			showA.setVisibility(View.GONE);
			finished2 = true;
			// The record is written 4400 ms later, and only when getDisplayMode returns a positive
			// rank. That value is used directly as the hall-of-fame position.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					int rank = getDisplayMode(GAME.this);
					if (rank > 0) {
						saveRecord(rank, getProgress(GAME.this).getYear(), getGameData(GAME.this), getProgress(GAME.this).selector.getSelection());
						displayMessage(GAME.this, getString(R.string.saved));
					}
				}
				
			}, 4400);
			bottomLayout.setVisibility(View.INVISIBLE);
			buttonLeft.setVisibility(View.INVISIBLE);
			contentLayout.setVisibility(View.INVISIBLE);
			actionButton2.setVisibility(View.GONE);
			LinearLayout b7 = (LinearLayout) findViewById(R.id.disc);
			b7.setVisibility(View.GONE);
			updateScoreLabels();
			TextView st = (TextView) findViewById(R.id.status);
			st.setVisibility(View.GONE);
			Button b7b = (Button) findViewById(R.id.button9);
			b7b.setEnabled(false);
			b7b.setClickable(false);
			buttonEnd.setEnabled(false);
			buttonEnd.setClickable(false);
			final ImageView b7c = (ImageView) findViewById(R.id.crown);
			final ImageView b7d = (ImageView) findViewById(R.id.l_card);
			if (gameState.getTitleIndex() == 9) {
				b7c.setVisibility(View.VISIBLE);
			} else {
				TextView b7x = (TextView) findViewById(R.id.d_heading);
				b7x.setText(R.string.stagex_heading);
				TextView b7y = (TextView) findViewById(R.id.d_current2);
				b7y.setText(R.string.stagex_txt);
				b7d.setVisibility(View.VISIBLE);
			}
			final ImageView b7p = (ImageView) findViewById(R.id.b7p);
			b7p.setVisibility(View.VISIBLE);
			final Button b8 = (Button) findViewById(R.id.button8);
			b8.setVisibility(View.VISIBLE);
			// bonusActive is set only when not busy. In that case b8 also shows the resume text
			// and the legislative label is shown.
			if (!busy) {
				bonusActive = true;
				b8.setText(R.string.resume);
				final TextView house = (TextView) findViewById(R.id.legislative);
				house.setVisibility(View.VISIBLE);
			}
			b8.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The first tap only shows the hint and locks b8 for 1400 ms. Later taps open
					// the activity for the current difficulty and sign in first if needed.
					handleTap(GAME.this);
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
						if (!getHelper(GAME.this).isSignedIn()) {
							displayMessage(GAME.this, getString(R.string.sign_out));
							getHelper(GAME.this).signIn();
							// Sign-in is checked again once 1400 ms have passed. If it has not
							// finished by then, the message is shown and nothing opens.
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									if (getHelper(GAME.this).isSignedIn()) {
										startActivityForResult(AuthScopes.scope.buildIntent(getHelper(GAME.this), getDifficultyName(GAME.this, getProgress(GAME.this).getLevel())), 0);
									} else {
										displayMessage(GAME.this, getString(R.string.sign_out));
									}
								}
								
							}, 1400);

						} else {
							startActivityForResult(AuthScopes.scope.buildIntent(getHelper(GAME.this), getDifficultyName(GAME.this, getProgress(GAME.this).getLevel())), 0);
						}

					}
				}
			});
			Button b7o = (Button) findViewById(R.id.button7o);
			b7o.setVisibility(View.VISIBLE);
			b7o.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					handleTap(GAME.this);
					// Busy is set before leaving, so code that reads isBusy sees it during back
					// handling.
					setBusy(GAME.this, true);
					onBackPressed();
				}
			});
		} else {
			refreshView();
			gameState.markProcessed();
			gameState.setYear(progress.getYear());
			updateStageImages();
			updateScoreLabels();
			updateBackground();
			refreshViews();
			// An automatic save without a message happens only when the year is 1399 and the site
			// number is 1.
			if (progress.getYear() == 1399 && progress.getSiteNumber() == 1){
				saveProgress(false);
			}
			final Button c5 = (Button) findViewById(R.id.button6);
			c5.setEnabled(false);
			c5.setClickable(false);
			// Keeps the button locked for the session's delay
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					c5.setEnabled(true);
					c5.setClickable(true);
				}
			}, progress.getDelayMillis());
		}
		// This runs on both branches, after finished2 has been restored in the end branch.
		int layoutId = getStageIcon();
		LinearLayout showA = (LinearLayout) findViewById(layoutId);
		showA.setVisibility(View.VISIBLE);
		ViewHelper.showLayout(this, layoutId);
	}
	
	/**
	 * Declares war when attack mode is on and the state allows it, otherwise reports why not
	 */
	
	public final void handlePlaceButton(Button b, int type) {
		
		if (attackMode) {
			// The checks run in this order, and only the first failing one is reported. A rank
			// check wins over every ministry check.
			if (gameState.getTitleIndex() < 2) {
				showMessage(getString(R.string.m_war_4));
			} else if (gameState.getMinistryDelta() == 0) {
				showMessage(getString(R.string.m_war_5));
			} else if (gameState.getMinistryDelta() == 1) {
				showMessage(getString(R.string.m_war_6));
			} else if (gameState.ministry.reitCount
					+ gameState.ministry.soldCount < 4) {
				showMessage(getString(R.string.too_l));
			} else if (gameState.ministry.warThisYear) {
				showMessage(getString(R.string.m_war_2));
			} else if (gameState.ministry.peaceThisYear) {
				showMessage(getString(R.string.m_war_7));
			} else {
				// War sets the year flag and the attack, and shows pic11 again even if
				// updateStageImages hid it.
				gameState.setMinistryStatus(type);
				gameState.ministry.warThisYear = true;
				gameState.ministry.setAttack(type);
				final ImageView stageCard = (ImageView) findViewById(R.id.pic11);
				stageCard.setVisibility(View.VISIBLE);
				// Both modes are cleared, so the next tap needs the mode to be chosen again.
				attackMode = false;
				confirmMode = false;
				refreshViews();
				b.setBackground(getResources().getDrawable(
						R.drawable.highdrop3));
				GameDialogs.showInfo(this, 32);
			}
		} else {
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
		final TextView textView = (TextView) findViewById(R.id.status);
		textView.setBackgroundDrawable(getResources().getDrawable(getLevelIcon()));
	}
	
	/**
	 * Vibrates briefly as tap feedback when speed is 1
	 */
	
	public final void vibrate() {
		// Only speed 1 gives tap vibration. Any other value stays silent.
		if (speed == 1){
			vibrator.vibrate(20);
		}
	}
	
	/**
	 * Writes a warning-level log line
	 */
	
	public final void logDebug(String msg) {
		// The line is logged at WARN level with an empty tag, so filtering by tag will not find
		// it.
		Log.println(Log.WARN, "", msg);
	}
	
	/**
	 * Shows the state description with the current year and shows the census report on tap
	 */
	
	public final void updateScoreLabels() {

		final TextView t5a = (TextView) findViewById(R.id.res);
		t5a.setText(gameState
				.getDescription()
				+ getString(R.string.income_see)
				+ getString(R.string.current_state_see)
				+ " " + Integer.valueOf(progress.getYear()));

		final TextView t5b = (TextView) findViewById(R.id.resa);

		t5b.setText(gameState
				.getDescription()
				+ getString(R.string.state_see)
				+ getString(R.string.state_see)
				+ getString(R.string.current_state_see)
				+ " " + Integer.valueOf(progress.getYear()));

		t5a.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleTap(GAME.this);
				final int bonus = getGameData(GAME.this).getBonusPoints();
				// The total is bonus points plus the income estimate for the current selection, so
				// 120 bonus and 800 estimate give 920. It is shown only while busy. Both values
				// are read at tap time, not when the label was set.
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
		// This handler is the same as the one above, so any change must be made to both.
		t5b.setOnClickListener(new View.OnClickListener() {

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

	
}
