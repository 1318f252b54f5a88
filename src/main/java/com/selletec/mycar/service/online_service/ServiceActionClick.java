/*
 * Click handler for a row's request button; it hands that row's service id and server email to the
 * adapter's listener, which shows a toast and posts a report through the dialog.
 */
package com.selletec.mycar.service.online_service;

import android.view.View;

import com.selletec.mycar.service.OnlineServiceItem;

class ServiceActionClick implements View.OnClickListener {
    final ServiceAdapter adapter;
    final OnlineServiceItem serviceItem;

    ServiceActionClick(ServiceAdapter adapter, OnlineServiceItem serviceItem) {
        this.adapter = adapter;
        this.serviceItem = serviceItem;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.requestServiceSend(serviceItem.serviceId, serviceItem.serverEmail);
    }
}
