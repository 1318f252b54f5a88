/*
 * Follows the same flow as the non-Farsi OK listener for item 1, but the time comes from
 * Dialoges.persianPickerTime, so this listener keeps only the dialog and no picker.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.global.G;

/**
 * OK of the custom date item 1 dialog in Farsi: the day on the Persian picker, the day of its last service, becomes
 * BackProcess.cuDatCheckTime01 (its midnight, in ms) and "MkiCheckCuDat01", and the checks run again.
 */
final class OtherDate1FaOkListener implements OnClickListener {

    final Dialog dialog;

    OtherDate1FaOkListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BackProcess.cuDatCheckTime01 = Dialoges.persianPickerTime();
        // commit() writes synchronously, so the value is on disk before the checks run.
        G.preferences.edit().putLong("MkiCheckCuDat01", BackProcess.cuDatCheckTime01).commit();
        Dialoges.rerunChecks();
        dialog.dismiss();
    }
}
