/*
 * When the dialog closes, for any reason, calls onResult(true) on the BooleanResultCallback given
 * at construction.
 */
package com.selletec.mycar.controller;

import android.content.DialogInterface;

final class RefreshOnDismissListener
        implements android.content.DialogInterface.OnDismissListener
{

    final BooleanResultCallback owner;

    RefreshOnDismissListener(BooleanResultCallback callback)
    {
        owner = callback;
    }

    public void onDismiss(DialogInterface dialoginterface)
    {
        owner.onResult(true);
    }
}
