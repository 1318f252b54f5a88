/*
 * Registered through MC.setListener. When a task completes, it refreshes the home fragment only if
 * MC.isAppInBackground reports false, and it swallows any exception, such as one from a fragment
 * with no host activity.
 */
package com.selletec.mycar.home;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.callbacks.TaskCallback;

class ServiceRefreshCallback implements TaskCallback {

	final HomeFragment fragment;

	ServiceRefreshCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onComplete() {
		try {
			if (!MC.isAppInBackground(fragment.getContext())) {
				fragment.digitalKm.refreshDisplay();
				fragment.refreshScreen();
				fragment.setupButtons();
			}
		} catch (Exception unused) {}
	}
}
