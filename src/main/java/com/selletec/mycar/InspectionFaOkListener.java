package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.controller.DateConverter;
import com.selletec.mycar.controller.PersianDatpikerA;
import com.selletec.mycar.global.G;

import java.util.Calendar;

/**
 * OK of the inspection dialog in Farsi: the day on the Persian picker, the day the inspection expires, becomes
 * BackProcess.fanniCheckTime (its midnight, in ms) and "MtimeFanniChecked", and the checks run again.
 */
final class InspectionFaOkListener implements OnClickListener {

    final Dialog dialog;

    InspectionFaOkListener(Dialog dialog1) {
        dialog = dialog1;
    }

    @Override
    public void onClick(View v) {
        DateConverter converter = new DateConverter();
        converter.setPersianDate((int) PersianDatpikerA.getSelectedYear(), (int) PersianDatpikerA.getSelectedMonth(),
                (int) PersianDatpikerA.getSelectedDay());
        Calendar calendar = Calendar.getInstance();
        calendar.set(converter.getGregorianYear(), converter.getGregorianMonth() - 1, converter.getGregorianDay(), 0, 0, 0);
        BackProcess.fanniCheckTime = calendar.getTimeInMillis();
        G.preferences.edit().putLong("MtimeFanniChecked", BackProcess.fanniCheckTime).commit();
        Dialoges.restartBackProcess();
        dialog.dismiss();
    }
}
