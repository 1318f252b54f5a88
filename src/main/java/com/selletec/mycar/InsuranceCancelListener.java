/*
 * Only dismisses the dialog handed to the constructor. BackProcess.bimehCheckTime and its
 * preference are left as they were, and the checks are not rerun.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Cancel of the insurance dialog: closes it and keeps the value stored before.
 */
final class InsuranceCancelListener implements OnClickListener {

    final Dialog dialog;

    InsuranceCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
