package com.selletec.mycar.verification;

import android.view.View;

class SendCodeClickListener implements View.OnClickListener {
    final VerificationActivity activity;

    SendCodeClickListener(VerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }

    @Override
    public void onClick(View view) {
        // Unlike the send button, this keeps the stored request time.
        this.activity.requestVerificationCode();
    }
}
