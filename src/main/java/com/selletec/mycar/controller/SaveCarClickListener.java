/*
 * Saves a car's distance and min/max random settings from a dialog and sets its update mode.
 * Nothing is written unless MC.checkRequiredFields accepts the three inputs. After that, the car
 * row and preferences are updated, the dialog closes, and MC.calculateValuesInBackground runs for
 * the car.
 */
package com.selletec.mycar.controller;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.database.DatabaseOps;
import com.selletec.mycar.global.G;

import java.util.ArrayList;

final class SaveCarClickListener
        implements android.view.View.OnClickListener
{

    final RadioGroup group;
    final RadioButton button;
    final EditText kmInput;
    final EditText minInput;
    final EditText maxInput;
    final int carId;
    final Dialog dialog;

    SaveCarClickListener(RadioGroup modeGroup, RadioButton gpsRadio, EditText kmInput, EditText minInput, EditText maxInput, int carId, Dialog dialog)
    {
        group = modeGroup;
        button = gpsRadio;
        this.kmInput = kmInput;
        this.minInput = minInput;
        this.maxInput = maxInput;
        this.carId = carId;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        int i = group.getCheckedRadioButtonId();
        // The mode defaults to 1. It becomes 0 only when the permission is granted and the checked
        // radio is the given button.
        G.carUpdateMode = 1;
        boolean flag;
        if(i == button.getId())
            flag = true;
        else
            flag = false;
        // The non-short-circuit & works on two plain booleans here, so the result is the same as
        // with &&.
        if(Dialogs.locationPermissionGranted & flag)
            G.carUpdateMode = 0;
        ArrayList<View> arraylist = new ArrayList<>();
        arraylist.add(kmInput);
        arraylist.add(minInput);
        arraylist.add(maxInput);
        if(MC.checkRequiredFields(arraylist))
        {
            // The stored unit defaults to "km". In km the text must be an integer; in any other
            // unit it is read as a double and passed to MC.milesToKm.
            if(MC.readWriteString("read", "CAR_DISTANCE_UNIT", "km").equals("km"))
                G.carKm = Integer.parseInt(kmInput.getText().toString());
            else
                G.carKm = MC.milesToKm(Double.parseDouble(kmInput.getText().toString()));
            // Mode 0 first sets every car back to mode 1 on a worker thread and waits for it, so
            // the mode 0 written for this car below stays.
            if(G.carUpdateMode == 0)
            {
                MC.CarUpdateTask carupdatetask = new MC.CarUpdateTask();
                carupdatetask.threadName = "setAllCarUpdateModeToTime";
                // get() blocks this click handler until the task finishes. Any exception is caught
                // and ignored, and saving goes on.
                try { carupdatetask.execute(new String[0]).get(); } catch (Exception e) { }

            }
            // The car last put in GPS mode, saved in date mode, stops its GPS updates.
            else if(MC.readWriteInt("read", G.gpsModeCarKey, 0) == carId)
                G.stopGpsUpdates();
            G.preferencesEditor.putLong("car_update_mode", G.carUpdateMode);
            // Values are stored as strings. car_km gets the kilometer value worked out above,
            // while min and max go in exactly as typed.
            DatabaseOps.updateColumn("car", "car_km", "car_id", carId + "", G.carKm + "");
            DatabaseOps.updateColumn("car", "car_min_random", "car_id", carId + "", minInput.getText().toString());
            DatabaseOps.updateColumn("car", "car_max_random", "car_id", carId + "", maxInput.getText().toString());
            // Both car_last_km_update and the lastUpdateKm preference get the current epoch time
            // in milliseconds, from two separate calls.
            DatabaseOps.updateColumn("car", "car_last_km_update", "car_id", carId + "", System.currentTimeMillis() + "");
            DatabaseOps.updateColumn("car", "car_update_mode", "car_id", carId + "", G.carUpdateMode + "");
            MC.readWriteInt("save", "car_km", G.carKm);
            MC.readWriteLong("save", "lastUpdateKm", System.currentTimeMillis());
            dialog.dismiss();
            MC.calculateValuesInBackground((long) G.carKm, carId);
        }
    }
}
