/*
 * A dismiss listener that makes the host ServiceListFragment reload its services whenever the
 * dismissed dialog closes.
 */
package com.selletec.mycar.service;

class ServiceDismissRefreshListener implements com.selletec.mycar.language.DismissListener {
    final ServiceListFragment host;

    ServiceDismissRefreshListener(ServiceListFragment host) {
        this.host = host;
    }

    @Override
    public void onDismiss() {
        host.loadServices();
    }
}
