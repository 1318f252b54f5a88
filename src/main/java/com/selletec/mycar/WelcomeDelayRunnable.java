/*
 * Opens ActivityCheck, then finishes the splash, so that Back from the checklist does not reopen
 * the splash.
 */
package com.selletec.mycar;

import android.content.Intent;

/** The splash's first run: opens the first-run checklist and closes the splash. */
class WelcomeDelayRunnable implements Runnable {
	final SplashScreen splash;
	WelcomeDelayRunnable(SplashScreen splash){
		this.splash=splash;
	}

	@Override
	public void run() {
		splash.startActivity(new Intent(splash, ActivityCheck.class));
		splash.finish();
	}
}
