/*
 * Click listener that only closes the dialog it holds; the clicked view is ignored.
 */
package com.selletec.mycar.controller;

import android.app.Dialog;
import android.view.View;

final class CloseDialogClickListener
        implements android.view.View.OnClickListener
{

    final Dialog dialog;

    CloseDialogClickListener(Dialog dialog1)
    {
        dialog = dialog1;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
