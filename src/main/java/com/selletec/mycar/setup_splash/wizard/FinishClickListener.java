package com.selletec.mycar.setup_splash.wizard;

import android.view.View;

import com.selletec.mycar.commands.AppUtils;
import com.selletec.mycar.global.AppGlobals;

/**
 * Save button handler. It hides the keyboard first, then validates and saves through finishSetup.
 */
class FinishClickListener implements View.OnClickListener {

    final WizardActivity activity;

    FinishClickListener(WizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        AppUtils.hideKeyboard(AppGlobals.currentActivity);
        activity.finishSetup();

    }


}
