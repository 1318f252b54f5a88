/*
 * Follows the same steps as the DatePicker OK, but the time comes from Dialoges.persianPickerTime,
 * so this listener keeps only the dialog.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.global.G;

/**
 * OK of the coolant dialog in Farsi: the day on the Persian picker, the day of the last coolant check, becomes
 * BackProcess.khonakCheckTime (its midnight, in ms) and "MtimeKhonakChecked", and the checks run again.
 */
final class CoolantFaOkListener implements OnClickListener {

    final Dialog dialog;

    CoolantFaOkListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BackProcess.khonakCheckTime = Dialoges.persianPickerTime();
        G.preferences.edit().putLong("MtimeKhonakChecked", BackProcess.khonakCheckTime).commit();
        // Runs after the new time is stored so the checks use it; the dialog is closed last.
        Dialoges.rerunChecks();
        dialog.dismiss();
    }
}
