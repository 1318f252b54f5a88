/*
 * Turns the day on a platform DatePicker into a millisecond time for custom date item 6 and keeps
 * it both in memory and in G.preferences. It then re-runs the checks and closes the dialog.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;

import com.selletec.mycar.global.G;

import java.util.Calendar;

/**
 * OK of the custom date item 6 dialog outside Farsi: the day picked, the day of its last service, becomes
 * BackProcess.cuDatCheckTime06 (its midnight, in ms) and "MkiCheckCuDat06", and the checks run again.
 */
final class OtherDate6DateOkListener implements OnClickListener {

    final DatePicker picker;
    final Dialog dialog;

    OtherDate6DateOkListener(DatePicker datePicker, Dialog dialog) {
        picker = datePicker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        // DatePicker months start at 0, as Calendar's do, so the month passes through unchanged;
        // March is 2 in both. Hour, minute and second are set to 0 in the default time zone.
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), 0, 0, 0);
        BackProcess.cuDatCheckTime06 = calendar.getTimeInMillis();
        G.preferences.edit().putLong("MkiCheckCuDat06", BackProcess.cuDatCheckTime06).commit();
        Dialoges.rerunChecks();
        dialog.dismiss();
    }
}
