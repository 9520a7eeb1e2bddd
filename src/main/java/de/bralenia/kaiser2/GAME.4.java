package de.bralenia.kaiser2;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import unnamed.ApiClient;
import unnamed.GameSession;
import unnamed.GameState;
import unnamed.GameState2;

/**
 * This activity drives the game screens. refreshViews relies on the three state objects created
 * here with the activity, and reads them without null checks.
 */
public class GAME extends Activity implements DialogInterface.OnClickListener {

	public ApiClient apiClient;

	public GameState gameState = new GameState();
	public GameState2 battle = new GameState2();
	public GameSession progress = new GameSession();

	public Vibrator vibrator;

	public boolean paused = false;
	public int clickCount = 0;
	
	public int speed = 1;
	
	public int dataSlot = 1;
	
	public LinearLayout bottomLayout;
	public LinearLayout contentLayout;
	
	public Button button;
	public Button backButton;
	public Button buttonLeft;
	public Button backButton2;

	public Button buttonFive;
	public Button buttonEnd;

	public TextView statusText;
	
	public int level = 0;
	
	/**
	 * Updates the texts, colours, rows and buttons of the screen that belongs to the current stage.
	 */
	public final void refreshViews() {
		
		// Every stage looks up its own views by id. If the current layout lacks one of them, or it
		// has a different type, the exception lands in the catch below. The rest of that stage's
		// refresh is then skipped, but the gold line set before it stays updated.
		try {
			
			// The gold line is refreshed on every stage before the stage-specific part. A stage
			// number outside 1 to 9 updates only this line.
			statusText.setText(getString(2131493368)+": "+Integer.toString(gameState.getGold()));
			// Zero counts as non-negative and gets the same colour as positive gold. Only a debt
			// switches to the second colour.
			if (gameState.getGold() >= 0) {
				statusText.setTextColor(Color.parseColor(getString(2131034125)));
			} else {
				statusText.setTextColor(Color.parseColor(getString(2131034133)));
			}
		
			if (progress.getStage() == 1) {
				
				// With an open credit the line shows its duration. With no credit, or a negative
				// one, it shows the title tier value under the same prefix and suffix.
				String loanText = gameState.getCredit() > 0
						? getString(2131493361) + Integer.toString(gameState.getCreditDuration())+" "+getString(2131493422)
						: getString(2131493361) + Integer.toString(gameState.getTitleTierValue())+" "+getString(2131493422);
				TextView cavalrySupply = (TextView) findViewById(2131231214);
				cavalrySupply.setText(getString(2131492981)+getString(2131493255)+Integer.toString(gameState.getCredit()));
				// Any outstanding credit gets the colour used for negative gold. A credit of zero
				// or below gets the normal one.
				if (gameState.getCredit() > 0) {
					cavalrySupply.setTextColor(Color.parseColor(getString(2131034133)));
				} else {
					cavalrySupply.setTextColor(Color.parseColor(getString(2131034125)));
				}
				TextView loanStatus = (TextView) findViewById(2131231215);
				loanStatus.setText(loanText);
				
				TextView land = (TextView) findViewById(2131231169);
				land.setText(getString(2131493133)+getString(2131493255)+Integer.toString(gameState.getLandAreaRaw()));
				// Land strictly below capacity gets the second colour. Being exactly at capacity
				// counts as the normal case.
				if (gameState.getLandAreaRaw() < gameState.getLandCapacity()) {
					land.setTextColor(Color.parseColor(getString(2131034133)));
				} else {  
					land.setTextColor(Color.parseColor(getString(2131034125)));
				}
				String defaultEnding = getString(2131493015);
				String ending;
				// Only values below 100 change the ending. Exactly 100 and above use the default
				// text.
				if (gameState.getLandUsagePercent() < 100) {
					ending = getString(2131493372);
				} else {  
					ending = defaultEnding;
				}
				TextView land2 = (TextView) findViewById(2131231170);
				land2.setText(gameState.getLandUsagePercent()+"%"+getString(2131493255)+ending);
				
				TextView food = (TextView) findViewById(2131231204);
				food.setText(getString(2131493110)+getString(2131493255)+Integer.toString(gameState.getGrain()));
				// The grain comparison is strict, so grain equal to the population capacity gets
				// the normal colour.
				if (gameState.getGrain() < gameState.getPopulationCapacity()) {
					food.setTextColor(Color.parseColor(getString(2131034133)));
				} else {  
					food.setTextColor(Color.parseColor(getString(2131034125)));
				}
				TextView food2 = (TextView) findViewById(2131231208);
				// ending2 starts as the default text. Within the first gauge chain, only 100
				// percent and above leave it unchanged. Below 100, each ten-point band replaces it
				// with one of three texts.
				String ending2 = getString(2131493015);
				
				Button fillButton = (Button) findViewById(2131230842);
				int grainEggs;
				// The first gauge covers 0 to 100 percent in ten-point bands. Every value of 100
				// or more shows the full drawable. Negative values fall through to the last
				// branch, like 0 to 9.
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
				// This second gauge covers 100 to 200 percent in the same steps as the first,
				// shifted by 100. Anything below 110, including every value under 100, shows the
				// lowest drawable. For example, 135% shows a full first button and a second button
				// with the drawable the first gauge uses for 30 to 39.
				if (gameState.getGrainPercent() >= 200) {
					grainEmptyEggs = 2131165393;
					// This is the only place that overrides ending2 after the first gauge has set
					// it. So this chain must run after that one, or the text for 200% and above
					// would be lost. From 100 to 199 percent, ending2 keeps its default.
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
				
				// This must come after both gauge chains, because each of them may still change
				// ending2.
				food2.setText(gameState.getGrainPercent()+"%"+getString(2131493255)+ending2);
				
				// A new listener is set on every refresh and replaces the previous one, so
				// repeated refreshes do not pile up handlers.
				fillButton.setOnClickListener(new View.OnClickListener() { 
					@Override
					public void onClick(View v) {
						// The percentage is read again on each tap through getGameData, not
						// captured at refresh time. So the message matches the state when the
						// button is pressed. The message bands differ from the drawable bands: 40
						// and 80 start a new message, while exactly 100 and exactly 200 stay in
						// the lower message.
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
				// This repeats the first button's message logic, so tapping either half of the
				// gauge gives the same hint. A change to the thresholds must be made in both
				// listeners.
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
			
				// Each troop type gets a count row and a favour row. The favour row ends with a
				// figure computed by a different gameState method for each type, so the rows do
				// not share one formula.
				TextView forces = (TextView) findViewById(2131231209);
				forces.setText(getString(2131493080)+getString(2131493256)+getString(2131493255)+gameState.cavalry+getString(2131493255));
				
				TextView score = (TextView) findViewById(2131231210);
				score.setText(getString(2131492978)+getString(2131493253)+progress.playerState.cavalryFavour+getString(2131493255)+getString(2131493368)+getString(2131493256)+getString(2131493220)+getString(2131493255)+gameState.getLandAreaThousands());
				
				TextView forces2 = (TextView) findViewById(2131231225);
				forces2.setText(getString(2131493217)+getString(2131493256)+getString(2131493255)+gameState.musketeers+getString(2131493255));
				
				TextView score2 = (TextView) findViewById(2131231226);
				score2.setText(getString(2131492978)+getString(2131493253)+progress.playerState.musketeerFavour+getString(2131493255)+getString(2131493368)+getString(2131493256)+getString(2131493220)+getString(2131493255)+gameState.getLandAreaKm());
				
				TextView areaScore = (TextView) findViewById(2131231157);
				areaScore.setText(getString(2131493064)+getString(2131493256)+getString(2131493255)+getString(2131493255)+gameState.guards+getString(2131493255));
				
				TextView score4 = (TextView) findViewById(2131231158);
				score4.setText(getString(2131492978)+getString(2131493253)+progress.playerState.guardFavour+getString(2131493255)+getString(2131493368)+getString(2131493256)+getString(2131493220)+getString(2131493255)+gameState.getLandAreaScaled());
				
				TextView navalScore = (TextView) findViewById(2131231261);
				navalScore.setText(getString(2131493356)+getString(2131493256)+getString(2131493255)+gameState.strength+getString(2131493255));
				
				TextView score3 = (TextView) findViewById(2131231262);
				score3.setText(getString(2131492978)+getString(2131493253)+progress.playerState.strengthFavour+getString(2131493255)+getString(2131493368)+getString(2131493256)+getString(2131493220)+getString(2131493255)+gameState.clampStrengthToTroops());
				
				TextView populationScore = (TextView) findViewById(2131231160);
				// This row shows the stored generation count. The row below it shows the maximum
				// computed by gameState for comparison.
				populationScore.setText(getString(2131493102)+getString(2131493256)+getString(2131493255)+gameState.generation+getString(2131493255));
				
				TextView score5 = (TextView) findViewById(2131231161);
				score5.setText(getString(2131492978)+getString(2131493253)+progress.playerState.generationFavour+getString(2131493255)+getString(2131493368)+getString(2131493256)+getString(2131493220)+getString(2131493255)+gameState.computeMaxGenerations());
				
			} else if (progress.getStage() == 3) {
				
				TextView cavalryLine = (TextView) findViewById(2131231190);
				cavalryLine.setText(getString(2131493080)+getString(2131493255)+gameState.getCavalryStrength());
				TextView musketeerLine = (TextView) findViewById(2131231217);
				musketeerLine.setText(getString(2131493217)+getString(2131493255)+gameState.getMusketeerStrength());
				TextView guardLine = (TextView) findViewById(2131231156);
				guardLine.setText(getString(2131493327)+getString(2131493255)+gameState.getGuardStrength());
				TextView navyLine = (TextView) findViewById(2131231260);
				navyLine.setText(getString(2131493355)+getString(2131493255)+gameState.getNavyStrength());
				TextView supplyLine = (TextView) findViewById(2131231159);
				supplyLine.setText(getString(2131493103)+getString(2131493255)+gameState.getSupplyStrength());
				TextView reserveLine = (TextView) findViewById(2131231246);
				reserveLine.setText(getString(2131493229)+getString(2131493255)+gameState.getReserveStrength());
				TextView cavalryPercent = (TextView) findViewById(2131231191);
				cavalryPercent.setText(gameState.cavalryPercent+"%");
				TextView musketeerPercent = (TextView) findViewById(2131231218);
				musketeerPercent.setText(gameState.musketeerPercent+"%");
				TextView armyCost = (TextView) findViewById(2131231254);
				armyCost.setText(getString(2131493295)+getString(2131493256)+gameState.armyCost+" "+getString(2131493368));
				
				TextView expenses = (TextView) findViewById(2131231143);  
				expenses.setText(getString(2131493376)+" "+getString(2131493060)+getString(2131493255)+gameState.turnExpenses+" "+getString(2131493368));
				
				TextView actualGold = (TextView) findViewById(2131231144);  
				// This shows the balance after this turn's expenses, rounded to a whole number,
				// without changing the stored gold.
				actualGold.setText(getString(2131493324)+getString(2131493255)+Math.round(gameState.getGold()-gameState.turnExpenses)); 
				
			} else if (progress.getStage() == 4) {
				
				TextView enemyCavalry = (TextView) findViewById(2131231130);
				enemyCavalry.setText(gameState.getDescription1()+getString(2131493255)+gameState.facility1);
				TextView ownCavalry = (TextView) findViewById(2131231131);
				// The figure in parentheses comes from battle for the facility value shown on the
				// line above. The first number is the player's own total.
				ownCavalry.setText(progress.playerState.getAnl1Total()+" "+getString(2131493368)+getString(2131493255)+"("+battle.getRemainingAnl1(gameState.facility1)+")");
				TextView enemyMusketeers = (TextView) findViewById(2131231132);
				enemyMusketeers.setText(battle.getDescription2()+getString(2131493255)+gameState.facility2);
				TextView ownMusketeers = (TextView) findViewById(2131231133);
				ownMusketeers.setText(progress.playerState.getDescription1()+" "+getString(2131493368)+getString(2131493255)+"("+battle.getRemainingAnl2(gameState.facility2)+")");
				TextView enemyFleet = (TextView) findViewById(2131231134);
				enemyFleet.setText(battle.getDescription3()+getString(2131493255)+gameState.facility3);
				TextView ownFleet = (TextView) findViewById(2131231135);
				ownFleet.setText(progress.playerState.getDescription2()+" "+getString(2131493368)+getString(2131493255)+"("+battle.getRemainingAnl3(gameState.facility3)+")");
				TextView enemyArtillery = (TextView) findViewById(2131231136);
				enemyArtillery.setText(battle.getDescription4()+getString(2131493255)+gameState.facility4);
				TextView ownArtillery = (TextView) findViewById(2131231137);
				ownArtillery.setText(progress.playerState.getDescription3()+" "+getString(2131493368)+getString(2131493255)+"("+battle.getRemainingAnl4(gameState.facility4)+")");
				
			} else if (progress.getStage() == 5) {
				
				((TableRow) findViewById(2131231088)).setVisibility(View.GONE);
				((TableRow) findViewById(2131231089)).setVisibility(View.GONE);
				((TableRow) findViewById(2131231090)).setVisibility(View.GONE);
				((TableRow) findViewById(2131231085)).setVisibility(View.INVISIBLE);
				((TableRow) findViewById(2131231086)).setVisibility(View.INVISIBLE);
				((TableRow) findViewById(2131231087)).setVisibility(View.INVISIBLE);
				
				TextView customs = (TextView) findViewById(2131231258);
				customs.setText(getString(2131493364)+": "+gameState.getCustomsPercent());
				
				TextView wigs = (TextView) findViewById(2131231281);
				wigs.setText(getString(2131493009)+": "+gameState.getJusticeLabel());
				
				TextView treasuryStatus = (TextView) findViewById(2131231189);
				treasuryStatus.setText(getString(2131493172)+": "+gameState.getTreasuryStatus());
				
				TextView exchequer = (TextView) findViewById(2131231257);
				exchequer.setText(getString(2131493419)+": "+gameState.getSocial()+" "+getString(2131493368));
				
				TextView publicMood = (TextView) findViewById(2131231259);
				publicMood.setText(getString(2131493243)+": "+gameState.getMoodLabel());
				
				TextView taxIncome = (TextView) findViewById(2131231219);
				// getGold() is passed to Integer.toString(int) above, so it is an int and these
				// divisions truncate toward zero. For example, gold 1000 shows 50, 100, 166, 250,
				// 500 and 1000, and gold -25 shows -1 in the first row.
				taxIncome.setText((gameState.getGold()/20)+" "+getString(2131493368));
				TextView tariffs = (TextView) findViewById(2131231220);
				tariffs.setText((gameState.getGold()/10)+" "+getString(2131493368));
				TextView excise = (TextView) findViewById(2131231221);
				excise.setText((gameState.getGold()/6)+" "+getString(2131493368));
				TextView anchorages = (TextView) findViewById(2131231222);
				anchorages.setText((gameState.getGold()/4)+" "+getString(2131493368));
				TextView salt = (TextView) findViewById(2131231223);
				salt.setText((gameState.getGold()/2)+" "+getString(2131493368));
				TextView tobacco = (TextView) findViewById(2131231224);
				tobacco.setText((gameState.getGold()/1)+" "+getString(2131493368));
				
			} else if (progress.getStage() == 6) { 
				
				TextView ministerName = (TextView) findViewById(2131231255);
				ministerName.setText(getString(2131493228) + getString(2131493255) + gameState.ministry.name + " " + getString(2131493255) + "(" + getString(2131492978) + " " + progress.playerState.nameFavour + ")");
				TextView ministerTitle = (TextView) findViewById(2131231251);
				ministerTitle.setText(getString(2131492945) + getString(2131493255) + gameState.ministry.title + " " + getString(2131493255) + "(" + getString(2131492978) + " " + progress.playerState.titleFavour + ")");
				TextView ministerClass = (TextView) findViewById(2131231250);
				ministerClass.setText(getString(2131493248) + ": " + gameState.getClassLabel() + getString(2131493255) + "(" + getString(2131492978) + " " + progress.playerState.classFavour + ")");
				TextView ministerCourt = (TextView) findViewById(2131231270);
				ministerCourt.setText(getString(2131493201) + ": " + gameState.getSatisfactionLabel() + getString(2131493255) + "(" + getString(2131492978) + " " + progress.playerState.courtFavour + ")");

				TextView ministryPopulation = (TextView) findViewById(2131231213);
				ministryPopulation.setText(getString(2131492954) + getString(2131493255) + gameState.getStarvationLabel());

				TextView ministryDelta = (TextView) findViewById(2131231248);
				ministryDelta.setText(getString(2131493239) + getString(2131493255) + gameState.getMinistryDelta());
				
				TextView ministryEntryName = (TextView) findViewById(2131231142);
				ministryEntryName.setText(getString(2131492869) + getString(2131493255) + gameState.getMinistryPlace() + " " + getString(2131493255) + "(" + getString(2131492978) + " " + progress.playerState.entryFavour + ")");
				TextView ministryEntryRank = (TextView) findViewById(2131231145);
				ministryEntryRank.setText(getString(2131493007) + getString(2131493255) + gameState.getMinistryCountry() + " " + getString(2131493255) + "(" + getString(2131492978) + " " + progress.playerState.contestedFavour + ")");

				TextView favour = (TextView) findViewById(2131231247);
				favour.setText(getString(2131492978) + " " + getString(2131493228) + getString(2131493253) + progress.playerState.nameFavour + " | " + getString(2131492945) + getString(2131493253) + progress.playerState.titleFavour + " | " + getString(2131492867) + getString(2131493253) + progress.playerState.entryFavour + " | " + getString(2131493004) + getString(2131493253) + progress.playerState.contestedFavour);

				Button officesButton = (Button) findViewById(2131231006);
				Button ministriesButton = (Button) findViewById(2131231007);
				Button shipsButton = (Button) findViewById(2131231008);
				Button officesUpButton = (Button) findViewById(2131230839);
				Button ministriesUpButton = (Button) findViewById(2131230840);
				Button shipsUpButton = (Button) findViewById(2131230841);
				Button officesDownButton = (Button) findViewById(2131230811);
				Button ministriesDownButton = (Button) findViewById(2131230812);
				Button shipsDownButton = (Button) findViewById(2131230813);

				// For each of the three toggles, exactly one of the up and down buttons is visible
				// at a time. When the flag is set, the button gets the first drawable and only the
				// down button shows. When it is not set, the button gets the other drawable and
				// only the up button shows.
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

				TextView ireland = (TextView) findViewById(2131231211);
				ireland.setText(getString(2131492979)+getString(2131493255)+progress.playerState.cavalryAmount+" "+getString(2131493369));
				TextView usa = (TextView) findViewById(2131231212);
				usa.setText(getString(2131492980)+getString(2131493255)+progress.playerState.musketeerAmount+" "+getString(2131493369));
				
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
		     	// Only settler types 0, 1 and 2 set a drawable. Any other value leaves whatever
		     	// background the button already had.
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
				
				TextView fundedAmount = (TextView) findViewById(2131231147);  
				fundedAmount.setText(getString(2131493376)+" "+getString(2131493011)+getString(2131493255)+gameState.salePrice+" "+getString(2131493368));
				
				TextView treasuryBalance = (TextView) findViewById(2131231148);  
				// This is the raw gold value. Unlike stage 3, no pending amount is subtracted.
				treasuryBalance.setText(getString(2131493425)+" "+getString(2131493255)+gameState.getGold()+" "+getString(2131493368));
				
			}
		
		} catch (Exception e) {
			    
			// The error is logged both through logDebug and the Android log.
			logDebug("ERROR refresh: "+e.getMessage());
			
			// e.getMessage() may be null. String.valueOf turns it into the text "null", because
			// Log.println rejects a null message.
			Log.println(Log.ERROR, "REFRESHING SITE", String.valueOf(e.getMessage()));
			// The stack trace goes to standard output one frame per line, so it appears in the
			// device log beside the message above.
			for (StackTraceElement ste : e.getStackTrace()) { 
				System.out.println(ste); 
			} 
				
		}

	}
	
}
