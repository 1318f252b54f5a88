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
 * OK of the engine-oil dialog: the km typed, the odometer at the last oil change, becomes BackProcess.oilCheckKm and
 * "MkiCheckOil", and the checks run again.
 */
final class EngineOilOkListener implements OnClickListener {

    final EditText value;
    final Dialog dialog;

    EngineOilOkListener(EditText editText, Dialog dialog) {
        value = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The "0" in front reads an empty field as 0 km.
        BackProcess.oilCheckKm = Long.parseLong("0" + value.getText().toString().trim());
        G.preferences.edit().putLong("MkiCheckOil", BackProcess.oilCheckKm).commit();
        // The rerun comes after the save so it measures against the new km.
        Dialoges.rerunChecks();
        dialog.dismiss();
    }
}
