/*
 * Handles the delete row of the car action dialog. It closes that dialog, then calls
 * Dialogs.showConfirmDialog with table "car", column "car_id" and the id as text, and reloads the
 * list through DeleteResultListener.
 */
package com.selletec.mycar.car;

import android.app.Dialog;
import android.view.View;

import com.selletec.mycar.controller.Dialogs;

class DeleteCarClickListener implements View.OnClickListener {
    final CarListFragment outer;
    final Dialog settDialog;
    final int carId;

    DeleteCarClickListener(CarListFragment carListFragment, Dialog dialog, int id) {
        this.outer = carListFragment;
        this.settDialog = dialog;

        this.carId = id;
    }

    @Override
    public void onClick(View v) {
        settDialog.dismiss();
        Dialogs.showConfirmDialog("car", "car_id", carId + "",
                new DeleteResultListener(this));
    }
}
