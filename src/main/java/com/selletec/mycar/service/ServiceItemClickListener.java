/*
 * Built per row together with its ServiceItem, so a tap reports that row's values, with the fixed
 * action text "select".
 */
package com.selletec.mycar.service;

import android.view.View;

/**
 * Reports the tapped row's service id and title to the adapter's listener.
 */
class ServiceItemClickListener implements View.OnClickListener {
    final ServiceListAdapter adapter;
    final ServiceItem item;

    ServiceItemClickListener(ServiceListAdapter adapter, ServiceItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemSelected(item.id, "select", item.title);
    }
}
