/*
 * Handles the add-service dialog's save button. It checks the required inputs and copies title,
 * detail, odometer, interval and date into the fragment's fields, converting distances when the
 * unit setting is not "km". If the odometer is within G.carKm, it saves a new row through
 * DatabaseOps.saveServiceByName for G.onUiCarId, dismisses the dialog and then calls the static
 * callback. Otherwise it shows an error dialog with the limit, and the dialog stays open.
 */
package com.selletec.mycar.service;

import android.view.View;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.controller.Dialogs;
import com.selletec.mycar.database.DatabaseOps;
import com.selletec.mycar.global.G;

class SaveServiceClickListener implements View.OnClickListener {
    final AddServiceDialogFragment fragment;

    SaveServiceClickListener(AddServiceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        //
        // Required fields and store values
        //
        fragment.hiddenViews.add(fragment.titleField);
        // updateTypeVisibility puts typeLabel into the list when neither type box is checked and
        // takes it out once one is.
        fragment.updateTypeVisibility();
        fragment.hiddenViews.add(fragment.amountField);
        fragment.hiddenViews.add(fragment.distanceField);
        // The whole list goes to MC.checkRequiredFields; no field is read or saved unless it
        // returns true.
        fragment.hiddenViews.add(fragment.dateField);


        //actions if all input is valid
        if (MC.checkRequiredFields(fragment.hiddenViews)) {
            //save values
            fragment.title = fragment.titleField.getText().toString().trim();
            fragment.detail = fragment.detailField.getText().toString().trim();
            // The odometer text is parsed as a whole number before any unit conversion.
            fragment.distanceValue = Long.parseLong(""+
                    fragment.distanceField.getText().toString().trim());
            // With a non-km unit setting, the odometer value passes through MC.milesToKm before
            // the limit check against G.carKm.
            if(!MC.readWriteString("read", "CAR_DISTANCE_UNIT","km")
                    .equals("km")){
                fragment.distanceValue = Long.parseLong(""
                        + MC.milesToKm(Double.parseDouble(""+fragment.distanceValue)));
            }

            // Exactly one of the pair carries the entered value. Type "1" stores a km interval in
            // kmEfficiency, and type "2" stores months in dateEfficiency; the other is fixed at
            // "1".
            if(fragment.serviceType.equals("1")){
                fragment.kmEfficiency = fragment.amountField.getText().toString().trim();
                // The same unit check applies to the interval, but only for type "1", since type
                // "2" holds months.
                if(!MC.readWriteString("read", "CAR_DISTANCE_UNIT","km")
                        .equals("km")){
                    fragment.kmEfficiency = ""+MC.milesToKm(Double.parseDouble(""+fragment.kmEfficiency));
                }

                fragment.dateEfficiency = "1";
            }else{
                fragment.dateEfficiency = fragment.amountField.getText().toString().trim();
                fragment.kmEfficiency = "1";
            }
            // The date text typed or picked in dateField is passed through MC.convertDate with
            // "save" before storing.
            fragment.serviceDate = MC.convertDate(
                    "save",fragment.dateField.getText().toString().trim());
            double rand = Math.random();
            rand = rand * 8;
            // sessionKey is "s" plus a random double in [0, 8); for example, Math.random()
            // returning 0.5 gives "s4.0".
            fragment.sessionKey = "s" + rand;

            //prevent saving if entered km exceeds current car km
            if(fragment.distanceValue <= G.carKm) {
                //save in db
                DatabaseOps.saveServiceByName(
                        fragment.title,
                        fragment.serviceDate,
                        fragment.sessionKey,
                        fragment.detail,
                        fragment.serverName,
                        fragment.serviceProduct,
                        fragment.distanceValue + "",
                        fragment.price,
                        fragment.dateEfficiency,
                        fragment.kmEfficiency,
                        fragment.serviceType,
                        "1",
                        "0",
                        G.onUiCarId + "",
                        fragment.photoFileName
                );
                //close form
                fragment.dismiss();
                //update items
                AddServiceDialogFragment.callback.onDismiss();
            }else{
                // Nothing is saved here. The message carries the limit from G.getDistanceForUnit
                // for the current unit setting, with G.onUiCarId passed along.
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
