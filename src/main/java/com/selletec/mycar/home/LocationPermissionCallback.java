/*
 * Receives the result of the location permission request made by LocationPermissionClickListener.
 * If the permission is granted, it starts ActivitySingelDigitalKm from the fragment's host
 * activity and finishes that host. If it is denied, it shows a long toast with the text
 * MC.translate returns for display_permission.
 */
package com.selletec.mycar.home;

import android.content.Intent;
import android.widget.Toast;

import com.selletec.mycar.R;
import com.selletec.mycar.analogkm.ActivitySingelDigitalKm;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;
import com.selletec.mycar.global.PermissionHelper;

class LocationPermissionCallback implements PermissionHelper.PermissionCallback {

	final LocationPermissionClickListener owner;

	LocationPermissionCallback(LocationPermissionClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onGranted() {
		owner.fragment.getActivity().startActivity(new Intent(owner.fragment.getActivity(), ActivitySingelDigitalKm.class));
		owner.fragment.getActivity().finish();
	}

	@Override
	public void onDenied() {
		Toast.makeText(G.appContext, MC.translate(R.string.display_permission), Toast.LENGTH_LONG).show();
	}
}
