/*
 * Follows the same flow as the non-Farsi OK listener for item 2, but the time comes from
 * Dialoges.persianPickerTime, so this listener keeps only the dialog and no picker.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.global.G;

/**
 * OK of the custom date item 2 dialog in Farsi: the day on the Persian picker, the day of its last service, becomes
 * BackProcess.cuDatCheckTime02 (its midnight, in ms) and "MkiCheckCuDat02", and the checks run again.
 */
final class OtherDate2FaOkListener implements OnClickListener {

    final Dialog dialog;

    OtherDate2FaOkListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BackProcess.cuDatCheckTime02 = Dialoges.persianPickerTime();
        // commit() writes synchronously, so the value is on disk before the checks run.
        G.preferences.edit().putLong("MkiCheckCuDat02", BackProcess.cuDatCheckTime02).commit();
        Dialoges.rerunChecks();
        dialog.dismiss();
    }
}
