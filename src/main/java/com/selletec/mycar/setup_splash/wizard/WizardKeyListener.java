/*
 * Key listener for the wizard's loading dialog. The back key dismisses the activity's
 * loadingDialog.
 */
package com.selletec.mycar.setup_splash.wizard;

import android.content.DialogInterface;
import android.view.KeyEvent;

class WizardKeyListener implements DialogInterface.OnKeyListener {
    final WizardActivity activity;

    WizardKeyListener(WizardActivity wizardActivity) {
        this.activity = wizardActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.activity.loadingDialog.dismiss();
        }
        // Returning true consumes every key, so the dialog's own key handling never runs.
        return true;
    }
}
