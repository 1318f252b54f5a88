/*
 * Click handler that returns the verification screen to the e-mail step, so the user can enter a
 * different address.
 */
package com.selletec.mycar.verification;

import android.view.View;

class ChangeEmailClickListener implements View.OnClickListener {
    final VerificationActivity activity;

    ChangeEmailClickListener(VerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showStep("email");
    }
}
