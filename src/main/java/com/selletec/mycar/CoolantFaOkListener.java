package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.controller.DateConverter;
import com.selletec.mycar.controller.PersianDatpikerA;
import com.selletec.mycar.global.G;

import java.util.Calendar;

/**
 * OK of the coolant dialog in Farsi: the day on the Persian picker, the day of the last coolant check, becomes
 * BackProcess.khonakCheckTime (its midnight, in ms) and "MtimeKhonakChecked", and the checks run again.
 */
final class CoolantFaOkListener implements OnClickListener {

    final Dialog dialog;

    CoolantFaOkListener(Dialog dialog1) {
        dialog = dialog1;
    }

    @Override
    public void onClick(View v) {
        DateConverter converter = new DateConverter();
        converter.setPersianDate((int) PersianDatpikerA.getSelectedYear(), (int) PersianDatpikerA.getSelectedMonth(),
                (int) PersianDatpikerA.getSelectedDay());
        Calendar calendar = Calendar.getInstance();
        calendar.set(converter.getGregorianYear(), converter.getGregorianMonth() - 1, converter.getGregorianDay(), 0, 0, 0);
        BackProcess.khonakCheckTime = calendar.getTimeInMillis();
        G.preferences.edit().putLong("MtimeKhonakChecked", BackProcess.khonakCheckTime).commit();
        Dialoges.restartBackProcess();
        dialog.dismiss();
    }
}
