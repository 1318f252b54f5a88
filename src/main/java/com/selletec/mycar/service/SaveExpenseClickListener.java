/*
 * Handles the edit form's save button. It checks the required inputs, copies them into the
 * fragment's fields and converts distances when the unit setting is not "km". It then writes the
 * record through DatabaseOps.saveServiceById, dismisses the form and notifies
 * ServiceEditFragment.dismissListener. When the distance check fails it shows an error dialog with
 * the limit instead. Both type listeners must have set serviceType before this runs, since it is
 * compared here.
 */
package com.selletec.mycar.service;

import android.view.View;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.controller.Dialogs;
import com.selletec.mycar.database.DatabaseOps;
import com.selletec.mycar.global.G;

/**
 * Validates the edit form and saves the service under fragment.serviceId, but only if its km does
 * not exceed the car's current km.
 */
class SaveExpenseClickListener implements View.OnClickListener {
    final ServiceEditFragment fragment;

    SaveExpenseClickListener(ServiceEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //required fields and store values
        fragment.hiddenViews.add(fragment.nameInput);

        fragment.updateEfficiencyLabel();
        // The views added to hiddenViews make up the list handed to MC.checkRequiredFields;
        // nothing is read or saved unless that call returns true.
        fragment.hiddenViews.add(fragment.valueInput);
        fragment.hiddenViews.add(fragment.kmInput);
        fragment.hiddenViews.add(fragment.dateInput);


        //actions if all input is valid
        if (MC.checkRequiredFields(fragment.hiddenViews)) {
            //store input
            fragment.serviceName = fragment.nameInput.getText().toString().trim();
            fragment.serviceDescription = fragment.descriptionInput.getText().toString().trim();
            // The odometer text is parsed as a whole number here; its unit conversion comes later,
            // after the efficiency values are set.
            fragment.km = Long.parseLong(fragment.kmInput.getText().toString().trim());

            // serviceType comes from the two type listeners: "1" stores the entered value as a
            // distance interval, and any other value stores it as dateEfficiency.
            if(fragment.serviceType.equals("1")){
                fragment.kmEfficiency =
                        fragment.valueInput.getText().toString().trim();

                // With any unit setting other than "km", the interval passes through MC.milesToKm
                // before it is stored.
                if(!MC.readWriteString("read", "CAR_DISTANCE_UNIT","km")
                        .equals("km")){
                    fragment.kmEfficiency = ""+MC.milesToKm(
                            Double.parseDouble(""+fragment.kmEfficiency)
                    );
                }

                fragment.dateEfficiency = "1";
            }else{
                fragment.dateEfficiency = fragment.valueInput.getText().toString().trim();
                fragment.kmEfficiency = "1";
            }
            fragment.serviceDate = MC
                    .convertDate("save",fragment.dateInput.getText().toString().trim());
            // serviceExtra is "s" followed by a random double in [0, 8); for example,
            // Math.random() returning 0.25 gives "s2.0".
            double rand = Math.random();
            rand = rand * 8;
            fragment.serviceExtra = "s" + rand;

            //convert entered distance to km if required
            if(!MC.readWriteString("read", "CAR_DISTANCE_UNIT","km")
                    .equals("km")) {
                // The km conversion happens before the comparison with G.carKm below, so the check
                // uses the converted value.
                fragment.km = Long.parseLong(
                        "" + MC.milesToKm(Double.parseDouble("" + fragment.km))
                );
            }

            //prevent saving if entered km exceeds current car km
            if(fragment.km <= G.carKm){

                // save to database
                DatabaseOps.saveServiceById(
                        fragment.serviceId + "",
                        fragment.serviceName,
                        fragment.serviceDate,
                        fragment.serviceExtra,
                        fragment.serviceDescription,
                        fragment.serverName,
                        fragment.serviceProduct,
                        fragment.km + "",
                        fragment.price,
                        fragment.dateEfficiency,
                        fragment.kmEfficiency,
                        fragment.serviceType,
                        "1",
                        fragment.imageName + ""
                );

                //close form
                fragment.dismiss();
                //update items
                ServiceEditFragment.dismissListener.onDismiss();

            }else{
                // The form stays open. The message shows the limit from G.getDistanceForUnit for
                // the current unit setting, and G.onUiCarId is passed along with it.
                Dialogs.showErrorDialog(
                        MC.translate(R.string.max_distance)
                                + "\n " + G.distanceUnitLabel
                                + "     "
                                + G.getDistanceForUnit(
                                MC.readWriteString("read", "CAR_DISTANCE_UNIT", "km")),
                        G.onUiCarId
                );
            }
        }
    }
}
