/*
 * Assigns the static field, commits the same number to preferences, reruns the checks, and
 * dismisses the dialog only after all three have succeeded.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.selletec.mycar.global.G;

/**
 * OK of the timing-belt dialog: the km typed, the odometer when the timing belt was last changed, becomes BackProcess.timingBeltCheckKm and
 * "MkiChecTimingBelt", and the checks run again.
 */
final class TimingBeltOkListener implements OnClickListener {

    final EditText value;
    final Dialog dialog;

    TimingBeltOkListener(EditText editText, Dialog dialog) {
        value = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The "0" in front reads an empty field as 0 km.
        BackProcess.timingBeltCheckKm = Long.parseLong("0" + value.getText().toString().trim());
        G.preferences.edit().putLong("MkiChecTimingBelt", BackProcess.timingBeltCheckKm).commit();
        Dialoges.rerunChecks();
        // Skipped if parsing threw: '12a' or '-5' (read as '0-5') raises NumberFormatException
        // before anything is saved, so the dialog stays open.
        dialog.dismiss();
    }
}
