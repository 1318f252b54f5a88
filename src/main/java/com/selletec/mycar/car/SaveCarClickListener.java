package com.selletec.mycar.car;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.database.DatabaseOps;
import com.selletec.mycar.global.G;
import com.selletec.mycar.process.CarAlarmService;

/**
 * Validates the add-car form, stores the car with distance in kilometres, adds default alarms and
 * starts the alarm service.
 */
class SaveCarClickListener implements View.OnClickListener {
	final AddCarDialog dialog;

	SaveCarClickListener(AddCarDialog addCarDialog){
		dialog = addCarDialog;
	}

	@Override
	public void onClick(View v) {

		// Collect required fields
		dialog.requiredFields.add(dialog.nameInput);
		dialog.requiredFields.add(dialog.priceInput);
		dialog.requiredFields.add(dialog.valueInput);
		dialog.requiredFields.add(dialog.secondaryInput);
		dialog.requiredFields.add(dialog.tertiaryInput);

		if(MC.checkRequiredFields(dialog.requiredFields)){
			dialog.carName = dialog.nameInput.getText().toString().trim();
			dialog.price = MC.normalizePlate(dialog.priceInput.getText().toString());
			// A number outside int range saves nothing, and the user is told.
			try {
				dialog.distance = Integer.parseInt(dialog.valueInput.getText().toString().trim());
				dialog.mileage = Integer.parseInt(dialog.valueInput.getText().toString().trim());
				dialog.threshold = Integer.parseInt(dialog.tertiaryInput.getText().toString().trim());
				dialog.delay = Integer.parseInt(dialog.secondaryInput.getText().toString().trim());
			} catch (NumberFormatException e) {
				Toast.makeText(G.appContext, MC.translate(R.string.whole_number_needed), Toast.LENGTH_LONG).show();
				return;
			}

			// Static fields
			int originalDistance = dialog.distance;
			dialog.category = 1;
			String distance_unit;
			if(dialog.kmButton.isChecked()){
				distance_unit = "km";
			}else{
				 distance_unit = "mile";
			}

			// Mile input is converted so the database holds kilometres. The unit string is saved
			// alongside it for display.
			if(distance_unit.equals("mile")) {
				originalDistance = dialog.distance;
				originalDistance = MC.milesToKm(Double.parseDouble(""+originalDistance));
			}

			// Save into database
			DatabaseOps.insertCar(dialog.carName, "", "", dialog.note, dialog.price,
					dialog.category, dialog.status, originalDistance, originalDistance, 1,
					1, dialog.interval, dialog.threshold, dialog.delay, distance_unit, ""+System.currentTimeMillis());

			// Insert default alarms for new car
			MC.insertDefaultAlarms(Integer.parseInt(MC.queryColumn("sqlite_sequence", "seq", "name", "car")), originalDistance);

			// Start car alarm service
			G.carAlarmServiceIntent = new Intent(G.appContext, CarAlarmService.class);
			G.appContext.startService(new Intent(G.appContext, CarAlarmService.class));

			dialog.dismiss();

			// The listener is optional and runs only after a successful save.
			if(AddCarDialog.dismissListener != null)
				AddCarDialog.dismissListener.onDismiss();
		}
	}
}
