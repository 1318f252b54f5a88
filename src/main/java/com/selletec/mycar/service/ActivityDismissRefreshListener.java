package com.selletec.mycar.service;

import com.selletec.mycar.global.G;
import com.selletec.mycar.language.DismissListener;

class ActivityDismissRefreshListener implements DismissListener {
    final ServiceListFragment2 host;

    ActivityDismissRefreshListener(ServiceListFragment2 host) {
        this.host = host;
    }

    @Override
    public void onDismiss() {
        // Refreshes only when the current activity's simple class name matches ServiceActivity's.
        // Dismissals on other screens are ignored.
        if (G.currentActivity.getClass().getSimpleName().equals(ServiceActivity.class.getSimpleName()))
            host.refreshList();
    }
}
