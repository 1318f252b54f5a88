/*
 * Reads one km value from the dialog's EditText and keeps it both in the BackProcess static and in
 * G.preferences. It then re-runs the checks and closes the dialog, in that order.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.selletec.mycar.global.G;

/**
 * OK of the custom km item 3 dialog: the km typed, the odometer at its last service, becomes BackProcess.kmCheckCuKm03 and
 * "MkiCheckCuKm03", and the checks run again.
 */
final class OtherKm3OkListener implements OnClickListener {

    final EditText value;
    final Dialog dialog;

    OtherKm3OkListener(EditText editText, Dialog dialog) {
        value = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The "0" in front reads an empty field as 0 km.
        BackProcess.kmCheckCuKm03 = Long.parseLong("0" + value.getText().toString().trim());
        // An entry of " 1200 " is trimmed and stored as 1200. An entry of "-5" or "12.5" makes
        // parseLong throw above, so nothing is stored and the dialog stays open.
        G.preferences.edit().putLong("MkiCheckCuKm03", BackProcess.kmCheckCuKm03).commit();
        Dialoges.rerunChecks();
        dialog.dismiss();
    }
}
