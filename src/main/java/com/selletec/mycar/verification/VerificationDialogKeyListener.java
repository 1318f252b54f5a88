/*
 * Key listener for the progress dialog shown by submitEmail. The back key dismisses the activity's
 * current progressDialog, and every key is consumed, so the dialog ignores all other keys.
 */
package com.selletec.mycar.verification;

import android.content.DialogInterface;
import android.view.KeyEvent;

class VerificationDialogKeyListener implements DialogInterface.OnKeyListener {
    final VerificationActivity activity;

    VerificationDialogKeyListener(VerificationActivity verificationActivity) {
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
