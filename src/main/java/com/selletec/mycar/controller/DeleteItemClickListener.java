package com.selletec.mycar.controller;

import android.content.DialogInterface;

final class DeleteItemClickListener
        implements android.content.DialogInterface.OnClickListener
{

    final int carId;

    DeleteItemClickListener(int carId)
    {
        this.carId = carId;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Closes this dialog before opening the car settings for the stored car id.
        dialoginterface.dismiss();
        Dialogs.showCarSettingsDialog(carId);
    }
}
