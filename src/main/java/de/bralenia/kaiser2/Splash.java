/*
 * Shows a splash screen for 2600 ms, counting launches in the "Runtimes" preference and playing a
 * start sound when the "Sound" preference is 1. When the delay ends it opens MainActivity,
 * releases the player and finishes itself.
 */
package de.bralenia.kaiser2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class Splash extends Activity {
	
	public SharedPreferences prefs;

	/**
	 * Left empty so the back key cannot dismiss the splash before the timer runs.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.splash);
		
		ImageView logo = this.findViewById(R.id.imageButton_background);
        AnimationUtils.loadAnimation(this, R.anim.fade_in);
        TextView runtimes = (TextView) this.findViewById(R.id.runtimes);
        
        prefs=this.getSharedPreferences(this.getApplication().getPackageName(), Context.MODE_PRIVATE);
        // The label shows the count before this launch: on first run it shows 0 and stores 1.
        int runCount = prefs.getInt("Runtimes",0);
        
    	runtimes.setText("Runtimes "+Integer.toString(runCount));
    	int sound = prefs.getInt("Sound",1);
    	
        SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("Runtimes", runCount+1);
		editor.commit();
           
            final MediaPlayer player = MediaPlayer.create(this, R.raw.splashsound);
        	if(!player.isPlaying() && sound==1) {
        		player.start();
        	}
        	
            // After 2600 ms on the main thread, the menu starts, the player is stopped and freed,
            // and finish keeps back from the menu from returning here.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    Intent mainIntent = new Intent(Splash.this, MainActivity.class);
                    Splash.this.startActivity(mainIntent);

                    // Paused only when sound was on, the same condition under which playback
                    // started.
                    if(sound==1) {
                    	player.pause();
                    }
                    player.release();
                    
                    Splash.this.finish();
                }
            }, 2600);
        
	}
}
