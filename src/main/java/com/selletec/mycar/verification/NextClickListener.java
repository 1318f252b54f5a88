/*
 * Click handler for the continue button shown for a valid address. It stores the picker's English
 * country name, hides the keyboard and clears emailEntryShown. It then calls submitEmail only if
 * MC.checkRequiredFields accepts a list holding just the e-mail field.
 */
package com.selletec.mycar.verification;

import android.view.View;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;

import java.util.ArrayList;

class NextClickListener implements View.OnClickListener {
    final VerificationActivity activity;

    NextClickListener(VerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.countryName = this.activity.countryPicker.getSelectedCountryEnglishName();
        MC.hideKeyboard(G.currentActivity);
        this.activity.emailEntryShown = false;
        ArrayList<View> requiredViews = new ArrayList<>();
        requiredViews.add(this.activity.emailInput);
        if (MC.checkRequiredFields(requiredViews)) {
            this.activity.submitEmail();
        }
    }
}
