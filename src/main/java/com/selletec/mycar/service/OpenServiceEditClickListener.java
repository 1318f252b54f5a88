/*
 * Closes the dialog it was given and opens a ServiceEditFragment for one service. The service id
 * is passed in the fragment's arguments, and the fragment is shown through the current activity's
 * fragment manager.
 */
package com.selletec.mycar.service;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;

import com.selletec.mycar.global.G;

class OpenServiceEditClickListener implements View.OnClickListener {
    final ServiceListFragment host;
    final Dialog dialog;
    final int serviceId;

    OpenServiceEditClickListener(ServiceListFragment host, Dialog dialog, int serviceId) {
        this.host = host;
        this.dialog = dialog;
        this.serviceId = serviceId;
    }

    @Override
    public void onClick(View view) {

        dialog.dismiss();
        Bundle bundle = new Bundle();
        // The key must be "SERVICE_ID", because ServiceEditFragment.onCreateView reads the id from
        // its arguments under that name. Without it, getInt returns 0.
        bundle.putInt("SERVICE_ID", serviceId);
        FragmentManager fm = G.currentActivity.getFragmentManager();
        DialogFragment serviceEditFragment = new ServiceEditFragment();
        serviceEditFragment.setArguments(bundle);
        serviceEditFragment.show(fm, "ServiceEditFragment");
    }
}
