/*
 * Handles the add-car dialog's save button: once the required inputs pass MC.checkRequiredFields
 * it parses them into the dialog's fields, converts miles to kilometres, inserts a new car, gives
 * it default alarms and starts CarAlarmService. It then dismisses the dialog and notifies
 * AddCarDialog's static dismissListener. A parse failure stops the flow with a toast before
 * anything is written.
 */
package com.selletec.mycar.car;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.database.DatabaseOps;
import com.selletec.mycar.global.G;
import com.selletec.mycar.process.CarAlarmService;

class SaveCarClickListener implements View.OnClickListener {
	final AddCarDialog dialog;

	SaveCarClickListener(AddCarDialog addCarDialog){
		dialog = addCarDialog;
	}

	@Override
	public void onClick(View v) {

		// Collect required fields
		dialog.requiredFields.add(dialog.nameInput);
		// Each press appends the five inputs to the dialog's list again.
		dialog.requiredFields.add(dialog.plateInput);
		dialog.requiredFields.add(dialog.mileageInput);
		dialog.requiredFields.add(dialog.maxRandomInput);
		dialog.requiredFields.add(dialog.minRandomInput);

		if(MC.checkRequiredFields(dialog.requiredFields)){
			dialog.carName = dialog.nameInput.getText().toString().trim();
			dialog.licensePlate = MC.normalizePlate(dialog.plateInput.getText().toString());
			// A number outside int range saves nothing, and the user is told.
			try {
				dialog.km = Integer.parseInt(dialog.mileageInput.getText().toString().trim());
				dialog.mile = Integer.parseInt(dialog.mileageInput.getText().toString().trim());
				dialog.minRandom = Integer.parseInt(dialog.minRandomInput.getText().toString().trim());
				dialog.maxRandom = Integer.parseInt(dialog.maxRandomInput.getText().toString().trim());
			} catch (NumberFormatException e) {
				Toast.makeText(G.appContext, MC.translate(R.string.whole_number_needed), Toast.LENGTH_LONG).show();
				return;
			}

			// Static fields
			int originalDistance = dialog.km;
			dialog.carType = 1;
			String distance_unit;
			if(dialog.kmButton.isChecked()){
				distance_unit = "km";
			}else{
				 distance_unit = "mile";
			}

			// Example: 60 typed with mile selected goes to MC.milesToKm(60.0), and its km result
			// is what both distance arguments receive.
			if(distance_unit.equals("mile")) {
				originalDistance = dialog.km;
				// After the conversion come the insert and the default alarms; their car id is
				// read from SQLite's sqlite_sequence row for "car", which holds the last
				// AUTOINCREMENT id issued, so that lookup has to follow insertCar to get the new
				// car.
				originalDistance = MC.milesToKm(Double.parseDouble(""+originalDistance));
			}

			// Save into database
			DatabaseOps.insertCar(dialog.carName, "", "", dialog.carModel, dialog.licensePlate,
					dialog.carType, dialog.carPrice, originalDistance, originalDistance, 1,
					1, dialog.reminder, dialog.minRandom, dialog.maxRandom, distance_unit, ""+System.currentTimeMillis());

			// Insert default alarms for new car
			MC.insertDefaultAlarms(Integer.parseInt(MC.queryColumn("sqlite_sequence", "seq", "name", "car")), originalDistance);

			// Start car alarm service
			G.carAlarmServiceIntent = new Intent(G.appContext, CarAlarmService.class);
			// The intent is kept in G.carAlarmServiceIntent, and the service is started with an
			// intent for the same class.
			G.appContext.startService(new Intent(G.appContext, CarAlarmService.class));

			// Dismissal comes first, so the dismiss listener runs with the dialog already closed.
			dialog.dismiss();

			if(AddCarDialog.dismissListener != null)
				AddCarDialog.dismissListener.onDismiss();
		}
	}
}
