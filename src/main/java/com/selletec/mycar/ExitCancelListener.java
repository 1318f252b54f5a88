/*
 * Dismisses the dialog and nothing else. G.currentActivity keeps running, unlike the exit choice,
 * which finishes it.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Cancel of the exit dialog: closes it and the user stays.
 */
final class ExitCancelListener implements OnClickListener {

    final Dialog dialog;

    ExitCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
