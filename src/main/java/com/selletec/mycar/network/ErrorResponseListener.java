/*
 * Handles a failed request from Net.send. It turns the error into cleaned text, hides the loading
 * view and dialog, and works out a status code from the JSON body and the error's cause. It then
 * picks a reaction for that code: a login prompt, a token refresh, a move to the verification
 * screen, or an alert. Finally it always passes the text to the callback. It reads and changes the
 * static flags in Net that send() checks before queuing anything.
 */
package com.selletec.mycar.network;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.controller.Dialogs;
import com.selletec.mycar.global.G;
import com.selletec.mycar.verification.VerificationActivity;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ErrorResponseListener implements Response.ErrorListener {
    ErrorResponseListener(String url, View view, Activity activity, NetCallback callback, Context context, String method, Map<String, String> params) {
        this.url = url;
        this.view = view;
        this.activity = activity;
        this.callback = callback;
        this.context = context;
        this.method = method;
        this.params = params;
    }

    final String url;
    final View view;
    final Activity activity;
    final NetCallback callback;
    final Context context;
    final String method;
    final Map<String, String> params;


    @Override
    public void onErrorResponse(VolleyError error) {
        String message;

        String result = String.valueOf(error)
                .replace("com.android.volley.VolleyError:", "")
                .replace("u0", "\\u0");

        Log.i(G.logTag, "onErrorResponse result=>" + url + " " + result);
        try {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            Net.progressDialog.dismiss();
        } catch (Exception e) {
        }
        // This default message stays when the text is not JSON or has no "message" key.
        message = MC.translate(R.string.server_not_recognised);
        int status_code = 0;
        JSONObject json = null;
        // status_code is set only after json parsed, so every nonzero code below comes with a
        // usable json object.
        try {
            json = new JSONObject(result);
            message = json.get("message").toString();
            Log.i(G.logTag, "message==" + message);
            // A message containing "Unauthenticated" counts as 401 whatever the HTTP status was.
            // An HTTP 401 with any other message is excluded below, so its status_code stays 0 and
            // no dialog is shown.
            if (message.contains("Unauthenticated")) {
                status_code = 401;
            } else if (error.getCause() instanceof VolleyError && ((VolleyError) error.getCause()).networkResponse != null
                    && ((VolleyError) error.getCause()).networkResponse.statusCode != 401) {
                // Other statuses come from the HTTP response, which AuthStringRequest keeps as the cause.
                status_code = ((VolleyError) error.getCause()).networkResponse.statusCode;
            }

        } catch (Exception e) {
            Log.i(G.logTag, "e==" + e);
        }
        // This is separate from the status handling: with no connection there is no body, so
        // status_code stays 0 and only the snackbar appears.
        if (error instanceof NoConnectionError) {
            MC.showSnackbarDelayed(MC.translate(R.string.no_connection));
        }

        Log.i(G.logTag, "-AuthFailureError !logout =>" + Net.logoutRequested
                + " autoLoginRequested " + Net.autoLoginRequested);

        if (status_code == 401) {
            Log.i(G.logTag, "status_code=>" + G.currentActivity);
            Activity currentActivity = G.currentActivity;
            // With no current activity, a 401 causes nothing here except the flag change further
            // down.
            if (currentActivity != null) {
                String activity_class_name = currentActivity.getClass().getSimpleName();
                // On the verification screen, the server's own message is shown instead of
                // starting a refresh.
                if (activity_class_name.equals(VerificationActivity.class.getSimpleName())) {
                    MC.hideKeyboard(G.currentActivity);
                    if (!MC.isAppInBackground(G.appContext)) {

                        Dialogs.showAlertDialogNoActivity(message, null, null);
                        MC.hideKeyboard(G.currentActivity);
                    }

                } else if (url.contains(Net.profileUrl)) {
                    Dialogs.showAlertDialog(activity, MC.translate(R.string.please_login), null, null);
                } else if (url.contains(Net.forumUrl) | url.contains(Net.myFactorUrl)) {
                    Dialogs.showAlertDialog(activity, MC.translate(R.string.please_login), null, null);
                } else if (!Net.logoutRequested & !Net.autoLoginRequested) {
                    VolleySingleton.getInstance();
                    Net.refreshToken(activity, callback, context, method, url, params);
                    // This is set only after refreshToken has queued the refresh request, so that
                    // request passes send()'s requestsEnabled check; other sends are dropped until
                    // a success or ResetFlagsTask turns it back on.
                    Net.requestsEnabled = false;
                } else {
                    // A 401 that comes after a refresh has already been tried (autoLoginRequested
                    // is still set) or after a logout ends at the verification screen.
                    MC.startActivityAndFinish(VerificationActivity.class);
                    Net.requestsEnabled = true;
                    Net.logoutRequested = true;
                }
            }
        } else if (status_code == 422) {
            try {
                String er = json.get("errors").toString();
                String erStr = "";
                if (er != null) {
                    // Short values such as "{}" or "[]" are skipped. Each field's message array
                    // loses its brackets and quotes and is joined one per line, e.g.
                    // {"phone":["Invalid"]} gives "Invalid\n".
                    if (er.length() > 3) {
                        JSONObject obj = new JSONObject(er);
                        Iterator<String> keysItr = obj.keys();
                        while (keysItr.hasNext()) {
                            String key = keysItr.next();
                            try {
                                erStr = erStr + String.valueOf(obj.get(key).toString()
                                        .replace("[\"", "")
                                        .replace("\"]", "") + "\n");

                            } catch (JSONException ex) {
                                Log.i(G.logTag, "Something went wrong==" + ex);
                            }
                        }
                    }

                }
                if (!MC.isAppInBackground(G.appContext)) {
                    Dialogs.showAlertDialogNoActivity(erStr, null, null);

                }
            } catch (Exception e) {
                Log.i(G.logTag, "error==" + e);
            }
        } else if (status_code == 423) {
            MC.hideKeyboard(G.currentActivity);

            if (!MC.isAppInBackground(G.appContext)) {

                Dialogs.showAlertDialogNoActivity(message, null, null);

            }

        } else if (status_code == 500) {
            MC.isAppInBackground(G.appContext);
        } else {
            // Any other code shows the server message, but 0 (no parsable status) shows nothing.
            if (status_code != 0) {
                if (!MC.isAppInBackground(G.appContext)) {
                    Dialogs.showAlertDialogNoActivity(message, null, null);
                }
            }
        }
        if (!message.contains("SMS")) {
            // After a 401, sending stays blocked unless the message mentions SMS or "User not
            // found".
            if ((status_code == 401) & !message.contains("User not found")) {
                Net.requestsEnabled = false;
            }
        }

        // This runs for every error, including a 401 that started a refresh, so the caller may get
        // onError and later onSuccess from the resent request.
        callback.onError(result);

    }


}
