/*
 * Closes the custom date item 6 dialog and does nothing else; BackProcess.cuDatCheckTime06, the
 * key "MkiCheckCuDat06" and the checks stay as they were.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Cancel of the custom date item 6 dialog: closes it and keeps the value stored before.
 */
final class OtherDate6CancelListener implements OnClickListener {

    final Dialog dialog;

    OtherDate6CancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
