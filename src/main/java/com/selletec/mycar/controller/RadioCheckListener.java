/*
 * When a radio button becomes checked, requests the given permissions for G.currentActivity.
 * CarModeCallback then sets the two radios and the grant flag from the result.
 */
package com.selletec.mycar.controller;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.selletec.mycar.global.G;
import com.selletec.mycar.global.PermissionHelper;

final class RadioCheckListener
        implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final String options[];
    final RadioButton firstRadio;
    final RadioButton secondRadio;

    RadioCheckListener(String[] permissions, RadioButton gpsRadio, RadioButton dateRadio)
    {
        options = permissions;
        firstRadio = gpsRadio;
        secondRadio = dateRadio;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        // Unchecking does nothing, so the request runs only when a button turns on, and the
        // isChecked passed on is always true.
        if(isChecked)
            new PermissionHelper().requestPermissions(G.currentActivity, options, new CarModeCallback(this, isChecked));
    }
}
