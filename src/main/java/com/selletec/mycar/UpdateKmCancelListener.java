/*
 * Closes the dialog without reading its field, so neither BackProcess.finalKilometers nor its
 * saved preference changes, and no checks are rerun.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Cancel of the odometer dialog: closes it and keeps the value stored before.
 */
final class UpdateKmCancelListener implements OnClickListener {

    final Dialog dialog;

    UpdateKmCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
