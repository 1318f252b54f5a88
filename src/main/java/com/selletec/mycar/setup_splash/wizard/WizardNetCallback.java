/*
 * Handles the reply to a wizard network request. On success it saves an e-mail built from the
 * Android id and deviceIdEmailSuffix, saves the access and refresh tokens from the response and
 * shows the save button. On error it only logs the reply. Both paths then close the loading
 * dialog, clear LanguageDialog's static dismiss listener, open SplashActivity and end the task's
 * activities with finishAffinity.
 */
package com.selletec.mycar.setup_splash.wizard;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;
import com.selletec.mycar.language.LanguageDialog;
import com.selletec.mycar.network.NetCallback;
import com.selletec.mycar.setup_splash.SplashActivity;

import org.json.JSONObject;

class WizardNetCallback implements NetCallback {
    final WizardActivity activity;

    WizardNetCallback(WizardActivity wizardActivity) {
        this.activity = wizardActivity;
    }

    @Override
    public void onResponseCode(int code) {
    }

    @Override
    public void onSuccess(String result) {
        // The e-mail is saved before parsing, so it is stored even when the response holds no
        // tokens.
        MC.readWriteString("save", "user_email", MC.getAndroidId(G.appContext) + G.deviceIdEmailSuffix);
        try {
            // token_result holds a JSON document as a string, so it is parsed a second time. Any
            // parse failure skips both token saves and carries on.
            String tokenResult = new JSONObject(result).get("token_result").toString();
            JSONObject tokenJson = new JSONObject(tokenResult);
            String accessToken = tokenJson.get("access_token").toString();
            String refreshToken = tokenJson.get("refresh_token").toString();
            MC.readWriteString("save", "access_token", accessToken);
            MC.readWriteString("save", "refresh_token", refreshToken);
        } catch (Exception ignored) {
        }
        this.activity.saveButton.setVisibility(View.VISIBLE);
        try {
            if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
                this.activity.loadingDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        try {
            // Clearing the static listener means LanguageDialog keeps no callback into an activity
            // that is about to finish.
            LanguageDialog.setDismissListener(null);
        } catch (Exception ignored) {
        }
        this.activity.startActivity(new Intent(this.activity, SplashActivity.class));
        // finishAffinity closes this activity and those below it with the same affinity, so back
        // cannot return to the wizard.
        this.activity.finishAffinity();
    }

    @Override
    public void onError(String result) {
        Log.i(G.logTag, "onError=>" + result);
        try {
            if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
                this.activity.loadingDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        try {
            LanguageDialog.setDismissListener(null);
        } catch (Exception ignored) {
        }
        this.activity.startActivity(new Intent(this.activity, SplashActivity.class));
        this.activity.finishAffinity();
    }
}
