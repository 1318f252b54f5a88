/*
 * Handles a tap on the add-service dialog's time-type box. It checks that box, clears the distance
 * box, marks the service as type "2" and relabels the amount field in months.
 */
package com.selletec.mycar.service;

import android.view.View;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class ServiceTypeTwoClickListener implements View.OnClickListener {
    final AddServiceDialogFragment fragment;

    ServiceTypeTwoClickListener(AddServiceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.typeTwoCheck.setChecked(true);
        fragment.typeOneCheck.setChecked(false);
        // With "2", SaveServiceClickListener stores the amount as dateEfficiency, unconverted, and
        // sets kmEfficiency to "1".
        fragment.serviceType = "2";
        fragment.typeLabel.setText(MC.translate(R.string.change_by)
                +" "+
                MC.translate(R.string.time)
        );
        fragment.amountLayout.setHint(
                MC.translate(R.string.amount)+" "
                        + MC.translate(R.string.months)
        );
        // The shake runs on each tap, even when this type was already chosen.
        YoYo.with(Techniques.Shake).playOn(fragment.amountField);

        //remove or add type label from hidden view list
        fragment.updateTypeVisibility();
    }
}
