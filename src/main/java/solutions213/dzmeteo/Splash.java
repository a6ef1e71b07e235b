/*
 * Shows the splash layout, then waits two seconds on the main looper before SplashLauncher takes
 * over.
 */
package solutions213.dzmeteo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import dz.algeriemeteo.R;

/**
 * Launcher activity: shows the splash layout, then SplashLauncher opens MainActivity.
 */
public class Splash extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// The delay is in milliseconds; AppStartTest idles three seconds and then expects this
		// activity to be finishing.
		new Handler(Looper.getMainLooper()).postDelayed(new SplashLauncher(this), 2000);
	}
}
