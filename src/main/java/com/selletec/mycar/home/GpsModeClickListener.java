package com.selletec.mycar.home;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.selletec.mycar.controller.Dialogs;
import com.selletec.mycar.global.G;

class GpsModeClickListener implements View.OnClickListener {

	final HomeFragment fragment;

	GpsModeClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// This listener is set only when carUpdateMode is not 0, so the settings branch runs only if the
		// mode changes afterwards.
		if (G.carUpdateMode == 0) {
			fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		} else {
			Dialogs.showCarSettingsDialog(G.onUiCarId);
		}
	}
}
