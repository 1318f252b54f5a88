/*
 * Keeps the wizard's km and mile radio buttons exclusive by unchecking the other one whenever the
 * group reports a change.
 */
package com.selletec.mycar.setup_splash.wizard;

import android.widget.RadioGroup;

import com.selletec.mycar.R;

class UnitCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final WizardActivity activity;

    UnitCheckedListener(WizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

        // Any other id, including -1 when the group is cleared, unchecks the km radio.
        if (checkedId == R.id.unit_km_radio) activity.mileRadio.setChecked(false);
        else activity.kmRadio.setChecked(false);
    }


}
