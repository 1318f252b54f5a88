/*
 * Click listener that dismisses the dialog given at construction, whichever view is clicked.
 */
package com.selletec.mycar.controller;

import android.app.Dialog;
import android.view.View;

final class CancelDialogClickListener
        implements android.view.View.OnClickListener
{

    final Dialog dialog;

    CancelDialogClickListener(Dialog dialog1)
    {
        dialog = dialog1;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
