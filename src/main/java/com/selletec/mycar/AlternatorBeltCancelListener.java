/*
 * Closes the alternator-belt dialog without writing to BackProcess or to preferences.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Cancel of the alternator-belt dialog: closes it and keeps the value stored before.
 */
final class AlternatorBeltCancelListener implements OnClickListener {

    /**
     * The dialog this button closes, passed in by whoever builds it.
     */
    final Dialog dialog;

    AlternatorBeltCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
