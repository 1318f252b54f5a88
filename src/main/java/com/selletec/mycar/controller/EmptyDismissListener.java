/*
 * Dialog dismiss listener whose callback does nothing when the dialog closes.
 */
package com.selletec.mycar.controller;

import android.content.DialogInterface;

final class EmptyDismissListener
        implements android.content.DialogInterface.OnDismissListener
{

    EmptyDismissListener()
    {
    }

    public void onDismiss(DialogInterface dialoginterface)
    {
    }
}
