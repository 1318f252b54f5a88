/*
 * Closes the custom km item 4 dialog and does nothing else; BackProcess.kmCheckCuKm04, the key
 * "MkiCheckCuKm04" and the checks stay as they were.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Cancel of the custom km item 4 dialog: closes it and keeps the value stored before.
 */
final class OtherKm4CancelListener implements OnClickListener {

    final Dialog dialog;

    OtherKm4CancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
