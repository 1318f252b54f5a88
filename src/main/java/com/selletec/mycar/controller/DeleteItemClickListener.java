package com.selletec.mycar.controller;

import android.content.DialogInterface;

final class DeleteItemClickListener
        implements android.content.DialogInterface.OnClickListener
{

    final int position;

    DeleteItemClickListener(int i)
    {
        position = i;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Closes this dialog before opening the car settings for the stored position.
        dialoginterface.dismiss();
        Dialogs.showCarSettingsDialog(position);
    }
}
