/*
 * Network callback used after a factor is deleted: success fetches the service list again through
 * the dialog, and failure hides the loading and list views and shows the error layout.
 */
package com.selletec.mycar.service.online_service;

import android.view.View;

import com.selletec.mycar.network.NetCallback;

class ReloadCallback implements NetCallback {
    final ServiceListDialog dialog;

    ReloadCallback(ServiceListDialog serviceListDialog) {
        this.dialog = serviceListDialog;
    }

    @Override
    public void onSuccess(String str) {
        this.dialog.loadServices();
    }

    @Override
    public void onError(String str) {
        this.dialog.loadingLayout.setVisibility(View.GONE);
        this.dialog.recyclerView.setVisibility(View.GONE);
        this.dialog.errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponseCode(int i) {
    }
}
