/*
 * On click, shows the date held by the PersianDatpikerA static pickers as year/month/day and
 * stores MC.convertJalaliDate's result in G.selectedDate. It then dismisses the dialog.
 */
package com.selletec.mycar.controller;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;

final class PersianDateConfirmListener
        implements android.view.View.OnClickListener
{

    final TextView display;
    final Dialog dialog;

    PersianDateConfirmListener(TextView textview, Dialog dialog1)
    {
        display = textview;
        dialog = dialog1;
    }

    public void onClick(View view)
    {
        display.setText(PersianDatpikerA.getSelectedYear() + "/" + PersianDatpikerA.getSelectedMonth() + "/" + PersianDatpikerA.getSelectedDay());
        // Each getter returns a long and rereads all three pickers, so the values are cast to int
        // for the conversion.
        G.selectedDate = MC.convertJalaliDate("save", (int)PersianDatpikerA.getSelectedYear(), (int)PersianDatpikerA.getSelectedMonth(), (int)PersianDatpikerA.getSelectedDay());
        dialog.dismiss();
    }
}
