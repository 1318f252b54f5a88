/*
 * Saves the alternator-belt reading from its dialog, first to the BackProcess static and then to
 * preferences, then reruns the checks and closes the dialog.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.selletec.mycar.global.G;

/**
 * OK of the alternator-belt dialog: the km typed, the odometer when the alternator belt was last changed, becomes BackProcess.dynamoBeltCheckKm and
 * "MkiChecDinamgBelt", and the checks run again.
 */
final class AlternatorBeltOkListener implements OnClickListener {

    final EditText value;
    final Dialog dialog;

    AlternatorBeltOkListener(EditText editText, Dialog dialog) {
        value = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The "0" in front reads an empty field as 0 km.
        BackProcess.dynamoBeltCheckKm = Long.parseLong("0" + value.getText().toString().trim());
        // Writing the static and the stored value together keeps them equal. They then also agree
        // after a restart.
        G.preferences.edit().putLong("MkiChecDinamgBelt", BackProcess.dynamoBeltCheckKm).commit();
        // Runs after both writes, so the checks see the new reading.
        Dialoges.rerunChecks();
        // The dialog closes only after the value is stored and the checks have run.
        dialog.dismiss();
    }
}
