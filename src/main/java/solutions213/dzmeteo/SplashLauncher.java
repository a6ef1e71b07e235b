/*
 * Runnable that opens MainActivity from the splash screen and then finishes the splash so it does
 * not stay on the back stack.
 */
package solutions213.dzmeteo;

import android.content.Intent;

class SplashLauncher implements Runnable {
	final Splash splash;

	SplashLauncher(Splash splash) {
		this.splash = splash;
	}

	@Override
	public void run() {
		// launch the activity ...
		Intent intent = new Intent(this.splash, MainActivity.class);
		this.splash.startActivity(intent);
		this.splash.finish();
	}
}
