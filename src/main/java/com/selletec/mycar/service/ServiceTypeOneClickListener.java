/*
 * Handles a tap on the add-service dialog's distance-type box. It makes the two type boxes a
 * single choice, marks the service as type "1" and relabels the amount field with the distance
 * unit.
 */
package com.selletec.mycar.service;

import android.view.View;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class ServiceTypeOneClickListener implements View.OnClickListener {
    final AddServiceDialogFragment fragment;

    ServiceTypeOneClickListener(AddServiceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Both boxes are set explicitly, so tapping the checked box keeps it checked rather than
        // toggling it off.
        fragment.typeOneCheck.setChecked(true);
        fragment.typeTwoCheck.setChecked(false);
        // SaveServiceClickListener reads "1" to store the amount as kmEfficiency, converting it
        // when the unit setting is not "km".
        fragment.serviceType = "1";
        fragment.typeLabel.setText(
                MC.translate(R.string.change_by)
                        +" "+
                        MC.translate(R.string.distance)
        );
        YoYo.with(Techniques.Shake).playOn(fragment.amountField);

        // The hint is the amount label plus G.distanceUnitLabel.
        fragment.amountLayout.setHint(
                MC.translate(R.string.amount)+" "
                        + G.distanceUnitLabel
        );

        //remove or add type label from hidden view list
        fragment.updateTypeVisibility();
    }
}
