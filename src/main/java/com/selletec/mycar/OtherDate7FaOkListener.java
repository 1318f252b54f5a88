/*
 * Follows the same flow as the non-Farsi OK listener for item 7, but the time comes from
 * Dialoges.persianPickerTime, so this listener keeps only the dialog and no picker.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.global.G;

/**
 * OK of the custom date item 7 dialog in Farsi: the day on the Persian picker, the day of its last service, becomes
 * BackProcess.cuDatCheckTime07 (its midnight, in ms) and "MkiCheckCuDat07", and the checks run again.
 */
final class OtherDate7FaOkListener implements OnClickListener {

    final Dialog dialog;

    OtherDate7FaOkListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BackProcess.cuDatCheckTime07 = Dialoges.persianPickerTime();
        // commit() writes synchronously, so the value is on disk before the checks run.
        G.preferences.edit().putLong("MkiCheckCuDat07", BackProcess.cuDatCheckTime07).commit();
        Dialoges.rerunChecks();
        dialog.dismiss();
    }
}
