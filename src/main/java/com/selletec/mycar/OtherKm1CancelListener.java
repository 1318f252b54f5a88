/*
 * Closes the custom km item 1 dialog and does nothing else; BackProcess.kmCheckCuKm01, the key
 * "MkiCheckCuKm01" and the checks stay as they were.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Cancel of the custom km item 1 dialog: closes it and keeps the value stored before.
 */
final class OtherKm1CancelListener implements OnClickListener {

    final Dialog dialog;

    OtherKm1CancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
