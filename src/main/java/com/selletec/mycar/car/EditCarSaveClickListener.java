/*
 * Handles the save button of EditCarFragment: it reads the form, converts the mileage to
 * kilometres when miles are selected, writes the car back with DatabaseOps.saveCarById under the
 * fragment's carId, then dismisses the fragment and calls its static dismissListener. All state
 * lives on the fragment; this class only reads and writes its package-visible fields.
 */
package com.selletec.mycar.car;

import android.view.View;
import android.widget.Toast;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.database.DatabaseOps;
import com.selletec.mycar.global.G;

class EditCarSaveClickListener implements View.OnClickListener {
	final EditCarFragment dialog;

	EditCarSaveClickListener(EditCarFragment editCarFragment){
		dialog = editCarFragment;
	}

	@Override
	public void onClick(View view) {
		// The five inputs are appended to the fragment's views list on every press, before the
		// check runs.
		dialog.views.add(dialog.nameInput);
		dialog.views.add(dialog.plateInput);
		dialog.views.add(dialog.mileageInput);
		dialog.views.add(dialog.maxRandomInput);
		dialog.views.add(dialog.minRandomInput);

		// Check inputs and update car
		if(MC.checkRequiredFields(dialog.views)) {
			dialog.carName = dialog.nameInput.getText().toString().trim();
			dialog.licensePlate = MC.normalizePlate(dialog.plateInput.getText().toString());
			// km and mile both take the typed number, but only km feeds the saved distance. A number
			// outside int range saves nothing, and the user is told.
			try {
				dialog.km = Integer.parseInt(dialog.mileageInput.getText().toString().trim());
				dialog.mile = Integer.parseInt(dialog.mileageInput.getText().toString().trim());
				dialog.minRandom = Integer.parseInt(dialog.minRandomInput.getText().toString().trim());
				dialog.maxRandom = Integer.parseInt(dialog.maxRandomInput.getText().toString().trim());
			} catch (NumberFormatException e) {
				Toast.makeText(G.appContext, MC.translate(R.string.whole_number_needed), Toast.LENGTH_LONG).show();
				return;
			}

			// Static information
			dialog.carType = 1;

			// Save into database
			String distance_unit;
			// The km button decides the stored unit; anything else, including neither button
			// checked, is saved as mile.
			if(dialog.kmButton.isChecked()){
				distance_unit = "km";
			}else{
				distance_unit = "mile";
			}
			int originalDistance = dialog.km;
			// Example: 100 typed with mile selected is passed as 100.0 to MC.milesToKm and the km
			// result is stored, while "mile" is kept as the unit so the car list converts it back
			// for display.
			if(distance_unit.equals("mile")) {
				originalDistance = dialog.km;
				originalDistance = MC.milesToKm(Double.parseDouble(""+originalDistance));
			}

			// The same km value fills both distance arguments, and the current time in
			// milliseconds is passed as a string.
			DatabaseOps.saveCarById(dialog.carName, "", "", dialog.carModel,
					dialog.licensePlate, dialog.carId, dialog.carType, dialog.price,
					originalDistance, originalDistance, dialog.updateMode, dialog.updatePeriod,
					dialog.reminder, dialog.minRandom, dialog.maxRandom,
					distance_unit, ""+System.currentTimeMillis());

			// The fragment is dismissed before the listener runs, so the listener sees the form
			// already closed.
			dialog.dismiss();
			if(EditCarFragment.dismissListener != null)
				EditCarFragment.dismissListener.onDismiss();
		}
	}
}
