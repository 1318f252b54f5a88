/*
 * Sets the static field first, then commits the same number to preferences, reruns the checks, and
 * only then dismisses the dialog.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.selletec.mycar.global.G;

/**
 * OK of the custom km item 6 dialog: the km typed, the odometer at its last service, becomes BackProcess.kmCheckCuKm06 and
 * "MkiCheckCuKm06", and the checks run again.
 */
final class OtherKm6OkListener implements OnClickListener {

    final EditText value;
    final Dialog dialog;

    OtherKm6OkListener(EditText editText, Dialog dialog) {
        value = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The "0" in front reads an empty field as 0 km.
        BackProcess.kmCheckCuKm06 = Long.parseLong("0" + value.getText().toString().trim());
        G.preferences.edit().putLong("MkiCheckCuKm06", BackProcess.kmCheckCuKm06).commit();
        Dialoges.rerunChecks();
        // Not reached when parsing throws: '12a' or '-5' (read as '0-5') raises
        // NumberFormatException before any assignment, leaving the dialog open and nothing stored.
        dialog.dismiss();
    }
}
