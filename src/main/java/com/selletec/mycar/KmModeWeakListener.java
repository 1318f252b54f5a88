/*
 * Switches the km-update mode to weekly by date. Both typed km values are parsed and put into the
 * BackProcess statics, then written with the four mode flags through the shared editor in one
 * commit, and finally the dialog closes.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RadioButton;

/**
 * Weekly in the km-update dialog: as KmModeDayListener, with the weekly period.
 */
final class KmModeWeakListener implements OnClickListener {

    final EditText value1;
    final EditText value2;
    final SharedPreferences.Editor editor;
    final RadioButton day;
    final RadioButton week;
    final Dialog dialog;

    KmModeWeakListener(EditText edtValue1, EditText edtValue2, SharedPreferences.Editor editor, RadioButton rdoDay, RadioButton rdoWeak, Dialog dialog) {
        value1 = edtValue1;
        value2 = edtValue2;
        this.editor = editor;
        day = rdoDay;
        week = rdoWeak;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        week.setChecked(true);
        day.setChecked(false);
        // The "0" in front makes an empty field read as 0 and leaves digits as they are: " 250 "
        // trims to "250", becomes "0250" and parses to 250. A sign, a decimal point or a value
        // past the long range throws NumberFormatException before any flag changes.
        BackProcess.addKmEveryValue1 = Long.parseLong("0" + value1.getText().toString().trim());
        BackProcess.addKmEveryValue2 = Long.parseLong("0" + value2.getText().toString().trim());
        BackProcess.updateKmByDate = true;
        BackProcess.updateKmByGps = false;
        BackProcess.updateKmDaily = false;
        BackProcess.updateKmWeekly = true;
        editor.putLong("MaddKmEvaryValu1", BackProcess.addKmEveryValue1);
        editor.putLong("MaddKmEvaryValu2", BackProcess.addKmEveryValue2);
        editor.putBoolean("MupdateKmByDate", true);
        editor.putBoolean("MupdateKmByGps", false);
        editor.putBoolean("MupdateKmDaily", false);
        editor.putBoolean("MupdateKmWeakly", true);
        editor.commit();
        dialog.dismiss();
    }
}
