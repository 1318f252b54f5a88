/*
 * Replaces the current odometer in the static field, commits it to preferences, reruns the checks,
 * and dismisses the dialog only after all three.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.selletec.mycar.global.G;

/**
 * OK of the odometer dialog: the km typed, the odometer now, becomes BackProcess.finalKilometers and
 * "MfinalKilometr", and the checks run again.
 */
final class UpdateKmOkListener implements OnClickListener {

    final EditText value;
    final Dialog dialog;

    UpdateKmOkListener(EditText editText, Dialog dialog) {
        value = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The "0" in front reads an empty field as 0 km.
        BackProcess.finalKilometers = Long.parseLong("0" + value.getText().toString().trim());
        G.preferences.edit().putLong("MfinalKilometr", BackProcess.finalKilometers).commit();
        Dialoges.rerunChecks();
        // Skipped if parsing threw: '12a' or '-5' (read as '0-5') raises NumberFormatException
        // before anything is saved, so the dialog stays open.
        dialog.dismiss();
    }
}
