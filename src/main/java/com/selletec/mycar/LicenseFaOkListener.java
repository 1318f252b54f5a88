/*
 * Follows the same flow as the non-Farsi OK listener, but the time comes from
 * Dialoges.persianPickerTime, so this listener keeps only the dialog and no picker.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.global.G;

/**
 * OK of the driving-licence dialog in Farsi: the day on the Persian picker, the day the licence expires, becomes
 * BackProcess.gavahiCheckTime (its midnight, in ms) and "MtimeGavahiChecked", and the checks run again.
 */
final class LicenseFaOkListener implements OnClickListener {

    final Dialog dialog;

    LicenseFaOkListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BackProcess.gavahiCheckTime = Dialoges.persianPickerTime();
        // commit() writes synchronously, so the value is on disk before the checks run.
        G.preferences.edit().putLong("MtimeGavahiChecked", BackProcess.gavahiCheckTime).commit();
        Dialoges.rerunChecks();
        dialog.dismiss();
    }
}
