/*
 * Callback for the list fetch: a successful body goes to the dialog's parseServices, which chooses
 * between rows, the empty layout and the error layout, while a failed request logs the body and
 * shows the error layout.
 */
package com.selletec.mycar.service.online_service;

import android.util.Log;
import android.view.View;

import com.selletec.mycar.global.G;
import com.selletec.mycar.network.NetCallback;

class ServiceLoadCallback implements NetCallback {
    final ServiceListDialog dialog;

    ServiceLoadCallback(ServiceListDialog serviceListDialog) {
        this.dialog = serviceListDialog;
    }

    @Override
    public void onSuccess(String str) {
        dialog.parseServices(str);
    }

    @Override
    public void onError(String str) {
        Log.i(G.logTag, "error result==" + str);
        this.dialog.loadingLayout.setVisibility(View.GONE);
        this.dialog.recyclerView.setVisibility(View.GONE);
        this.dialog.errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponseCode(int i) {
    }
}
