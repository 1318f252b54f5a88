/*
 * Handles taps on custom km item 6's box in ActivityAdCustom. It reads the item's name and
 * interval boxes, then writes the result to the shared statics and G.preferences in one commit.
 */
package com.selletec.mycar;

import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.global.G;

/**
 * The box of custom km item 6: ticked with a name and an interval (km), it saves them ("MnameCuKm06",
 * "MdefaultCuKm06"), turns the item on ("MisCuKmActivated06") and counts its km from the odometer now; the statics that
 * BackProcess and Dialoges read follow. Unticked, the item is off. Ticked with an empty field, it stays off.
 */
final class AdCustomKmCheckListener6 implements OnClickListener {

    final ActivityAdCustom activity;

    AdCustomKmCheckListener6(ActivityAdCustom activityAdCustom) {
        activity = activityAdCustom;
    }

    @Override
    public void onClick(View v) {
        String name = activity.kmNameEdit6.getText().toString().trim();
        String value = activity.kmValueEdit6.getText().toString().trim();
        // The tap has already toggled the box. Unticking it here makes the isChecked tests below
        // see it off, so the item is saved as off.
        if (name.isEmpty() || value.isEmpty()) {
            activity.kmCheck6.setChecked(false);
        }
        SharedPreferences.Editor editor = G.preferences.edit();
        if (activity.kmCheck6.isChecked()) {
            ActivityAdCustom.customKmName6 = name;
            ActivityAdCustom.customKmDefault6 = Long.parseLong(value);
            // The start is the odometer reading BackProcess holds now, so ticking at 52000 km
            // stores 52000. Re-ticking resets it.
            BackProcess.kmCheckCuKm06 = BackProcess.finalKilometers;
            editor.putString("MnameCuKm06", name);
            editor.putLong("MdefaultCuKm06", ActivityAdCustom.customKmDefault6);
            editor.putLong("MkiCheckCuKm06", BackProcess.kmCheckCuKm06);
        }
        // Runs ticked or not, so unticking keeps the saved name and interval and only turns the
        // item off.
        BackProcess.cuKmActivated06 = activity.kmCheck6.isChecked();
        editor.putBoolean("MisCuKmActivated06", BackProcess.cuKmActivated06);
        editor.commit();
    }
}
