/*
 * Click listener that dismisses its stored dialog, so any dismiss listener set on that dialog
 * still fires.
 */
package com.selletec.mycar.controller;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
    final Dialog dialog;

    CancelDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
