/*
 * Only dismisses the dialog. The mode, the values and the reminder flag were already written by
 * the other listeners as each was chosen, so nothing is lost or saved here.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * The close icon of the km-update dialog: closes it. Each choice in it was saved when it was made.
 */
final class KmModeCloseListener implements OnClickListener {

    final Dialog dialog;

    KmModeCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
