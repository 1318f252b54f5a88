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
 * OK of the inspection dialog in Farsi: the day on the Persian picker, the day the inspection expires, becomes
 * BackProcess.fanniCheckTime (its midnight, in ms) and "MtimeFanniChecked", and the checks run again.
 */
final class InspectionFaOkListener implements OnClickListener {

    final Dialog dialog;

    InspectionFaOkListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BackProcess.fanniCheckTime = Dialoges.persianPickerTime();
        G.preferences.edit().putLong("MtimeFanniChecked", BackProcess.fanniCheckTime).commit();
        // Runs after the new time is stored so the checks use it; the dialog is closed last.
        Dialoges.rerunChecks();
        dialog.dismiss();
    }
}
