/*
 * Runnable that showCodeEntry posts through G.handler to enable the activity's resend text again.
 */
package com.selletec.mycar.verification;

class EnableResendRunnable implements Runnable {
    final VerificationActivity activity;

    EnableResendRunnable(VerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }

    @Override
    public void run() {
        this.activity.resendText.setEnabled(true);
    }
}
