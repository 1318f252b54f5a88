/*
 * Click handler on the resend link. It calls requestVerificationCode and leaves the stored request
 * time unchanged.
 */
package com.selletec.mycar.verification;

import android.view.View;

class ResendCodeClickListener implements View.OnClickListener {
    final VerificationActivity activity;

    ResendCodeClickListener(VerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.requestVerificationCode();
    }
}
