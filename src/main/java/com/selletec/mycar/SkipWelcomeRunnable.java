/*
 * Opens MainActivity, then finishes the splash, so that Back from the home screen does not return
 * to the splash.
 */
package com.selletec.mycar;

import android.content.Intent;

import com.selletec.mycar.home.MainActivity;

/** The splash's later runs: opens the home screen and closes the splash. */
class SkipWelcomeRunnable implements Runnable {
	final SplashScreen splash;
	SkipWelcomeRunnable(SplashScreen splash){
		this.splash=splash;
	}

	@Override
	public void run() {
		splash.startActivity(new Intent(splash, MainActivity.class));
		splash.finish();
	}
}
