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
 * OK of the insurance dialog in Farsi: the day on the Persian picker, the day the insurance expires, becomes
 * BackProcess.bimehCheckTime (its midnight, in ms) and "MtimeBimehChecked", and the checks run again.
 */
final class InsuranceFaOkListener implements OnClickListener {

    final Dialog dialog;

    InsuranceFaOkListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BackProcess.bimehCheckTime = Dialoges.persianPickerTime();
        G.preferences.edit().putLong("MtimeBimehChecked", BackProcess.bimehCheckTime).commit();
        // Runs after the new time is stored so the checks use it; the dialog is closed last.
        Dialoges.rerunChecks();
        dialog.dismiss();
    }
}
