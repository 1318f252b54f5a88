/*
 * Connects the delete entry of a row's options dialog to a confirmation. The same object handles
 * the click and receives the confirmation's result.
 */
package com.selletec.mycar.service;

import android.app.Dialog;
import android.view.View;

import com.selletec.mycar.controller.BooleanResultCallback;
import com.selletec.mycar.controller.Dialogs;

/**
 * Asks for confirmation before deleting the "service" row whose "service_id" equals serviceId,
 * then reloads the list however the confirmation closes.
 */
class DeleteServiceClickListener implements View.OnClickListener, BooleanResultCallback {
    final ServiceListFragment host;
    final Dialog dialog;
    final int serviceId;

    DeleteServiceClickListener(ServiceListFragment host, Dialog dialog, int serviceId) {
        this.host = host;
        this.dialog = dialog;
        this.serviceId = serviceId;
    }

    @Override
    public void onClick(View v) {
        // The options dialog is closed first, so only the confirmation is left on screen.
        dialog.dismiss();
        Dialogs.showConfirmDialog("service", "service_id", serviceId + "", this);
    }

    @Override
    public void onResult(boolean result) {
        host.loadServices();
    }
}
