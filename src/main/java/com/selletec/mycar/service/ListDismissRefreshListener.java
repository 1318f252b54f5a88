package com.selletec.mycar.service;

class ListDismissRefreshListener implements com.selletec.mycar.language.DismissListener {
    final ServiceListFragment host;

    ListDismissRefreshListener(ServiceListFragment host) {
        this.host = host;
    }

    /**
     * Reloads the host's services each time the dialog this listener is attached to is dismissed.
     */
    @Override
    public void onDismiss() {
        host.loadServices();
    }
}
