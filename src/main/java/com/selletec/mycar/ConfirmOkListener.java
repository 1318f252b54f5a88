/*
 * Only dismisses the dialog handed in, touching no other state; for this dialog OK and Cancel act
 * the same.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * OK of the confirm dialog: closes it.
 */
final class ConfirmOkListener implements OnClickListener {

    final Dialog dialog;

    ConfirmOkListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
