/*
 * Clears the activity's requestFailed flag. submitEmail posts it 1600 ms after each e-mail
 * request.
 */
package com.selletec.mycar.verification;

class ReenableRequestRunnable implements Runnable {
    final VerificationActivity activity;

    ReenableRequestRunnable(VerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }

    @Override
    public void run() {
        this.activity.requestFailed = false;
    }
}
