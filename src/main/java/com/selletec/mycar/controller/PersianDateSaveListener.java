/*
 * Shows the date from the PersianDatpikerA static pickers as year/month/day, stores its
 * MC.convertJalaliDate result in G.selectedDate, and copies that to a start or end date chosen by
 * target before dismissing the dialog.
 */
package com.selletec.mycar.controller;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;

final class PersianDateSaveListener
        implements android.view.View.OnClickListener
{

    final TextView display;
    final String target;
    final Dialog dialog;

    PersianDateSaveListener(TextView textview, String s, Dialog dialog1)
    {
        display = textview;
        target = s;
        dialog = dialog1;
    }

    public void onClick(View view)
    {
        display.setText(PersianDatpikerA.getSelectedYear() + "/" + PersianDatpikerA.getSelectedMonth() + "/" + PersianDatpikerA.getSelectedDay());
        G.selectedDate = MC.convertJalaliDate("save", (int)PersianDatpikerA.getSelectedYear(), (int)PersianDatpikerA.getSelectedMonth(), (int)PersianDatpikerA.getSelectedDay());
        // A target of "s" fills G.startDate and "e" fills G.endDate; any other value changes
        // neither.
        if(target.equals("s"))
            G.startDate = G.selectedDate;
        else
        if(target.equals("e"))
            G.endDate = G.selectedDate;
        dialog.dismiss();
    }
}
