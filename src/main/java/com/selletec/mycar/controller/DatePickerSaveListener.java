/*
 * Writes the picked date to a TextView and to G.selectedDate, then copies it to G.startDate when
 * target is "s" or to G.endDate when target is "e". Any other target updates neither, and the
 * dialog is dismissed.
 */
package com.selletec.mycar.controller;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;

final class DatePickerSaveListener
        implements android.view.View.OnClickListener
{

    final DatePicker picker;
    final TextView display;
    final String target;
    final Dialog dialog;

    DatePickerSaveListener(DatePicker datepicker, TextView textview, String s, Dialog dialog1)
    {
        picker = datepicker;
        display = textview;
        target = s;
        dialog = dialog1;
    }

    public void onClick(View view)
    {
        int year = picker.getYear();
        // getMonth is zero-based, so a picked December gives 11 + 1 = 12.
        int month = 1 + picker.getMonth();
        int day = picker.getDayOfMonth();
        display.setText(year + "-" + month + "-" + day);
        G.selectedDate = MC.convertJalaliDate("save", year, month, day);
        if(target.equals("s"))
            G.startDate = G.selectedDate;
        else
        if(target.equals("e"))
            G.endDate = G.selectedDate;
        dialog.dismiss();
    }
}
