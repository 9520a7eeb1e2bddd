/*
 * Shows six tables of five stored results, one table at a time, and links each table to a Google
 * Play Games leaderboard. changeRecord moves currentRecord around the ring 1..6 on swipes or a
 * button, retitles the screen and calls updateViews. updateViews reads the table's five strings
 * from shared preferences through loadRecords, parses them into the five GameState models and
 * paints their text and face icons. The show button either signs in first, with the result
 * returning through onActivityResult, or opens the current table's leaderboard directly.
 */
package de.bralenia.kaiser2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import unnamed.DeviceUtils;
import unnamed.GameState;
import unnamed.ToastHelper;

public class Records extends FragmentActivity implements View.OnClickListener {

	/**
	 * Opened by initRecordModels and null until then, so updateViews and loadRecords can only run
	 * after that call.
	 */
	public SharedPreferences prefs;

	public GoogleSignInClient signInClient;
	public Button accountButton;
	public Vibrator vibrator = null;
	/**
	 * Read from the "Vibrator" preference; 1 enables the short pulse in vibrateFeedback, any other
	 * value silences it.
	 */
	public int vibrateEnabled=1;

	/**
	 * Pointer positions at finger down and finger up, compared by the background touch listener to
	 * detect a horizontal swipe.
	 */
	public float touchStartX=0, touchEndX=0, touchStartY, touchEndY;

    /**
     * Raw comma-separated strings of the shown table's five entries, written by loadRecords and
     * parsed right after in updateViews; being static, they are shared by every instance of this
     * activity.
     */
    public static String record1 = "";
    public static String record2= "";
    public static String record3= "";
    public static String record4= "";
    public static String record5= "";

    /**
     * One parse target per displayed row, refilled from the matching record string on every table
     * change.
     */
    public GameState recordModel1 = new GameState();
    public GameState recordModel2 = new GameState();
    public GameState recordModel3 = new GameState();
    public GameState recordModel4 = new GameState();
    public GameState recordModel5 = new GameState();

    /**
     * Index of the table on screen; 0 only before the first changeRecord(1) in onCreate, 1..6
     * afterwards.
     */
    public int currentRecord = 0;

	/**
	 * Opens the preferences file named after the app package, reads the vibration setting, then
	 * gives each of the five models the string resources it needs to build its description.
	 */
	public final void initRecordModels() {
		prefs=this.getSharedPreferences(this.getApplication().getPackageName(), Context.MODE_PRIVATE);

    	prefs.getInt("Background",1);
		vibrateEnabled = prefs.getInt("Vibrator",1);

		findViewById(R.id.background);

		// Each model gets its own call with identical arguments, so every row formats its entry
		// with the same tables.
		this.recordModel1.setStringTables(
				getString(R.string.skill2_50),
				getResources().getStringArray(R.array.fat_weight),
				getResources().getStringArray(R.array.fat_weight_2),
				getResources().getStringArray(R.array.hair_1),
				getResources().getStringArray(R.array.beard_1),
				getResources().getStringArray(R.array.hair_2),
				getResources().getStringArray(R.array.beard_2),
				getResources().getStringArray(R.array.hair_3),
				getResources().getStringArray(R.array.beard_3),
				getResources().getStringArray(R.array.age_mapping));
		this.recordModel2.setStringTables(
				getString(R.string.skill2_50),
				getResources().getStringArray(R.array.fat_weight),
				getResources().getStringArray(R.array.fat_weight_2),
				getResources().getStringArray(R.array.hair_1),
				getResources().getStringArray(R.array.beard_1),
				getResources().getStringArray(R.array.hair_2),
				getResources().getStringArray(R.array.beard_2),
				getResources().getStringArray(R.array.hair_3),
				getResources().getStringArray(R.array.beard_3),
				getResources().getStringArray(R.array.age_mapping));
		this.recordModel3.setStringTables(
				getString(R.string.skill2_50),
				getResources().getStringArray(R.array.fat_weight),
				getResources().getStringArray(R.array.fat_weight_2),
				getResources().getStringArray(R.array.hair_1),
				getResources().getStringArray(R.array.beard_1),
				getResources().getStringArray(R.array.hair_2),
				getResources().getStringArray(R.array.beard_2),
				getResources().getStringArray(R.array.hair_3),
				getResources().getStringArray(R.array.beard_3),
				getResources().getStringArray(R.array.age_mapping));
		this.recordModel4.setStringTables(
				getString(R.string.skill2_50),
				getResources().getStringArray(R.array.fat_weight),
				getResources().getStringArray(R.array.fat_weight_2),
				getResources().getStringArray(R.array.hair_1),
				getResources().getStringArray(R.array.beard_1),
				getResources().getStringArray(R.array.hair_2),
				getResources().getStringArray(R.array.beard_2),
				getResources().getStringArray(R.array.hair_3),
				getResources().getStringArray(R.array.beard_3),
				getResources().getStringArray(R.array.age_mapping));
		this.recordModel5.setStringTables(
				getString(R.string.skill2_50),
				getResources().getStringArray(R.array.fat_weight),
				getResources().getStringArray(R.array.fat_weight_2),
				getResources().getStringArray(R.array.hair_1),
				getResources().getStringArray(R.array.beard_1),
				getResources().getStringArray(R.array.hair_2),
				getResources().getStringArray(R.array.beard_2),
				getResources().getStringArray(R.array.hair_3),
				getResources().getStringArray(R.array.beard_3),
				getResources().getStringArray(R.array.age_mapping));
	}

