/*
 * A LinearLayout that inflates three NumberPickers for a Persian year, month and day and starts
 * them at today's Persian date from DateConverter. The pickers and the last values read are static
 * fields, so the static getters and listeners such as PersianDateConfirmListener always read the
 * most recently built instance. A change listener on the month picker adjusts the day maximum.
 * Each getter rereads all three pickers before returning its own value.
 */
package com.selletec.mycar.controller;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.selletec.mycar.R;

import net.simonvt.numberpicker.NumberPicker;

public class PersianDatpikerA extends LinearLayout {


    /**
     * Names shown by the month picker in place of values 1 to 12, in the same order.
     */
    private String[] monthNames = new String[]{
            "فروردین",
            "اردیبهشت",
            "خرداد", "تیر",
            "مرداد",
            "شهریور", "مهر",
            "آبان",
            "آذر",
            "دی", "بهمن", "اسفند"};

    /**
     * Hold the values from the last getter call and change only when a getter runs.
     */
    public static int selectedMonth;
    public static int selectedYear;
    public static int selectedDay;


    /**
     * Reassigned by each initViews call, so a new instance replaces the pickers that every static
     * reader sees.
     */
    public static NumberPicker yearPicker;
    public static NumberPicker monthPicker;
    public static NumberPicker dayPicker;


    public PersianDatpikerA(Context context) {
        super(context);

        initViews(context);

    }

    public PersianDatpikerA(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    private void initViews(Context context) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attach set to true makes the pickers children of this view, so the
        // findViewById calls below find them.
        inflater.inflate(R.layout.p_date_picker, this, true);



        PersianDatePickerValueListener l = new PersianDatePickerValueListener(this);

        yearPicker = findViewById(R.id.date_picker_year) ;
        monthPicker = findViewById(R.id.date_picker_month);
        dayPicker =  findViewById(R.id.date_picker_day);
        // Only the month picker gets the listener, so the day maximum follows month changes but
        // not year changes.
        monthPicker.setOnValueChangedListener(l);

        DateConverter persianCalendar = new DateConverter();
        int year = persianCalendar.getPersianYear();
        int month = persianCalendar.getPersianMonth();
        int day = persianCalendar.getPersianDay();

        // Years run from 1386 to 1500, and with wrap on, scrolling past 1500 comes back to 1386.
        yearPicker.setMinValue(1386);
        yearPicker.setMaxValue(1500);
        yearPicker.setWrapSelectorWheel(true);

        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // The twelve names match the twelve values in the 1..12 range.
        monthPicker.setDisplayedValues(monthNames);

        dayPicker.setMinValue(1);
        // The day maximum fits today's month. A later month change sets it again.
        dayPicker.setMaxValue(DateConverter.iranianMonthDays(year, month));


        // Values are set after their ranges, so today's day fits within the maximum already set
        // for its month.
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        dayPicker.setValue(day);





    }

    public static long getSelectedMonth(){


        // Rereads all three pickers into the static fields, so calling any one getter refreshes
        // selectedYear, selectedMonth and selectedDay.
        selectedDay     = dayPicker.getValue();
        selectedMonth   = monthPicker.getValue();
        selectedYear    = yearPicker.getValue();


        DateConverter c = new DateConverter() ;
        c.setPersianDate(selectedYear, selectedMonth, selectedDay);

        // create an Intent
        Intent data = new Intent();
        data.putExtra("jYear", selectedYear);
        data.putExtra("jMonth", selectedMonth);
        data.putExtra("jDay", selectedDay);

        data.putExtra("gYear", c.getGregorianYear());
        data.putExtra("gMonth", c.getGregorianMonth());
        data.putExtra("gDay", c.getGregorianDay());


        return selectedMonth;
    }



    public static long getSelectedYear(){


        selectedDay     = dayPicker.getValue();
        selectedMonth   = monthPicker.getValue();
        selectedYear    = yearPicker.getValue();


        DateConverter c = new DateConverter() ;
        c.setPersianDate(selectedYear, selectedMonth, selectedDay);

        // create an Intent
        Intent data = new Intent();
        data.putExtra("jYear", selectedYear);
        data.putExtra("jMonth", selectedMonth);
        data.putExtra("jDay", selectedDay);

        data.putExtra("gYear", c.getGregorianYear());
        data.putExtra("gMonth", c.getGregorianMonth());
        data.putExtra("gDay", c.getGregorianDay());


        return selectedYear;
    }


    public static long getSelectedDay(){


        selectedDay     = dayPicker.getValue();
        selectedMonth   = monthPicker.getValue();
        selectedYear    = yearPicker.getValue();


        DateConverter c = new DateConverter() ;
        c.setPersianDate(selectedYear, selectedMonth, selectedDay);

        // create an Intent
        Intent data = new Intent();
        data.putExtra("jYear", selectedYear);
        data.putExtra("jMonth", selectedMonth);
        data.putExtra("jDay", selectedDay);

        data.putExtra("gYear", c.getGregorianYear());
        data.putExtra("gMonth", c.getGregorianMonth());
        data.putExtra("gDay", c.getGregorianDay());


        return selectedDay;
    }

}
