/*
 * Click handler for the location button. Each click asks a new PermissionHelper for fine location
 * access through the host activity and passes the result to a new LocationPermissionCallback,
 * which reaches the fragment through this listener.
 */
package com.selletec.mycar.home;

import android.Manifest;
import android.view.View;

import com.selletec.mycar.global.PermissionHelper;

class LocationPermissionClickListener implements View.OnClickListener {

	final HomeFragment fragment;

	LocationPermissionClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		final String[] mPermission = {Manifest.permission.ACCESS_FINE_LOCATION};
		PermissionHelper permissionHelper = new PermissionHelper();
		permissionHelper.requestPermissions(fragment.getActivity(), mPermission, new LocationPermissionCallback(this));
	}
}
