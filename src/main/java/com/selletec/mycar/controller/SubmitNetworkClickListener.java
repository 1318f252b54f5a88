/*
 * Click listener for the confirm button of the network confirmation dialog: it holds every request
 * argument given at construction and, on click, closes the dialog and passes them unchanged to
 * Net.send.
 */
package com.selletec.mycar.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.selletec.mycar.network.Net;
import com.selletec.mycar.network.NetCallback;

import java.util.Map;

final class SubmitNetworkClickListener implements View.OnClickListener {
    final Dialog dialog;
    final Activity activity;
    final View hideView;
    final NetCallback callback;
    final Context context;
    final String method;
    final String url;
    final Map params;
    final View progressView;
    final View errorView;
    final String successMessage;
    final int requestCode;

    /**
     * Arguments are stored in the order Dialogs passes them, under different names: progressView
     * receives closeLl, errorView contentLl, successMessage key and requestCode process.
     */
    SubmitNetworkClickListener(Dialog dialog, Activity activity, View hideView, NetCallback callback, Context context, String method, String url, Map params, View progressView, View errorView, String successMessage, int requestCode) {
        this.dialog = dialog;
        this.activity = activity;
        this.hideView = hideView;
        this.callback = callback;
        this.context = context;
        this.method = method;
        this.url = url;
        this.params = params;
        this.progressView = progressView;
        this.errorView = errorView;
        this.successMessage = successMessage;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first and always happens; with a null activity nothing else is done, and
        // a null hideView is simply skipped.
        this.dialog.dismiss();
        if (this.activity != null) {
            if (this.hideView != null) {
                this.hideView.setVisibility(View.GONE);
            }
            Net.send(this.activity, this.callback, this.context, this.method, this.url, this.params, this.progressView, this.errorView, this.successMessage, this.requestCode);
        }
    }
}
