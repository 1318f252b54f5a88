/*
 * Handles the edit row of the car action dialog. It closes that dialog, then shows an
 * EditCarFragment on the current activity's fragment manager, passing the car's id as the CAR_ID
 * argument.
 */
package com.selletec.mycar.car;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;

import com.selletec.mycar.global.G;

class EditCarClickListener implements View.OnClickListener {
    final CarListFragment outer;
    final Dialog settDialog;
    final int carId;

    EditCarClickListener(CarListFragment carListFragment, Dialog dialog, int id) {
        this.outer = carListFragment;
        this.settDialog = dialog;
        this.carId = id;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the action dialog does not stay open beneath the edit dialog.
        settDialog.dismiss();
        Bundle bundle=new Bundle();
        bundle.putInt("CAR_ID", carId);
        FragmentManager fm = G.currentActivity.getFragmentManager();
        DialogFragment dialogFragment = new EditCarFragment();
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fm, "editCarDialogFragment");
    }
}
