package com.selletec.mycar.network;

import android.view.View;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;
import com.android.volley.Response;

/**
 * Success path: reopens the request gate, passes the body to the callback, then clears the
 * auto-login mark and hides the indicator.
 */
final class ResponseListener implements Response.Listener<String> {
    final NetCallback callback;
    final View view;

    ResponseListener(NetCallback callback, View view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void onResponse(String result) {
        MC.showSnackbarDelayed("dismiss");
        Net.requestsEnabled = true;
        // Cleared before the callback, so a token refresh's callback can set it for the resent request.
        Net.autoLoginRequested = false;

        // An exception thrown here skips the dismissal below.
        callback.onSuccess(result);

        try {
            if (Net.progressDialog != null) {
                Net.progressDialog.dismiss();
            }
            if (view != null) {
                G.handler.post(new HideViewTask(this));
            }
        } catch (Exception e) {
        }
    }

}
