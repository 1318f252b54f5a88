/*
 * Handles the reply to the login request from requestVerificationCode. On success it saves an
 * e-mail built from the Android id and deviceIdEmailSuffix, saves the access and refresh tokens,
 * and closes the progress dialog. On error it logs the reply and closes the dialog. Both paths
 * then open SplashActivity and end the task's activities with finishAffinity.
 */
package com.selletec.mycar.verification;

import android.content.Intent;
import android.util.Log;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;
import com.selletec.mycar.network.NetCallback;
import com.selletec.mycar.setup_splash.SplashActivity;

import org.json.JSONObject;

class VerificationNetCallback implements NetCallback {
    final VerificationActivity activity;

    VerificationNetCallback(VerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }

    @Override
    public void onResponseCode(int code) {
    }

    @Override
    public void onSuccess(String result) {
        MC.readWriteString("save", "user_email", MC.getAndroidId(G.appContext) + G.deviceIdEmailSuffix);
        try {
            // token_result is itself a JSON string and is parsed again. On any failure both token
            // saves are skipped, but the e-mail stays saved.
            String tokenResult = new JSONObject(result).get("token_result").toString();
            JSONObject tokenJson = new JSONObject(tokenResult);
            String accessToken = tokenJson.get("access_token").toString();
            String refreshToken = tokenJson.get("refresh_token").toString();
            MC.readWriteString("save", "access_token", accessToken);
            MC.readWriteString("save", "refresh_token", refreshToken);
        } catch (Exception ignored) {
        }
        try {
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        this.activity.startActivity(new Intent(this.activity, SplashActivity.class));
        this.activity.finishAffinity();
    }

    @Override
    public void onError(String result) {
        Log.i(G.logTag, "onError=>" + result);
        try {
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        // Because the error path also leaves through SplashActivity, a failed request still ends
        // the verification screen.
        this.activity.startActivity(new Intent(this.activity, SplashActivity.class));
        this.activity.finishAffinity();
    }
}
