/*
 * Handles the wizard's toolbar save button. It hides the soft keyboard of G.currentActivity, then
 * lets WizardActivity.finishSetup validate and save the entered car.
 */
package com.selletec.mycar.setup_splash.wizard;

import android.view.View;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;

class FinishClickListener implements View.OnClickListener {

    final WizardActivity activity;

    FinishClickListener(WizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        MC.hideKeyboard(G.currentActivity);
        activity.finishSetup();

    }


}
