/*
 * Dialog button listener that dismisses the dialog that reported the click, whichever button was
 * pressed.
 */
package com.selletec.mycar.controller;

import android.content.DialogInterface;

final class DismissOnlyClickListener
        implements android.content.DialogInterface.OnClickListener
{

    DismissOnlyClickListener()
    {
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
