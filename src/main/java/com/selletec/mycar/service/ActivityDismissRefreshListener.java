package com.selletec.mycar.service;

import com.selletec.mycar.global.G;
import com.selletec.mycar.home.MainActivity;
import com.selletec.mycar.language.DismissListener;

class ActivityDismissRefreshListener implements DismissListener {
    final ServiceListFragment host;

    ActivityDismissRefreshListener(ServiceListFragment host) {
        this.host = host;
    }

    @Override
    public void onDismiss() {
        // Refreshes only when the current activity's simple class name matches MainActivity's, the
        // screen that holds the service list.
        // Dismissals on other screens are ignored.
        if (G.currentActivity.getClass().getSimpleName().equals(MainActivity.class.getSimpleName()))
            host.refreshList();
    }
}
