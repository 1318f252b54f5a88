/*
 * Only dismisses the dialog handed to the constructor. BackProcess.brakeCheckKm and its preference
 * are left as they were, and the checks are not rerun.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Cancel of the brake-pad dialog: closes it and keeps the value stored before.
 */
final class BrakePadCancelListener implements OnClickListener {

    final Dialog dialog;

    BrakePadCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
