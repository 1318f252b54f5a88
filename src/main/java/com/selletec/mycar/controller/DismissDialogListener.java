/*
 * Click listener that dismisses its stored dialog; any dismiss listener on that dialog runs as
 * usual.
 */
package com.selletec.mycar.controller;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    final Dialog dialog;

    DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
