/*
 * Key listener for the progress dialog shown by requestVerificationCode. Back dismisses the
 * activity's current progressDialog, and every key event is reported as handled.
 */
package com.selletec.mycar.verification;

import android.content.DialogInterface;
import android.view.KeyEvent;

class VerificationKeyListener implements DialogInterface.OnKeyListener {
    final VerificationActivity activity;

    VerificationKeyListener(VerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.activity.progressDialog.dismiss();
        }
        return true;
    }
}
