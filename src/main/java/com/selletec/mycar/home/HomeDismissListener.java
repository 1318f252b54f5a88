/*
 * Refreshes the home fragment when the service list dialog is dismissed, but only if the simple
 * class name of G.currentActivity equals MainActivity's.
 */
package com.selletec.mycar.home;

import com.selletec.mycar.global.G;
import com.selletec.mycar.language.DismissListener;

class HomeDismissListener implements DismissListener {

	final HomeFragment fragment;

	HomeDismissListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		if (G.currentActivity.getClass().getSimpleName().equals(MainActivity.class.getSimpleName())) {
			fragment.refreshScreen();
		}
	}
}
