/*
 * Click handler that dismisses the dialog it was built with, whichever view was clicked, so any
 * view can serve as a close button.
 */
package com.selletec.mycar.commands;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final Dialog dialog;
    DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
