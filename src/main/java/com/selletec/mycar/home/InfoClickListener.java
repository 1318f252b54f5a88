/*
 * Click handler set on the odometer view that opens the car settings dialog for the car in
 * G.onUiCarId.
 */
package com.selletec.mycar.home;

import android.view.View;

import com.selletec.mycar.controller.Dialogs;
import com.selletec.mycar.global.G;

class InfoClickListener implements View.OnClickListener {

	final HomeFragment fragment;

	InfoClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Dialogs.showCarSettingsDialog(G.onUiCarId);
	}
}
