/*
 * Click handler for the command button that passes the fragment's host activity to
 * MC.showOnlineServiceDialog.
 */
package com.selletec.mycar.home;

import android.view.View;

import com.selletec.mycar.commands.MC;

class CommandClickListener implements View.OnClickListener {

	final HomeFragment fragment;

	CommandClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MC.showOnlineServiceDialog(fragment.getActivity());
	}
}
