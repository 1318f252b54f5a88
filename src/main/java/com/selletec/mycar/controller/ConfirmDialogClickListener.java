/*
 * Click listener whose only action is to dismiss the dialog passed to its constructor.
 */
package com.selletec.mycar.controller;

import android.app.Dialog;
import android.view.View;

final class ConfirmDialogClickListener
        implements android.view.View.OnClickListener
{

    final Dialog dialog;

    ConfirmDialogClickListener(Dialog dialog1)
    {
        dialog = dialog1;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
