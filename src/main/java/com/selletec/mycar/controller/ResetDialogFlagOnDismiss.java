/*
 * Dismiss listener that clears Dialogs.dialogShowing so another network confirmation can open.
 */
package com.selletec.mycar.controller;

import android.content.DialogInterface;

final class ResetDialogFlagOnDismiss implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        Dialogs.dialogShowing = false;
    }
}