	/**
	 * Signed in means GoogleSignIn.getLastSignedInAccount returns an account. Both the account button visibility and the
	 * show-button action depend on this.
	 */
	public boolean isSignedIn() {
		return GoogleSignIn.getLastSignedInAccount(this) != null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// 9001 is the request code passed by signIn and by the failure path of showLeaderboard. The
		// 12345 leaderboard result is not handled here.
		if (requestCode == 9001) {
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);

			// On success the user is greeted and the leaderboard opens at once, so a sign-in
			// started from showLeaderboard's failure path ends by retrying the leaderboard.
			if (result.isSuccess()) {
				GoogleSignInAccount signInAccount = result.getSignInAccount();
				// The display name falls back to the account name, and stays empty if both are
				// missing.
				String givenName = "";
				if (signInAccount.getDisplayName() != null) {
					givenName = signInAccount.getDisplayName();
				}
				if (givenName.isEmpty()) {
					if ( signInAccount.getAccount() != null && signInAccount.getAccount().name != null)
					givenName = signInAccount.getAccount().name;
				}
				ToastHelper.show(this,getString(R.string.welcome3)+" "+ givenName + " : " + getString(R.string.records_ShowRecords));
				showLeaderboard();

			} else {
				// On failure the status message is shown, or a fixed sign-in error string when
				// that message is null or empty.
				String message = result.getStatus().getStatusMessage();
				if (message == null || message.isEmpty()) {
					message = getString(R.string.myscore_SignInError);
				}
				ToastHelper.show(this,message + " :-|");
				// Hidden because no account is known to be signed in after a failed attempt.
				accountButton.setVisibility(View.INVISIBLE);
			}

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DeviceUtils.log("records_activity called");
		this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// Must come before setContentView, as Android only accepts window feature requests before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.records);

		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);

		Button backButton;
		Button recordButton;

		// horizontal swipes switch between the record tables
		findViewById(R.id.background).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true for ACTION_DOWN keeps this view receiving the rest of the
				// gesture, including the ACTION_UP that decides the swipe; all other actions
				// return false.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						touchStartX = event.getX();
						touchStartY = event.getY();
						break;
					case MotionEvent.ACTION_UP:
						touchEndX = event.getX();
						touchEndY = event.getY();

