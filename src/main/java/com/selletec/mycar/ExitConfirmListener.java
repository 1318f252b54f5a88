/*
 * Dismisses first and then finishes whatever activity G.currentActivity holds at click time. The
 * dialog is closed before the screen under it goes.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.global.G;

/**
 * Exit, in the exit dialog: closes it and the screen it was shown on.
 */
final class ExitConfirmListener implements OnClickListener {

    final Dialog dialog;

    ExitConfirmListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        G.currentActivity.finish();
    }
}
