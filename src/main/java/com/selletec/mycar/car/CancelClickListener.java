/*
 * Dismisses the car action dialog it was given when the cancel button is tapped; showCarDialog
 * creates one listener per dialog.
 */
package com.selletec.mycar.car;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final CarListFragment outer;
    final Dialog settDialog;

    CancelClickListener(CarListFragment carListFragment, Dialog dialog) {
        this.outer = carListFragment;
        this.settDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        settDialog.dismiss();
    }
}
