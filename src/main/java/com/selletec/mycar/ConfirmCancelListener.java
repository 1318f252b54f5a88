/*
 * Only dismisses the dialog handed in, touching no other state; for this dialog Cancel and OK act
 * the same.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Cancel of the confirm dialog: closes it.
 */
final class ConfirmCancelListener implements OnClickListener {

    final Dialog dialog;

    ConfirmCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
