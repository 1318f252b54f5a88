/*
 * Click handler for a row's remove button; it passes that row's service id to the adapter's
 * listener, which the dialog sets to a ServiceActionHandler that asks it to delete the factor.
 */
package com.selletec.mycar.service.online_service;

import android.view.View;

import com.selletec.mycar.service.OnlineServiceItem;

class RemoveServiceClick implements View.OnClickListener {
    final ServiceAdapter adapter;
    final OnlineServiceItem serviceItem;

    RemoveServiceClick(ServiceAdapter adapter, OnlineServiceItem serviceItem) {
        this.adapter = adapter;
        this.serviceItem = serviceItem;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.removeService(serviceItem.serviceId);
    }
}
