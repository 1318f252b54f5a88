/*
 * Opens the add-service dialog from the service list, but only when MC.canUseFeature allows
 * optionAddService; that dialog reports saves back through the callback ServiceListFragment sets.
 * It uses the platform FragmentManager of the host's activity, not the support one.
 */
package com.selletec.mycar.service;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.view.View;

import com.selletec.mycar.commands.MC;

class AddServiceClickListener implements View.OnClickListener {
    final ServiceListFragment host;

    AddServiceClickListener(ServiceListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // The add dialog opens only when MC.canUseFeature allows adding a service; otherwise the
        // click does nothing. It is shown under the tag "addCarDialogFragment".
        if (MC.canUseFeature(MC.optionAddService, true, 0)) {
            FragmentManager fm = host.getActivity().getFragmentManager();
            DialogFragment addCarDialogFragment = new AddServiceDialogFragment();

            addCarDialogFragment.show(fm, "addCarDialogFragment");
        }
    }
}
