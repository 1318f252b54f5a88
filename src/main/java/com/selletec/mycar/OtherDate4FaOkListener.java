/*
 * Follows the same flow as the non-Farsi OK listener for item 4, but the time comes from
 * Dialoges.persianPickerTime, so this listener keeps only the dialog and no picker.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.global.G;

/**
 * OK of the custom date item 4 dialog in Farsi: the day on the Persian picker, the day of its last service, becomes
 * BackProcess.cuDatCheckTime04 (its midnight, in ms) and "MkiCheckCuDat04", and the checks run again.
 */
final class OtherDate4FaOkListener implements OnClickListener {

    final Dialog dialog;

    OtherDate4FaOkListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BackProcess.cuDatCheckTime04 = Dialoges.persianPickerTime();
        // commit() writes synchronously, so the value is on disk before the checks run.
        G.preferences.edit().putLong("MkiCheckCuDat04", BackProcess.cuDatCheckTime04).commit();
        Dialoges.rerunChecks();
        dialog.dismiss();
    }
}
