/*
 * Handles taps on custom km item 5's box in ActivityAdCustom. It reads the item's name and
 * interval boxes, then writes the result to the shared statics and G.preferences in one commit.
 */
package com.selletec.mycar;

import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.global.G;

/**
 * The box of custom km item 5: ticked with a name and an interval (km), it saves them ("MnameCuKm05",
 * "MdefaultCuKm05"), turns the item on ("MisCuKmActivated05") and counts its km from the odometer now; the statics that
 * BackProcess and Dialoges read follow. Unticked, the item is off. Ticked with an empty field, it stays off.
 */
final class AdCustomKmCheckListener5 implements OnClickListener {

    final ActivityAdCustom activity;

    AdCustomKmCheckListener5(ActivityAdCustom activityAdCustom) {
        activity = activityAdCustom;
    }

    @Override
    public void onClick(View v) {
        String name = activity.kmNameEdit5.getText().toString().trim();
        String value = activity.kmValueEdit5.getText().toString().trim();
        // The tap has already toggled the box. Unticking it here makes the isChecked tests below
        // see it off, so the item is saved as off.
        if (name.isEmpty() || value.isEmpty()) {
            activity.kmCheck5.setChecked(false);
        }
        SharedPreferences.Editor editor = G.preferences.edit();
        if (activity.kmCheck5.isChecked()) {
            ActivityAdCustom.customKmName5 = name;
            ActivityAdCustom.customKmDefault5 = Long.parseLong(value);
            // The start is the odometer reading BackProcess holds now, so ticking at 52000 km
            // stores 52000. Re-ticking resets it.
            BackProcess.kmCheckCuKm05 = BackProcess.finalKilometers;
            editor.putString("MnameCuKm05", name);
            editor.putLong("MdefaultCuKm05", ActivityAdCustom.customKmDefault5);
            editor.putLong("MkiCheckCuKm05", BackProcess.kmCheckCuKm05);
        }
        // Runs ticked or not, so unticking keeps the saved name and interval and only turns the
        // item off.
        BackProcess.cuKmActivated05 = activity.kmCheck5.isChecked();
        editor.putBoolean("MisCuKmActivated05", BackProcess.cuKmActivated05);
        editor.commit();
    }
}
