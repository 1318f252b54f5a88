/*
 * Opens a date picker for the add-service dialog's date field whenever that field is touched.
 */
package com.selletec.mycar.service;

import android.view.MotionEvent;
import android.view.View;

import com.selletec.mycar.controller.Dialogs;

class DialogTouchListener implements View.OnTouchListener {
    final AddServiceDialogFragment fragment;

    DialogTouchListener(AddServiceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN triggers it, so one touch gesture opens one picker rather than one per
        // move or up event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Dialogs.showDatePickerDialog(fragment.dateField);
        }
        // Returning false leaves the event unconsumed, so the field still gets its normal touch
        // handling.
        return false;
    }
}
