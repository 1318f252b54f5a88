/*
 * Handles the reply to the code check sent by VerificationActivity.verifyCode. On success it marks
 * the user logged in, saves the tokens, hides the keyboard, records setup as completed, clears the
 * stored request time, opens SplashActivity and finishes this activity. On error, a connection
 * failure gets a retry dialog, and any other error puts the server's message into the resend text.
 */
package com.selletec.mycar.verification;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.controller.Dialogs;
import com.selletec.mycar.global.BaseActivity;
import com.selletec.mycar.global.G;
import com.selletec.mycar.network.Net;
import com.selletec.mycar.network.NetCallback;
import com.selletec.mycar.setup_splash.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

class CodeVerifyCallback implements NetCallback {
    final VerificationActivity activity;

    @Override
    public void onResponseCode(int code) {
    }

    CodeVerifyCallback(VerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }

    @Override
    public void onSuccess(String result) {
        // Logged-out is cleared before parsing, so it stays cleared even if the token parse below
        // fails.
        MC.setLoggedOut(false);
        String errorText = "";
        try {
            String tokenResult = new JSONObject(result).get("token_result").toString();
            JSONObject tokenJson = new JSONObject(tokenResult);
            String accessToken = tokenJson.get("access_token").toString();
            String refreshToken = tokenJson.get("refresh_token").toString();
            MC.readWriteString("save", "access_token", accessToken);
            MC.readWriteString("save", "refresh_token", refreshToken);
            MC.hideKeyboard(G.currentActivity);
            try {
                MC.hideKeyboard(this.activity);
            } catch (Exception ignored) {
            }
            MC.readWriteBoolean("save", "SETUP_COMPLETED", true);
            // A zero request time makes isRequestRecent return false, so a later start shows the
            // e-mail step.
            MC.readWriteLong("save", "login_request_time", 0L);
            G.currentActivity.startActivity(new Intent(G.currentActivity, SplashActivity.class));
            this.activity.finish();
        } catch (JSONException e) {
            Log.i(G.logTag, "JSONException=>" + e);
            errorText = "" + e;
            e.printStackTrace();
        }
        // errorText stays empty on success. After a JSON failure it carries the exception text to
        // the delayed snackbar.
        MC.showSnackbarDelayed(errorText);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onError(String result) {
        try {
            // A connection failure offers a retry that resends the shared apiParams to the verify
            // URL.
            if (result.contains("NoConnectionError")) {
                // The retry passes this same callback, so a repeated attempt comes back to these
                // handlers.
                Dialogs.showNetworkConfirmDialog(G.currentActivity, this, G.appContext, "POST", Net.verifyUrl, BaseActivity.apiParams, null, null, "out", 0, null);
                return;
            }
            String message = "";
            try {
                // A body that is not JSON, or has no message field, leaves message empty, so the
                // label shows only the translated error word.
                message = new JSONObject(result).get("message").toString();
            } catch (Exception e) {
                Log.i(G.logTag, "Exception=>" + e);
            }
            this.activity.resendText.setText(MC.translate(R.string.error) + " " + message);
        } catch (Exception ignored) {
        }
    }
}
