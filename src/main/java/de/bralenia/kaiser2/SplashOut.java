package de.bralenia.kaiser2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

/**
 * Exit screen that MainActivity leaves through: shows the splash picture for a moment, then
 * finishes, which ends the app.
 */
public class SplashOut extends Activity {

	/**
	 * Back is ignored; the screen closes by itself.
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

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				SplashOut.this.finish();
			}
		}, 1000);
	}
}
