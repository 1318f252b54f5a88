/*
 * Handles the result of the refresh request started by Net.refreshToken. On success it stores the
 * new access and refresh tokens, then resends the original request with its original callback. On
 * failure it marks the user logged out and opens the verification screen. Both paths clear
 * Net.loginInProgress.
 */
package com.selletec.mycar.network;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;
import com.selletec.mycar.verification.VerificationActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class TokenRefreshCallback implements NetCallback {
    TokenRefreshCallback(Activity activity, NetCallback callback, Context context, String method, String url, Map<String, String> params) {
        this.activity = activity;
        this.callback = callback;
        this.context = context;
        this.method = method;
        this.url = url;
        this.params = params;
    }

    final Activity activity;
    final NetCallback callback;
    final Context context;
    final String method;
    final String url;
    final Map<String, String> params;

    @Override
    public void onSuccess(String result) {
        Net.loginInProgress = false;
        // Kept until the resent request succeeds; a 401 on it then logs out instead of refreshing again.
        Net.autoLoginRequested = true;
        // If the body lacks either token, the stored tokens stay unchanged but the request is
        // still resent.
        try {
            JSONObject jObj = new JSONObject(result);
            String accessToken = jObj.get("access_token").toString();
            String refreshToken = jObj.get("refresh_token").toString();
            MC.readWriteString("save", "access_token", accessToken);
            MC.readWriteString("save", "refresh_token", refreshToken);
        } catch (JSONException e) {
            Log.i(G.logTag, "JSONException==" + e);
            e.printStackTrace();
        }
        // With a null activity the original request is not resent, and its callback gets nothing
        // more.
        if (activity!=null){
            // The resent request has no loading view and may show the dialog. Its 401 goes to
            // ErrorResponseListener with autoLoginRequested still set.
            Net.send(activity, callback, context, method, url, params, null, null, "out", 0);
        }
    }

    @Override
    public void onError(String result) {
        Net.loginInProgress = false;
        // Logout and the screen change happen on every error, before the status is even read.
        Boolean loggedOut = true;
        MC.setLoggedOut(loggedOut);
        MC.startActivityAndFinish(VerificationActivity.class);
        Log.i(G.logTag, "getTokenAutomatically result==" + result);
        // The status stays "0" when the text is not JSON or has no status_code.
        String statusCode = "0";
        try {
            JSONObject jObj = new JSONObject(result);
            statusCode = jObj.get("status_code").toString();
        } catch (Exception e) {

        }

        // A 401 repeats the same logout and screen start.
        if (Integer.parseInt(statusCode) == 401) {
            MC.setLoggedOut(loggedOut);
            MC.startActivityAndFinish(VerificationActivity.class);
        }
    }

    @Override
    public void onResponseCode(int code) {
        // The status is only logged here.
        Log.i(G.logTag, "onResponseCod=" + code);
    }
}
