/*
 * Follows the same flow as the non-Farsi OK listener for item 3, but the time comes from
 * Dialoges.persianPickerTime, so this listener keeps only the dialog and no picker.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.global.G;

/**
 * OK of the custom date item 3 dialog in Farsi: the day on the Persian picker, the day of its last service, becomes
 * BackProcess.cuDatCheckTime03 (its midnight, in ms) and "MkiCheckCuDat03", and the checks run again.
 */
final class OtherDate3FaOkListener implements OnClickListener {

    final Dialog dialog;

    OtherDate3FaOkListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BackProcess.cuDatCheckTime03 = Dialoges.persianPickerTime();
        // commit() writes synchronously, so the value is on disk before the checks run.
        G.preferences.edit().putLong("MkiCheckCuDat03", BackProcess.cuDatCheckTime03).commit();
        Dialoges.rerunChecks();
        dialog.dismiss();
    }
}
