/*
 * Links the service list to the home screen's car button: ServiceListFragment's load result picks
 * one of two images for fragment.carButton. The retry count is ignored.
 */
package com.selletec.mycar.home;

import com.selletec.mycar.service.ServiceLoadCallback;

class CarButtonIconCallback implements ServiceLoadCallback {

	final HomeFragment fragment;

	CarButtonIconCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onServicesLoaded(boolean isFound, int retry) {
		// The car button image depends only on whether services were found.
		if (isFound) {
			fragment.carButton.setImageResource(2131165308);
		} else {
			fragment.carButton.setImageResource(2131165309);
		}
	}
}
