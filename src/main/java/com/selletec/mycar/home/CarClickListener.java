/*
 * Click handler that leaves the home screen for CarActivity. It starts CarActivity from the
 * fragment's host activity and then finishes that host, so pressing back will not return to home.
 */
package com.selletec.mycar.home;

import android.content.Intent;
import android.view.View;

import com.selletec.mycar.car.CarActivity;

class CarClickListener implements View.OnClickListener {

	final HomeFragment fragment;

	CarClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().startActivity(new Intent(fragment.getActivity(), CarActivity.class));
		fragment.getActivity().finish();
	}
}
