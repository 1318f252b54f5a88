/*
 * Click handler for a row's send button. It passes the row's values to the listener's
 * submitService, which saves the service locally and deletes the remote factor, then looks up the
 * local service_id by title and records the final price as a cost under that id.
 */
package com.selletec.mycar.service.online_service;

import android.view.View;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.service.OnlineServiceItem;

class ServiceSendClick implements View.OnClickListener {
    final ServiceAdapter adapter;
    final OnlineServiceItem serviceItem;

    ServiceSendClick(ServiceAdapter adapter, OnlineServiceItem serviceItem) {
        this.adapter = adapter;
        this.serviceItem = serviceItem;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.submitService(serviceItem.serviceId, serviceItem.title, serviceItem.updatedDate, "", "from remote server", serviceItem.serverName, serviceItem.serviceProduct,
                com.selletec.mycar.global.G.carKm + "",
                serviceItem.finalPrice +
                "",
                serviceItem.dateEfficiency +
                "",
                serviceItem.kmEfficiency +
                "",
                serviceItem.serviceKm + "",
                "1",
                "0",
                com.selletec.mycar.global.G.onUiCarId + "");

        // The lookup matches service_name against the item title, so the cost record is tied to
        // the local service row with that name.
        String serviceId = MC.queryColumn("service",
                "service_id",
                "service_name",
                serviceItem.title);
        adapter.listener.submitRecord(MC.translate(R.string.service)+" "+serviceItem.title,
                MC.translate(R.string.service)+" "+MC.translate(R.string.goods_name)+" "+serviceItem.serviceProduct,
                serviceItem.finalPrice +
                "",
                serviceItem.updatedDate
                , serviceId, serviceItem.serverName);
    }
}
