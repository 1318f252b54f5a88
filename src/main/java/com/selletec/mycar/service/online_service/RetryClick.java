/*
 * Click handler for the dialog's retry button; it starts the service list request again by calling
 * loadServices.
 */
package com.selletec.mycar.service.online_service;

import android.view.View;

class RetryClick implements View.OnClickListener {
    final ServiceListDialog dialog;

    RetryClick(ServiceListDialog serviceListDialog) {
        this.dialog = serviceListDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.loadServices();
    }
}
