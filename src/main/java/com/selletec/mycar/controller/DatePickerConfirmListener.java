/*
 * On click, reads the year, month and day from a DatePicker and shows them as year-month-day in a
 * TextView. It then stores MC.convertJalaliDate's result in G.selectedDate and dismisses the
 * dialog.
 */
package com.selletec.mycar.controller;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;

final class DatePickerConfirmListener
        implements android.view.View.OnClickListener
{

    final DatePicker picker;
    final TextView display;
    final Dialog dialog;

    DatePickerConfirmListener(DatePicker datepicker, TextView textview, Dialog dialog1)
    {
        picker = datepicker;
        display = textview;
        dialog = dialog1;
    }

    public void onClick(View view)
    {
        int year = picker.getYear();
        // DatePicker counts months from 0, so 1 is added: a picked March is 2 + 1 = 3 in both the
        // text and the conversion.
        int month = 1 + picker.getMonth();
        int day = picker.getDayOfMonth();
        display.setText(year + "-" + month + "-" + day);
        G.selectedDate = MC.convertJalaliDate("save", year, month, day);
        dialog.dismiss();
    }
}
