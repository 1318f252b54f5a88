/*
 * Reads both values, then sets four flags in BackProcess so that date mode and the daily period
 * are on and GPS and weekly are off. It writes the same six values through the editor in one
 * commit and closes the dialog; the checks are not rerun here.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RadioButton;

/**
 * Daily in the km-update dialog: the odometer is raised by date, daily, by a number of km between
 * the two values typed (BackProcess.addKmEveryValue1 and 2); all of it is saved and the dialog closes.
 */
final class KmModeDayListener implements OnClickListener {

    final EditText value1;
    final EditText value2;
    final RadioButton day;
    final RadioButton week;
    final SharedPreferences.Editor editor;
    final Dialog dialog;

    KmModeDayListener(EditText edtValue1, EditText edtValue2, RadioButton rdoDay, RadioButton rdoWeak, SharedPreferences.Editor editor, Dialog dialog) {
        value1 = edtValue1;
        value2 = edtValue2;
        day = rdoDay;
        week = rdoWeak;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        day.setChecked(true);
        week.setChecked(false);
        // The "0" in front reads an empty field as 0 km.
        BackProcess.addKmEveryValue1 = Long.parseLong("0" + value1.getText().toString().trim());
        // Both bounds are stored as typed, and nothing here orders them, so 300 in the first field
        // and 100 in the second are saved as 300 and 100. A non-digit in either field throws
        // before any flag changes.
        BackProcess.addKmEveryValue2 = Long.parseLong("0" + value2.getText().toString().trim());
        // These four assignments match the four booleans written below; keep both sets in step
        // when changing either.
        BackProcess.updateKmByDate = true;
        BackProcess.updateKmByGps = false;
        BackProcess.updateKmDaily = true;
        BackProcess.updateKmWeekly = false;
        editor.putLong("MaddKmEvaryValu1", BackProcess.addKmEveryValue1);
        editor.putLong("MaddKmEvaryValu2", BackProcess.addKmEveryValue2);
        editor.putBoolean("MupdateKmByDate", true);
        editor.putBoolean("MupdateKmByGps", false);
        editor.putBoolean("MupdateKmDaily", true);
        editor.putBoolean("MupdateKmWeakly", false);
        // A single commit writes all six keys together after every put.
        editor.commit();
        // Closes only after the commit, so the dialog never goes with the values unsaved.
        dialog.dismiss();
    }
}
