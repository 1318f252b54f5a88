/*
 * Handles taps on custom km item 2's box in ActivityAdCustom. It reads the item's name and
 * interval boxes, then writes the result to the shared statics and G.preferences in one commit.
 */
package com.selletec.mycar;

import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.global.G;

/**
 * The box of custom km item 2: ticked with a name and an interval (km), it saves them ("MnameCuKm02",
 * "MdefaultCuKm02"), turns the item on ("MisCuKmActivated02") and counts its km from the odometer now; the statics that
 * BackProcess and Dialoges read follow. Unticked, the item is off. Ticked with an empty field, it stays off.
 */
final class AdCustomKmCheckListener2 implements OnClickListener {

    final ActivityAdCustom activity;

    AdCustomKmCheckListener2(ActivityAdCustom activityAdCustom) {
        activity = activityAdCustom;
    }

    @Override
    public void onClick(View v) {
        String name = activity.kmNameEdit2.getText().toString().trim();
        String value = activity.kmValueEdit2.getText().toString().trim();
        // The tap has already toggled the box. Unticking it here makes the isChecked tests below
        // see it off, so the item is saved as off.
        if (name.isEmpty() || value.isEmpty()) {
            activity.kmCheck2.setChecked(false);
        }
        SharedPreferences.Editor editor = G.preferences.edit();
        if (activity.kmCheck2.isChecked()) {
            ActivityAdCustom.customKmName2 = name;
            ActivityAdCustom.customKmDefault2 = Long.parseLong(value);
            // The start is the odometer reading BackProcess holds now, so ticking at 52000 km
            // stores 52000. Re-ticking resets it.
            BackProcess.kmCheckCuKm02 = BackProcess.finalKilometers;
            editor.putString("MnameCuKm02", name);
            editor.putLong("MdefaultCuKm02", ActivityAdCustom.customKmDefault2);
            editor.putLong("MkiCheckCuKm02", BackProcess.kmCheckCuKm02);
        }
        // Runs ticked or not, so unticking keeps the saved name and interval and only turns the
        // item off.
        BackProcess.cuKmActivated02 = activity.kmCheck2.isChecked();
        editor.putBoolean("MisCuKmActivated02", BackProcess.cuKmActivated02);
        editor.commit();
    }
}
