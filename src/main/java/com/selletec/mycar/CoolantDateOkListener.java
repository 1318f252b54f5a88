/*
 * Turns the picked day into epoch milliseconds and writes it both to the static field and to the
 * preferences. Only then are the checks run again and the dialog closed.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;

import com.selletec.mycar.global.G;

import java.util.Calendar;

/**
 * OK of the coolant dialog outside Farsi: the day picked, the day of the last coolant check, becomes
 * BackProcess.khonakCheckTime (its midnight, in ms) and "MtimeKhonakChecked", and the checks run again.
 */
final class CoolantDateOkListener implements OnClickListener {

    final DatePicker picker;
    final Dialog dialog;

    CoolantDateOkListener(DatePicker datePicker, Dialog dialog) {
        picker = datePicker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        // The picker's month goes in unchanged because DatePicker and Calendar both count January
        // as 0. Hour, minute and second are set to zero.
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), 0, 0, 0);
        BackProcess.khonakCheckTime = calendar.getTimeInMillis();
        G.preferences.edit().putLong("MtimeKhonakChecked", BackProcess.khonakCheckTime).commit();
        // Called after the field and the preference hold the new day, so the rerun sees it.
        Dialoges.rerunChecks();
        dialog.dismiss();
    }
}
