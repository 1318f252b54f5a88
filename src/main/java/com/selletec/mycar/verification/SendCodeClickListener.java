/*
 * Clears the stored login request time, so a restart shows the e-mail step rather than the code
 * step, then calls requestVerificationCode.
 */
package com.selletec.mycar.verification;

import android.view.View;

import com.selletec.mycar.commands.MC;

class SendCodeClickListener implements View.OnClickListener {
    final VerificationActivity activity;

    SendCodeClickListener(VerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }

    @Override
    public void onClick(View view) {
        MC.readWriteLong("save", "login_request_time", 0L);
        this.activity.requestVerificationCode();
    }
}
