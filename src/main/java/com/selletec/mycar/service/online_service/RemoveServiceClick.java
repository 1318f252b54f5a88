package com.selletec.mycar.service.online_service;

import android.view.View;

import com.selletec.mycar.service.G;

/**
 * Remove button on a row: hands only the item's serviceId to the listener, which decides how the
 * list changes.
 */
class RemoveServiceClick implements View.OnClickListener {
    final ServiceAdapter adapter;
    final G serviceItem;

    RemoveServiceClick(ServiceAdapter adapter, G serviceItem) {
        this.adapter = adapter;
        this.serviceItem = serviceItem;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.removeService(serviceItem.serviceId);
    }
}
