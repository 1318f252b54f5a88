/*
 * Keeps the add-car dialog's km and mile buttons from both staying checked by unchecking the other
 * one whenever the group's selection changes.
 */
package com.selletec.mycar.car;

import android.widget.RadioGroup;

import com.selletec.mycar.R;

class CarTypeRadioListener implements RadioGroup.OnCheckedChangeListener {
	final AddCarDialog dialog;

	CarTypeRadioListener(AddCarDialog addCarDialog){
		dialog = addCarDialog;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id, including -1 when the group is cleared, unchecks km.
		if (checkedId == R.id.km){
			dialog.mileButton.setChecked(false);
		} else {
			dialog.kmButton.setChecked(false);
		}
	}
}
