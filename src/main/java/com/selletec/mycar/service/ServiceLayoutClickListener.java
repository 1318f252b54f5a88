/*
 * Handles a tap by asking MC to show the online service dialog on the current activity.
 */
package com.selletec.mycar.service;

import android.view.View;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;

class ServiceLayoutClickListener implements View.OnClickListener {
    final ServiceListFragment host;

    ServiceLayoutClickListener(ServiceListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        MC.showOnlineServiceDialog(G.currentActivity);
    }
}
