/*
 * Runs the options screen: it loads saved settings into toggle buttons, labels and a delay
 * spinner, and writes each change straight back to the app's shared preferences under the keys
 * "Background", "Sound", "Vibrator" and "delay". It also drives Google Play Games sign-in and
 * sign-out and opens the achievements screen once an account is available. The sign-out button's
 * visibility tracks the sign-in state across onCreate, signIn, onActivityResult and signOut. A
 * separate image button opens the system notification settings for this app. loadPreferences must
 * run after the views are looked up, because it fills them and sets the prefs field that
 * savePreference uses.
 */
package de.bralenia.kaiser2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import unnamed.DeviceUtils;
import unnamed.ToastHelper;

public class Options extends Activity {
	SharedPreferences prefs;
	GoogleSignInClient mGoogleSignInClient;
	/**
	 * Holds the stored "delay" value, and 1000 when none is stored. It is read only in
	 * loadPreferences and used only to preselect the spinner.
	 */
	int delay = 1000;
	TextView backgroundLabel, soundLabel, vibratorLabel;
	ToggleButton backgroundToggle, soundToggle, vibratorToggle;

	/**
	 * Holds 1 for on and 0 for off. The value mirrors the "Sound" preference and is flipped by the
	 * sound toggle.
	 */
	int soundEnabled = 1;
	/**
	 * Holds 1 for on and 0 for off. It gates vibrateIfEnabled, so turning it off stops every later
	 * click buzz on this screen.
	 */
	int vibratorEnabled = 1;

	private Vibrator vibrator = null;
	private Button mSignOutButton;
	/**
	 * Gives a 20 ms buzz as click feedback. It relies on vibrator having been set in onCreate.
	 */
	private void vibrateIfEnabled() {
		if (vibratorEnabled == 1) {
			vibrator.vibrate(20);
		}
	}

