/*
 * Sets the static field, commits the same number to preferences, reruns the checks, and dismisses
 * the dialog only after all three succeed.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.selletec.mycar.global.G;

/**
 * OK of the tyres dialog: the km typed, the odometer when the tyres were last changed, becomes BackProcess.tireCheckKm and
 * "MkiChecTire", and the checks run again.
 */
final class TyresOkListener implements OnClickListener {

    final EditText value;
    final Dialog dialog;

    TyresOkListener(EditText editText, Dialog dialog) {
        value = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The "0" in front reads an empty field as 0 km.
        BackProcess.tireCheckKm = Long.parseLong("0" + value.getText().toString().trim());
        G.preferences.edit().putLong("MkiChecTire", BackProcess.tireCheckKm).commit();
        Dialoges.rerunChecks();
        // Not reached when parsing throws: '12a' or '-5' (read as '0-5') raises
        // NumberFormatException before any assignment, leaving the dialog open and nothing stored.
        dialog.dismiss();
    }
}
