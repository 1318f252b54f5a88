/*
 * Opens a date picker for the service edit form's date input when it is touched, passing "start"
 * as the second argument.
 */
package com.selletec.mycar.service;

import android.view.MotionEvent;
import android.view.View;

import com.selletec.mycar.controller.Dialogs;

class ExpenseDialogTouchListener implements View.OnTouchListener {
    final ServiceEditFragment fragment;

    ExpenseDialogTouchListener(ServiceEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on ACTION_DOWN, so one gesture opens one picker; returning false leaves the
        // event to the input itself.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Dialogs.showDatePickerDialogSimple(fragment.dateInput,"start");
        }
        return false;
    }
}
