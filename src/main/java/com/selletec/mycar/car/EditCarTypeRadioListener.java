/*
 * Keeps the edit form's km and mile buttons from both staying checked: choosing radioKm unchecks
 * mile, and any other checked id unchecks km.
 */
package com.selletec.mycar.car;

import android.widget.RadioGroup;

import com.selletec.mycar.R;

class EditCarTypeRadioListener implements RadioGroup.OnCheckedChangeListener {
	final EditCarFragment dialog;

	EditCarTypeRadioListener(EditCarFragment editCarFragment){
		dialog = editCarFragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A cleared group reports -1, which also unchecks km.
		if (checkedId == R.id.radioKm) {
			dialog.mileButton.setChecked(false);
		} else {
			dialog.kmButton.setChecked(false);
		}
	}
}