	/**
	 * Request code that tags the sign-in intent, so onActivityResult can tell its result apart.
	 */
	private static final int RC_SIGN_IN = 9001;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RC_SIGN_IN results are handled here. Results from the 9003 request in
		// showAchievements are ignored.
		if (requestCode == RC_SIGN_IN) {
			// Extracts the sign-in outcome and the account from the intent returned by the sign-in
			// flow.
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			if (result.isSuccess()) {
				// The signed in account is stored in the result.
				GoogleSignInAccount signedInAccount = result.getSignInAccount();

				String personName = "";

				if (signedInAccount.getDisplayName() != null) {
					personName = signedInAccount.getDisplayName();
				}

				// Falls back to the account name when the display name is null or empty. If both are
				// absent, the toast is still shown with an empty name.
				if (personName.isEmpty()) {
					if (signedInAccount.getAccount() != null && signedInAccount.getAccount().name != null) {
						personName = signedInAccount.getAccount().name;
					}
				}

				ToastHelper.show(this, getString(R.string.signed_in) + " " + personName + " : " + getString(R.string.signed_in_new));
				// Signed in successfully, show authenticated UI.
				showAchievements();
			} else {
				// Sign in failed, show the error to the user and update the UI.
				String message = result.getStatus().getStatusMessage();
				if (message == null || message.isEmpty()) {
					message = getString(R.string.signin_other_error);
				}
				ToastHelper.show(this, message + " :-|");
				// signIn made the sign-out button visible before launching the flow, so a failed
				// attempt hides it again.
				mSignOutButton.setVisibility(View.INVISIBLE);
			}

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DeviceUtils.log("options_activity called");

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// Both window settings must come before setContentView; requesting a window feature after
		// the content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.options_screen);
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

		backgroundLabel = (TextView) findViewById(R.id.OptionsTextBackground);

		soundLabel = (TextView) findViewById(R.id.OptionsTextSound);

		vibratorLabel = (TextView) findViewById(R.id.OptionsTextVibrator);

		backgroundToggle = (ToggleButton) findViewById(R.id.backgroundToggleButton);

		vibratorToggle = (ToggleButton) findViewById(R.id.vibratorToggleButton);
		soundToggle = (ToggleButton) findViewById(R.id.soundToggleButton);

		// Must run here, after the labels and toggles are found, because it writes to them, and
		// before the spinner setup below, which reads the delay it loads.
		loadPreferences();

		GoogleSignInOptions gso = new GoogleSignInOptions
				.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
				.requestScopes(Games.SCOPE_GAMES)
				.build();
		// The client asks for the games scope. It supplies the sign-in intent and performs
		// sign-out.
		mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

		// The sign-out button is shown only while an account is signed in.
		mSignOutButton = (Button) findViewById(R.id.b_signout);

		mSignOutButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						vibrateIfEnabled();
						signOut();
					}
				});

		// The initial visibility comes from the cached last signed-in account, so no network call
		// is made here.
		if (isSignedIn()) {
			mSignOutButton.setVisibility(View.VISIBLE);
		} else {
			mSignOutButton.setVisibility(View.INVISIBLE);
		}

		final Button signInButton = (Button) findViewById(R.id.b_sign_in);
		// A tap when already signed in skips sign-in and goes straight to achievements.
		signInButton.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						vibrateIfEnabled();
						// start new sign in process
						if (!isSignedIn()) {
							signIn();
						} else {
							showAchievements();
						}
					}
				});

		//saving delays
		Spinner spinner = (Spinner) findViewById(R.id.delay_spinner);
		// The order of entries in this array must match the positions that saveDelay maps: 0, 1
		// and 2.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.delays_list,
				android.R.layout.simple_spinner_item);
		// Specify the layout to use when the list of choices appears
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		// Apply the adapter to the spinner
		spinner.setAdapter(adapter);

		//Read state from preferences and select right entry.
		if (delay == 1100) {
			// Stored 1100 selects "1 s", 750 selects "0.75 s" and 350 selects "0.5 s". Any other
			// value, including the 1000 default, also falls back to "1 s".
			spinner.setSelection(adapter.getPosition("1 s"));

		} else {
			if (delay == 750) {
				spinner.setSelection(adapter.getPosition("0.75 s"));
			} else {
				if (delay == 350) {
					spinner.setSelection(adapter.getPosition("0.5 s"));
				} else {
					spinner.setSelection(adapter.getPosition("1 s"));
				}
			}
		}

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				Spinner spinner = (Spinner) findViewById(R.id.delay_spinner);

				// Passes the selected index, not the entry text, to saveDelay. Only the preference
				// changes; the delay field keeps its loaded value until the screen is created
				// again.
				int current_value = spinner.getSelectedItemPosition();
				saveDelay(current_value);
			}

			public void onNothingSelected(AdapterView<?> parent) {
				// Do nothing.
			}
		});

		backgroundToggle.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				vibrateIfEnabled();
				View topLayout = findViewById(R.id.top_layout);
				Drawable background = topLayout.getBackground();

				Drawable originalBackGround = getResources().getDrawable(R.drawable.background_kaiser2);

				// Constant states tell which drawable is currently shown. For example, with
				// Background stored as 1 the default image is shown, so a tap switches to
				// inventory_bg and stores 0.
				if (background.getConstantState().equals(originalBackGround.getConstantState())) {
					topLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.inventory_bg));
					backgroundLabel.setText(getResources().getString(R.string.timenews_bg));
					backgroundToggle.setBackgroundResource(R.drawable.toggle_off);

					savePreference("Background", 0);
				} else {
					topLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_kaiser2));
					backgroundLabel.setText(getResources().getString(R.string.bg));
					backgroundToggle.setBackgroundResource(R.drawable.toggle_on);

					savePreference("Background", 1);
				}
			}

		});

		soundToggle.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				vibrateIfEnabled();
				// Flips soundEnabled between 1 and 0, updates the label and toggle image, then
				// saves the new value.
				if (soundEnabled == 1) {
					soundLabel.setText(getResources().getString(R.string.sound_off));
					soundToggle.setBackgroundResource(R.drawable.toggle_off);
					soundEnabled = 0;
				} else {
					soundLabel.setText(getResources().getString(R.string.sound_on));
					soundToggle.setBackgroundResource(R.drawable.toggle_on);
					soundEnabled = 1;
				}

				savePreference("Sound", soundEnabled);
			}

		});

		vibratorToggle.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				vibrateIfEnabled();
				// The buzz for this tap already happened above. After switching off, the next tap
				// gives no buzz, and switching back on resumes feedback from the tap after that.
				if (vibratorEnabled == 1) {
					vibratorLabel.setText(getResources().getString(R.string.vibrator_off));
					vibratorToggle.setBackgroundResource(R.drawable.toggle_off);
					vibratorEnabled = 0;
				} else {
					vibratorLabel.setText(getResources().getString(R.string.vibrator_on));
					vibratorToggle.setBackgroundResource(R.drawable.toggle_on);
					vibratorEnabled = 1;
				}

				savePreference("Vibrator", vibratorEnabled);
			}

		});

		Button quitButton = (Button) findViewById(R.id.quitButton);
		quitButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				vibrateIfEnabled();
				onBackPressed();
			}

		});

		Button registerButton = (Button) findViewById(R.id.moreStuffButton);
		registerButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				vibrateIfEnabled();

				// Shows only a thank-you toast; nothing is registered or saved.
				ToastHelper.show(Options.this, getString(R.string.thanks));
			}

		});

		ImageView notificationSettingsButton = (ImageView) findViewById(R.id.optionsCloseBitmap);
		notificationSettingsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				vibrateIfEnabled();
				// open the notification settings of this app
				try {
					Intent intent = new Intent();
					// From API 26 the package is passed through the documented extra. From 21 to
					// 25 the same action takes "app_package" and "app_uid" extras. Older versions
					// open the app's details screen through a package URI instead.
					if (Build.VERSION.SDK_INT >= 26) {
						intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
						intent.putExtra(Settings.EXTRA_APP_PACKAGE, getApplication().getPackageName());
					} else if (Build.VERSION.SDK_INT >= 21) {
						intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
						intent.putExtra("app_package", getApplication().getPackageName());
						intent.putExtra("app_uid", getApplication().getApplicationInfo().uid);
					} else {
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.setData(Uri.parse("package:" + getApplication().getPackageName()));
					}
					// Any exception here, such as no activity handling the intent, is swallowed,
					// so the tap then does nothing.
					// Started from the application context, so it needs a task of its own.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getApplication().startActivity(intent);
				} catch (Exception e) {

				}
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	//SharedPreferences
	private void loadPreferences() {

		// The preferences file is named after the package and is private to the app. prefs is
		// assigned only here, so savePreference works only after this method has run.
		prefs = this.getSharedPreferences(getApplication().getPackageName(), Context.MODE_PRIVATE);
		// A missing key gives 1, which selects the default background_kaiser2 image.
		int background = prefs.getInt("Background", 1);

		View topLayout = findViewById(R.id.top_layout);

		// Only 0 selects the alternate background. Any other stored value shows the default.
		if (background == 0) {
			topLayout.setBackgroundResource(R.drawable.inventory_bg);
			backgroundLabel.setText(getResources().getString(R.string.timenews_bg));
			backgroundToggle.setBackgroundResource(R.drawable.toggle_off);
		} else {
			topLayout.setBackgroundResource(R.drawable.background_kaiser2);
			backgroundLabel.setText(getResources().getString(R.string.bg));
			backgroundToggle.setBackgroundResource(R.drawable.toggle_on);
		}

		// Missing keys default to 1, so sound and vibration start enabled.
		soundEnabled = prefs.getInt("Sound", 1);
		vibratorEnabled = prefs.getInt("Vibrator", 1);
		delay = prefs.getInt("delay", 1000);

		if (vibratorEnabled == 0) {
			vibratorLabel.setText(getResources().getString(R.string.vibrator_off));
			vibratorToggle.setBackgroundResource(R.drawable.toggle_off);
		} else {
			vibratorLabel.setText(getResources().getString(R.string.vibrator_on));
			vibratorToggle.setBackgroundResource(R.drawable.toggle_on);
		}

		if (soundEnabled == 0) {
			soundLabel.setText(getResources().getString(R.string.sound_off));
			soundToggle.setBackgroundResource(R.drawable.toggle_off);
		} else {
			soundLabel.setText(getResources().getString(R.string.sound_on));
			soundToggle.setBackgroundResource(R.drawable.toggle_on);
		}

	}

	/**
	 * Checks only whether an account is cached locally. The account is not revalidated.
	 */
	public boolean isSignedIn() {
		return GoogleSignIn.getLastSignedInAccount(this) != null;
	}

	/**
	 * commit writes synchronously on the calling thread, here the UI thread, and its success flag
	 * is ignored.
	 */
	protected void savePreference(String key, int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * Maps spinner positions to stored values: 0 becomes 1100, 1 becomes 750 and 2 becomes 350.
	 * Any other position writes nothing, so the previous value stays.
	 */
	protected void saveDelay(int spinnervalue) {
		if (spinnervalue == 0) {
			savePreference("delay", 1100);
		}
		if (spinnervalue == 1) {
			savePreference("delay", 750);
		}
		if (spinnervalue == 2) {
			savePreference("delay", 350);
		}
	}

	private void showAchievements() {
		// Requests the achievements intent asynchronously. Only a success listener is attached, so
		// if the request fails nothing opens. The 9003 result is not handled in onActivityResult.
		Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this))
				.getAchievementsIntent()
				.addOnSuccessListener(new OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) {
						startActivityForResult(intent, 9003);
					}
				});
	}

	private void signIn() {
		// Permissions are checked against the scopes of the default sign-in options, not the games
		// options used to build mGoogleSignInClient.
		GoogleSignInOptions mGoogleSignInOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;

		GoogleSignInAccount lastAccount = GoogleSignIn.getLastSignedInAccount(this);
		// Shown before the outcome is known. A failed sign-in flow hides it again in
		// onActivityResult.
		mSignOutButton.setVisibility(View.VISIBLE);
		// If the last account already holds the requested permissions, the sign-in flow is skipped
		// and the achievements screen opens directly.
		if (GoogleSignIn.hasPermissions(lastAccount, mGoogleSignInOptions.getScopeArray())) {
			String personName = "";

			if (lastAccount.getDisplayName() != null)
				personName = lastAccount.getDisplayName();

			if (personName.isEmpty()) {
				if (lastAccount.getAccount() != null && lastAccount.getAccount().name != null
				) {
					personName = lastAccount.getAccount().name;
				}
			}

			ToastHelper.show(this, getString(R.string.signed_in) + " " + personName + " : " + getString(R.string.signed_in_new));

			showAchievements();
		} else {
			startActivityForResult(this.mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
		}
	}

	private void signOut() {
		// The listener is bound to this activity and runs whether or not the sign-out task
		// succeeds, so the toast and the hidden button follow any completion.
		mGoogleSignInClient.signOut()
				.addOnCompleteListener(this, new OnCompleteListener<Void>() {
					@Override
					public void onComplete(Task<Void> task) {
						ToastHelper.show(Options.this, "" + getString(R.string.signed_out));
						mSignOutButton.setVisibility(View.INVISIBLE);
					}
				});
	}
}
