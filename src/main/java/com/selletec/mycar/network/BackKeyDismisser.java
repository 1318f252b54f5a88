/*
 * Closes the dialog on Back and consumes every key event, so no other key reaches it.
 */
package com.selletec.mycar.network;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyDismisser implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }
        return true;
    }
}
