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

    RadioCheckListener(String as[], RadioButton radiobutton, RadioButton radiobutton1)
    {
        options = as;
        firstRadio = radiobutton;
        secondRadio = radiobutton1;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // Only checking triggers a request, and unchecking does nothing. A denial in
        // CarModeCallback flips the selection back to the second radio.
        if(flag)
            (new PermissionHelper()).requestPermissions(G.currentActivity, options, new CarModeCallback(this, flag));
    }
}
