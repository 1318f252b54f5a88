/*
 * Handles the reply to the e-mail login request made by submitEmail. On success it stamps the
 * request time, saves the e-mail, closes the progress dialog and moves to code entry. On failure
 * it shows a toast, shows the send-code button, closes the dialog, sets requestFailed and returns
 * to the e-mail step.
 */
package com.selletec.mycar.verification;

import android.view.View;
import android.widget.Toast;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;
import com.selletec.mycar.network.NetCallback;

class EmailRequestCallback implements NetCallback {
    final VerificationActivity activity;

    EmailRequestCallback(VerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }

    @Override
    public void onResponseCode(int code) {
    }

    @Override
    public void onSuccess(String result) {
        // This timestamp lets isRequestRecent reopen the code step on a later start within 20
        // minutes.
        MC.readWriteLong("save", "login_request_time", System.currentTimeMillis());
        MC.readWriteString("save", "user_email", this.activity.email);
        // The flag is reset just before the check below, so code entry follows a successful reply.
        this.activity.requestFailed = false;
        try {
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        if (!this.activity.requestFailed) {
            this.activity.showCodeEntry();
        }
    }

    @Override
    public void onError(String result) {
        Toast.makeText(G.appContext, MC.translate(R.string.error) + MC.translate(R.string.the_server_is_unreachable_please_check_your_internet_connection__or_call_the_support2), Toast.LENGTH_LONG).show();
        this.activity.sendCodeButton.setVisibility(View.VISIBLE);
        try {
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        // submitEmail also posts ReenableRequestRunnable, which clears this flag 1600 ms after the
        // request was sent.
        this.activity.requestFailed = true;
        this.activity.showStep("email");
    }
}