						// A move of more than 30 pixels right to left advances the table, left to
						// right goes back, and smaller moves do nothing. Example: down at x=200
						// and up at x=150 gives 200 > 180, so changeRecord(1).
						if (touchStartX > touchEndX + 30) {
							vibrateFeedback();
							changeRecord(1);
						}
						if (touchEndX > touchStartX + 30) {
							vibrateFeedback();
							changeRecord(-1);
						}
						break;
					default:
						return false;
				}
				return true;
			}
		});

        // Has to come before the changeRecord(1) at the end of onCreate, which reads prefs and
        // uses the models.
        this.initRecordModels();

		GoogleSignInOptions.Builder signInOptionsBuilder =
				new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
		signInOptionsBuilder.requestScopes(Games.SCOPE_GAMES);
		// Built with the games sign-in defaults plus the games scope; signIn and showLeaderboard
		// take their sign-in intents from it, and revokeAccess logs out through it.
		signInClient = GoogleSignIn.getClient(this, signInOptionsBuilder.build());
		accountButton = (Button) findViewById(R.id.accountButton);
		accountButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				vibrateFeedback();
				revokeAccess();
			}
		});
		// The log-out button starts visible only when an account is already signed in.
		if (isSignedIn()) {
			accountButton.setVisibility(View.VISIBLE);
		} else {
			accountButton.setVisibility(View.INVISIBLE);
		}

		backButton=(Button) findViewById(R.id.back_2);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrateFeedback();
				onBackPressed();
			}
		});

		// Advances to the next table, the same as a right-to-left swipe.
		recordButton=(Button) findViewById(R.id.background_1);
		recordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrateFeedback();
				changeRecord(1);
			}
		});

		// Without a known account this starts sign-in; otherwise it opens the leaderboard for the
		// current table.
		recordButton=(Button) findViewById(R.id.myscore2_button_show);
		recordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrateFeedback();
				if(!isSignedIn()) {
					signIn();
				} else {
					showLeaderboard();
				}
			}
		});

		// Moves currentRecord from 0 to 1, so the first table is shown on entry.
		this.changeRecord(1);
	}

	/**
	 * Reads table i's five entries from keys built from the table number, "record" and the row, so
	 * table 3 row 2 uses "3record2". A missing key yields a built-in entry whose team field comes
	 * from DeviceUtils.random(7).
	 */
	public void loadRecords(int i, SharedPreferences prefs2) {

		String iname;
		iname=String.valueOf(i)+"record";
		int randomTeam = DeviceUtils.random(7);
		DeviceUtils.random(4);

		record1 = prefs2.getString(iname+"1","9,0,Steve I,"+randomTeam+",299,1399,2019-01-01,55,-1");
		randomTeam = DeviceUtils.random(7);
		DeviceUtils.random(4);

		record2 = prefs2.getString(iname+"2","8,0,Steve II,"+randomTeam+",219,1399,2019-01-01,44,-1");
		randomTeam = DeviceUtils.random(7);
		DeviceUtils.random(4);

		record3 = prefs2.getString(iname+"3","7,0,Steve III,"+randomTeam+",199,1399,2019-01-01,33,-1");
		randomTeam = DeviceUtils.random(7);
		DeviceUtils.random(4);

		record4 = prefs2.getString(iname+"4","6,0,Steve IV,"+randomTeam+",119,1399,2019-01-01,22,-1");
		randomTeam = DeviceUtils.random(7);
		DeviceUtils.random(4);

		record5 = prefs2.getString(iname+"5","5,0,Steve V,"+randomTeam+",99,1399,2019-01-01,11,-1");

		//save once again if default values
		this.saveString(iname+"1",record1,prefs2);
		// All five keys are rewritten on every call, so a default produced on first view,
		// including its random team value, is stored and shown unchanged from then on.
		this.saveString(iname+"2",record2,prefs2);
		this.saveString(iname+"3",record3,prefs2);
		this.saveString(iname+"4",record4,prefs2);
		this.saveString(iname+"5",record5,prefs2);
	}

	
	/**
	 * Refreshes all five rows for table i: loadRecords fetches the strings, each model parses one,
	 * describeStatus turns it into row text with the game-over string as argument, and getFace
	 * with getGender selects the icon.
	 */
	public final void updateViews(int i) {
    	this.loadRecords(i,prefs);
    	this.recordModel1.loadFromString(record1);
        this.recordModel2.loadFromString(record2);
    	this.recordModel3.loadFromString(record3);
    	this.recordModel4.loadFromString(record4);
    	this.recordModel5.loadFromString(record5);
    	
    	TextView record_1 = this.findViewById(R.id.record_1);	
    	TextView record_2 = this.findViewById(R.id.record_2);
    	TextView record_3 = this.findViewById(R.id.record_3);
    	TextView record_4 = this.findViewById(R.id.record4);
    	TextView record_5 = this.findViewById(R.id.record5);

		record_1.setText(recordModel1.describeStatus(getString(R.string.mainmenu_gameover)));
		record_2.setText(recordModel2.describeStatus(getString(R.string.mainmenu_gameover)));
		record_3.setText(recordModel3.describeStatus(getString(R.string.mainmenu_gameover)));
		record_4.setText(recordModel4.describeStatus(getString(R.string.mainmenu_gameover)));
		record_5.setText(recordModel5.describeStatus(getString(R.string.mainmenu_gameover)));

    	// Each face icon is raised above overlapping views before its image is set.
    	ImageView icon1 = this.findViewById(R.id.face_1);
    	icon1.bringToFront();
    	ImageView icon2 = this.findViewById(R.id.face_2);
    	icon2.bringToFront();
    	ImageView icon3 = this.findViewById(R.id.face_3);
    	icon3.bringToFront();
    	ImageView icon4 = this.findViewById(R.id.face_4);
    	icon4.bringToFront();
    	ImageView icon5 = this.findViewById(R.id.face_5);
    	icon5.bringToFront();

    	// Face -1 selects the heaven image whatever the gender.
    	if(recordModel1.getFace()==-1) {
    		this.setIcon(icon1, R.drawable.face_heaven);
    	}

    	if(recordModel2.getFace()==-1) {
    		this.setIcon(icon2, R.drawable.face_heaven);
    	}

    	if(recordModel3.getFace()==-1) {
    		this.setIcon(icon3, R.drawable.face_heaven);
    	}

    	if(recordModel4.getFace()==-1) {
    		this.setIcon(icon4, R.drawable.face_heaven);
    	}

    	if(recordModel5.getFace()==-1) {
    		this.setIcon(icon5, R.drawable.face_heaven);
    	}

        // Faces 0 to 3 select smile, suffering, acute and angry; gender 1 picks the variant ending
        // in 2, any other gender the plain one. Example: face 2 with gender 1 gives face_acute2.
        // Any other face value leaves the icon as it was, which can be the image from the
        // previously shown table.
        if(recordModel1.getFace()==0) {
        	if(recordModel1.getGender()==1) {
    			this.setIcon(icon1, R.drawable.face_smile2);
    		} else {
        	this.setIcon(icon1, R.drawable.face_smile);
    		}
        }
        if(recordModel1.getFace()==1) {
        	if(recordModel1.getGender()==1) {
        		this.setIcon(icon1, R.drawable.face_suffering2);
        	} else {
        		this.setIcon(icon1, R.drawable.face_suffering);
        	}
        }
        if(recordModel1.getFace()==2) {
        	if(recordModel1.getGender()==1) {
    			this.setIcon(icon1, R.drawable.face_acute2);
    		} else {
        	this.setIcon(icon1, R.drawable.face_acute);
    		}
        }
        if(recordModel1.getFace()==3) {
        	if(recordModel1.getGender()==1) {
    			this.setIcon(icon1, R.drawable.face_angry2);
    		} else {
        	this.setIcon(icon1, R.drawable.face_angry);
    		}
        }

        // Same face and gender mapping for the second row.
        if(recordModel2.getFace()==0) {
        	if(recordModel2.getGender()==1) {
    			this.setIcon(icon2, R.drawable.face_smile2);
    		} else {
        	this.setIcon(icon2, R.drawable.face_smile);
    		}
        }
        if(recordModel2.getFace()==1) {
        	if(recordModel2.getGender()==1) {
    			this.setIcon(icon2, R.drawable.face_suffering2);
    		} else {
        	this.setIcon(icon2, R.drawable.face_suffering);
    		}
        }
        if(recordModel2.getFace()==2) {
        	if(recordModel2.getGender()==1) {
    			this.setIcon(icon2, R.drawable.face_acute2);
    		} else {
        	this.setIcon(icon2, R.drawable.face_acute);
    		}
        }
        if(recordModel2.getFace()==3) {
        	if(recordModel2.getGender()==1) {
    			this.setIcon(icon2, R.drawable.face_angry2);
    		} else {
        	this.setIcon(icon2, R.drawable.face_angry);
    		}
        }

        // Same mapping for the third row.
        if(recordModel3.getFace()==0) {
        	if(recordModel3.getGender()==1) {
    			this.setIcon(icon3, R.drawable.face_smile2);
    		} else {
        		this.setIcon(icon3, R.drawable.face_smile);
    		}
        }
        if(recordModel3.getFace()==1) {
        	if(recordModel3.getGender()==1) {
    			this.setIcon(icon3, R.drawable.face_suffering2);
    		} else {
            this.setIcon(icon3, R.drawable.face_suffering);
    		}
        }
        if(recordModel3.getFace()==2) {
        	if(recordModel3.getGender()==1) {
    			this.setIcon(icon3, R.drawable.face_acute2);
    		} else {
        	this.setIcon(icon3, R.drawable.face_acute);
    		}
        }
        if(recordModel3.getFace()==3) {
        	if(recordModel3.getGender()==1) {
    			this.setIcon(icon3, R.drawable.face_angry2);
    		} else {
        	this.setIcon(icon3, R.drawable.face_angry);
    		}
        }

        // Same mapping for the fourth row.
        if(recordModel4.getFace()==0) {
        	if(recordModel4.getGender()==1) {
    			this.setIcon(icon4, R.drawable.face_smile2);
    		} else {
        	this.setIcon(icon4, R.drawable.face_smile);
    		}
        }
        if(recordModel4.getFace()==1) {
        	if(recordModel4.getGender()==1) {
    			this.setIcon(icon4, R.drawable.face_suffering2);
    		} else {
        	this.setIcon(icon4, R.drawable.face_suffering);
    		}
        }
        if(recordModel4.getFace()==2) {
        	if(recordModel4.getGender()==1) {
    			this.setIcon(icon4, R.drawable.face_acute2);
    		} else {
        	this.setIcon(icon4, R.drawable.face_acute);
    		}
        }
        if(recordModel4.getFace()==3) {
        	if(recordModel4.getGender()==1) {
    			this.setIcon(icon4, R.drawable.face_angry2);
        	} else {
        	this.setIcon(icon4, R.drawable.face_angry);
        	}
        }

        // Same mapping for the fifth row.
        if(recordModel5.getFace()==0) {
        	if(recordModel5.getGender()==1) {
    			this.setIcon(icon5, R.drawable.face_smile2);
    		} else {
        	this.setIcon(icon5, R.drawable.face_smile);
    		}
        }
        if(recordModel5.getFace()==1) {
        	if(recordModel5.getGender()==1) {
    			this.setIcon(icon5, R.drawable.face_suffering2);
    		} else {
        	this.setIcon(icon5, R.drawable.face_suffering);
    		}
        }
        if(recordModel5.getFace()==2) {
        	if(recordModel5.getGender()==1) {
    			this.setIcon(icon5, R.drawable.face_acute2);
    		} else {
        	this.setIcon(icon5, R.drawable.face_acute);
    		}
        }
        if(recordModel5.getFace()==3) {
        	if(recordModel5.getGender()==1) {
    			this.setIcon(icon5, R.drawable.face_angry2);
    		} else {
        	this.setIcon(icon5, R.drawable.face_angry);
    		}
        }
	}
   
    public final void setIcon(ImageView icon, int resourceId) {
    	icon.setImageResource(resourceId);
    }
    
    /**
     * commit writes synchronously on the calling thread, and its success result is not checked.
     */
    public final void saveString(String key, String value, SharedPreferences prefs2) {
		SharedPreferences.Editor editor = prefs2.edit();
	    editor.putString(key,value);
	    editor.commit();
	}

	/**
	 * Steps currentRecord by diff and wraps the ring 1..6: from 6, +1 gives 7 and is reset to 1;
	 * from 1, -1 gives 0 and is reset to 6. Only these two values are caught, so callers step by 1
	 * or -1.
	 */
	public final void changeRecord(int diff) {
		this.currentRecord += diff;

		if (this.currentRecord == 7) {
			this.currentRecord = 1;
		}
		if (this.currentRecord == 0) {
			this.currentRecord = 6;
		}

		TextView myScoreTitle = findViewById(R.id.name);
		TextView myScoreName = findViewById(R.id.header);
		// The title is this prefix, a space and the table's name; the header shows the name alone.
		String myScorePrefix = getResources().getText(R.string.settings_team_title_records)+"";
		Button recordsButton = findViewById(R.id.record_button);

		// Each branch sets the title, header and record_button background for one table.
		if(this.currentRecord == 1) {
			myScoreTitle.setText(myScorePrefix + " " + getResources().getText(R.string.main_option_exit_long));
			myScoreName.setText(getResources().getText(R.string.main_option_exit_long));
			recordsButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.record2_button_show_edit));
		} else if(this.currentRecord == 2) {
    		myScoreTitle.setText(myScorePrefix + " " + getResources().getText(R.string.main_option_settings_long));
			myScoreName.setText(getResources().getText(R.string.main_option_settings_long));
			recordsButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.record2_button_show_google));
		} else if(this.currentRecord == 3) {
    		myScoreTitle.setText(myScorePrefix + " " + getResources().getText(R.string.mainmenu_info));
			myScoreName.setText(getResources().getText(R.string.mainmenu_info));
			recordsButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.record3_button_show_edit));
    	} else if(this.currentRecord == 4) {
    		myScoreTitle.setText(myScorePrefix + " " + getResources().getText(R.string.main_option_acknowledgements_long));
			myScoreName.setText(getResources().getText(R.string.main_option_acknowledgements_long));
			recordsButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_2));
    	} else if(this.currentRecord == 5) {
    		myScoreTitle.setText(myScorePrefix + " " + getResources().getText(R.string.my_score2_button_edit_team_short));
			myScoreName.setText(getResources().getText(R.string.my_score2_button_edit_team_short));
			recordsButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.record5_button_show_edit));
    	} else if(this.currentRecord == 6) {
    		myScoreTitle.setText(myScorePrefix + " " + getResources().getText(R.string.settings_team_title_settings));
			myScoreName.setText(getResources().getText(R.string.settings_team_title_settings));
			recordsButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_settings_team));
    	}

		// Repaints the rows last, with the new index as the table number for the preference keys.
		this.updateViews(this.currentRecord);
	}

	/**
	 * Reuses the last account when it holds the scopes of signInOptions, skipping the
	 * interactive flow. Otherwise it starts that flow with request 9001, handled in
	 * onActivityResult.
	 */
	public final void signIn() {
		GoogleSignInOptions signInOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;

		final GoogleSignInAccount lastAccount = GoogleSignIn.getLastSignedInAccount(this);
		if (GoogleSignIn.hasPermissions(lastAccount,signInOptions.getScopeArray())) {
			// Same name fallback as in onActivityResult: display name, then account name, else
			// empty.
			String givenName = "";
			if (lastAccount.getDisplayName() != null) {
				givenName = lastAccount.getDisplayName();
			}
			if (givenName.isEmpty()) {
				if ( lastAccount.getAccount() != null && lastAccount.getAccount().name != null)
				givenName = lastAccount.getAccount().name;
			}
			ToastHelper.show(this,getString(R.string.welcome3)+" "+ givenName + " : " + getString(R.string.records_ShowRecords));
			showLeaderboard();
		} else {
			Intent intent = signInClient.getSignInIntent();
			startActivityForResult(intent, 9001);
		}
	}

	/**
	 * The logged-out toast and hidden button appear only when the revoke succeeded.
	 */
	public final void revokeAccess() {
		// Tying the listener to this activity stops it from firing after the activity has stopped.
		signInClient.revokeAccess().addOnCompleteListener(this, new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				if (task.isSuccessful()) {
					ToastHelper.show(Records.this,"" + getString(R.string.records_LoggedOut));
					accountButton.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	public final void showLeaderboard() {
		// Shown up front; the failure path below hides it again.
		accountButton.setVisibility(View.VISIBLE);

		// The leaderboard comes from getRecordName, so it follows currentRecord at the moment of
		// the call.
		final Task<Intent> task =
				Games.getLeaderboardsClient(
						getApplicationContext(), GoogleSignIn.getLastSignedInAccount(getApplicationContext())).getLeaderboardIntent(getRecordName());
		task.addOnSuccessListener(new OnSuccessListener<Intent>() {
			@Override
			public void onSuccess(Intent intent) {
				startActivityForResult(intent, 12345);
			}
		});
		// If the leaderboard intent cannot be obtained, interactive sign-in starts with 9001, and
		// a successful result in onActivityResult calls showLeaderboard again.
		task.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				Intent intent = signInClient.getSignInIntent();
				startActivityForResult(intent, 9001);
				accountButton.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Maps table to leaderboard string: 1 to leader_1, 2 to leader_5, 3 to leader_3, 4 to
	 * leader_6, 5 to leader_4; 6 and any other value, including the initial 0, fall to leader_2.
	 */
	public final String getRecordName() {
		if (this.currentRecord == 1) {
			return getString(R.string.leaderboard_leader_1);
		} else if (this.currentRecord == 2) {
			return getString(R.string.leaderboard_leader_5);
		} else if (this.currentRecord == 3) {
			return getString(R.string.leaderboard_leader_3);
		} else if (this.currentRecord == 4) {
			return getString(R.string.leaderboard_leader_6);
		} else if (this.currentRecord == 5) {
			return getString(R.string.leaderboard_leader_4);
		} else {
			return getString(R.string.leaderboard_leader_2);
		}
	}

	/**
	 * Pulses the vibrator for 20 ms when vibrateEnabled is 1; every button and swipe on this
	 * screen calls it first.
	 */
	public final void vibrateFeedback() {
		if (vibrateEnabled == 1) {
			vibrator.vibrate(20);
		}
	}

	/**
	 * A no-op; each button registers its own listener instead.
	 */
	@Override
	public void onClick(View view) {
	}


	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
