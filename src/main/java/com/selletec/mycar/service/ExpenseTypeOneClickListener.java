/*
 * Handles a tap on the edit form's distance-interval box, so the two efficiency boxes act as a
 * single choice. It marks the service as type "1" and relabels the value field with the distance
 * unit.
 */
package com.selletec.mycar.service;

import android.view.View;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class ExpenseTypeOneClickListener implements View.OnClickListener {
    final ServiceEditFragment fragment;

    ExpenseTypeOneClickListener(ServiceEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Both boxes are set explicitly, so tapping the already checked box leaves it checked
        // instead of toggling it off.
        fragment.kmEfficiencyCheck.setChecked(true);
        fragment.dateEfficiencyCheck.setChecked(false);
        // SaveExpenseClickListener reads "1" to store the entered value as kmEfficiency and fix
        // dateEfficiency at "1".
        fragment.serviceType = "1";
        fragment.efficiencyLabel.setText(
                MC.translate(R.string.change_by)
                        +" "+
                        MC.translate(R.string.distance)
        );
        // The hint is set on both the input and its layout, each as the amount label plus
        // G.distanceUnitLabel.
        fragment.valueInput.setHint(
                MC.translate(R.string.amount)+" "
                        + G.distanceUnitLabel
        );

        fragment.valueLayout.setHint(
                MC.translate(R.string.amount)+" "
                        + G.distanceUnitLabel
        );
        YoYo.with(Techniques.Shake).playOn(fragment.valueInput);

        //remove or add efficiency label from hidden view list
        fragment.updateEfficiencyLabel();

    }
}
