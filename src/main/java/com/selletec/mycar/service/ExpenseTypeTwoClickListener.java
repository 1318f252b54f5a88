/*
 * Handles a tap on the edit form's time-interval box. It checks that box, clears the distance box,
 * marks the service as type "2" and relabels the value layout in months.
 */
package com.selletec.mycar.service;

import android.view.View;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class ExpenseTypeTwoClickListener implements View.OnClickListener {
    final ServiceEditFragment fragment;

    ExpenseTypeTwoClickListener(ServiceEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Setting both boxes here means a repeat tap keeps this choice checked rather than
        // toggling it off.
        fragment.dateEfficiencyCheck.setChecked(true);
        fragment.kmEfficiencyCheck.setChecked(false);
        // With "2", SaveExpenseClickListener stores the entered value as dateEfficiency and sets
        // kmEfficiency to "1".
        fragment.serviceType = "2";
        fragment.efficiencyLabel.setText(
                MC.translate(R.string.change_by)
                        +" "+
                        MC.translate(R.string.time)
        );
        fragment.valueLayout.setHint(
                MC.translate(R.string.amount)+" "
                        + MC.translate(R.string.months)
        );
        YoYo.with(Techniques.Shake).playOn(fragment.valueInput);

        //remove or add efficiency label from hidden view list
        fragment.updateEfficiencyLabel();
    }
}
