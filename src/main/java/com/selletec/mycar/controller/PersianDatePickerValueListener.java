package com.selletec.mycar.controller;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Listens to the month wheel of a PersianDatpikerA and narrows or widens the day wheel to fit the
 * month.
 */
class PersianDatePickerValueListener implements NumberPicker.OnValueChangeListener {

    final PersianDatpikerA picker;

    PersianDatePickerValueListener(PersianDatpikerA datePicker) {
        picker = datePicker;
    }

    // The first six Persian months have 31 days, the next five 30, and the last 29 (30 in a leap year).
    @Override
    public void onValueChange(NumberPicker numberpicker, int oldMonth, int newMonth)
    {
        // Reacts only to the shared static month picker. newMonth is the new month, and the picker
        // limits it to 1..12.
        if(numberpicker == PersianDatpikerA.monthPicker)
            if(newMonth <= 6)
                PersianDatpikerA.dayPicker.setMaxValue(31);
            else
                PersianDatpikerA.dayPicker.setMaxValue(DateConverter.iranianMonthDays(PersianDatpikerA.yearPicker.getValue(), newMonth));
    }


}
