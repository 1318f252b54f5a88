/*
 * Click handler that HomeFragment sets on the GPS button in car update mode 0. If G.gpsEnabled is
 * false, it opens the system location settings; otherwise it opens the settings dialog for the car
 * in G.onUiCarId.
 */
package com.selletec.mycar.home;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.selletec.mycar.controller.Dialogs;
import com.selletec.mycar.global.G;

class GpsSettingsClickListener implements View.OnClickListener {

	final HomeFragment fragment;

	GpsSettingsClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!G.gpsEnabled) {
			fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		} else {
			Dialogs.showCarSettingsDialog(G.onUiCarId);
		}
	}
}
