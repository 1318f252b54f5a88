/*
 * Reads the field once, on OK. The km value then lives in a static of BackProcess and in the
 * preferences, and both are written before the checks rerun.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.selletec.mycar.global.G;

/**
 * OK of the cleaner dialog: the km typed, the odometer when the cleaner was last changed, becomes BackProcess.cleanerCheckKm and
 * "MkiChecClener", and the checks run again.
 */
final class CleanerOkListener implements OnClickListener {

    final EditText value;
    final Dialog dialog;

    CleanerOkListener(EditText editText, Dialog dialog) {
        value = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The "0" in front reads an empty field as 0 km.
        BackProcess.cleanerCheckKm = Long.parseLong("0" + value.getText().toString().trim());
        G.preferences.edit().putLong("MkiChecClener", BackProcess.cleanerCheckKm).commit();
        // The rerun comes after the save so it measures against the new km.
        Dialoges.rerunChecks();
        dialog.dismiss();
    }
}
