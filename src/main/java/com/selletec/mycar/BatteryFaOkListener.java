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
 * OK of the battery dialog in Farsi: the day on the Persian picker, the day of the last battery check, becomes
 * BackProcess.batteryCheckTime (its midnight, in ms) and "MtimeBatryChed", and the checks run again.
 */
final class BatteryFaOkListener implements OnClickListener {

    final Dialog dialog;

    BatteryFaOkListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BackProcess.batteryCheckTime = Dialoges.persianPickerTime();
        G.preferences.edit().putLong("MtimeBatryChed", BackProcess.batteryCheckTime).commit();
        // Runs after the new time is stored so the checks use it; the dialog is closed last.
        Dialoges.rerunChecks();
        dialog.dismiss();
    }
}
