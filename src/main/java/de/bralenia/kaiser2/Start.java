/*
 * Shows the start menu: applies the chosen background, greets the player of the current save slot
 * on a name button and opens GAME from the start button. applyBackground runs first because it
 * assigns prefs, which onCreate then reads for the slot number.
 */
package de.bralenia.kaiser2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import unnamed.DeviceUtils;

public class Start extends Activity {
	
	public SharedPreferences prefs;

	public Vibrator vibrator = null;
	public int vibrateEnabled=1;
	
	/**
	 * Opens the package-named preferences; "Background" 0 selects the background_2 drawable and
	 * any other value the background_1 drawable, and the vibration flag is read here too.
	 */
	public final void applyBackground() {
		prefs=getSharedPreferences(this.getApplication().getPackageName(), Context.MODE_PRIVATE);
    	int background = prefs.getInt("Background",1);
		vibrateEnabled = prefs.getInt("Vibrator",1);

		View container = findViewById(R.id.background);
		if(background==0) {
			container.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.background_2_original_487x579));
		} else {
			container.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.background_1_original_9908x6613));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		DeviceUtils.log("info_activity called");
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.start);
		
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
		
		this.applyBackground();
		
		final Button startButton = (Button) findViewById(R.id.button_header_button);
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrateOnClick();
	            // Start keeps no history (manifest), so leaving GAME returns to the menu.
	            Intent intent = new Intent(Start.this,GAME.class);
	    		Start.this.startActivity(intent);
			}
		});
		
		int mode;
		String player="";
		// "dataNumber" picks the save slot: 1 and 2 map to the files k2s1 and k2s2, any other
		// value to k2s3.
		mode = prefs.getInt("dataNumber",1);
		SharedPreferences prefs2;
		if(mode==1) {
			prefs2 = getSharedPreferences("k2s1", Context.MODE_PRIVATE);
		} else if(mode==2) {
			prefs2 = getSharedPreferences("k2s2", Context.MODE_PRIVATE);
		} else {
			prefs2 = getSharedPreferences("k2s3", Context.MODE_PRIVATE);
		}
		
		// A slot without a stored name yields an empty string, leaving only the greeting followed
		// by a space.
		player=prefs2.getString("name","");
		
		Button name=(Button) findViewById(R.id.button_name);
		// The name button may be absent from the layout, so the text is set only when it was
		// found.
		if(name!=null) {
			name.setText(getString(R.string.welcome3)+" "+player);
		}

  
	}//end oncreate


	/**
	 * A 20 ms pulse, only when the vibration preference read by applyBackground is 1.
	 */
	public final void vibrateOnClick() {
		if(vibrateEnabled==1) {
			vibrator.vibrate(20);
		}
	}
   
	/**
	 * Left empty so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
