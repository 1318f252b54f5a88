/*
 * Handles taps on custom km item 4's box in ActivityAdCustom. It reads the item's name and
 * interval boxes, then writes the result to the shared statics and G.preferences in one commit.
 */
package com.selletec.mycar;

import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.global.G;

/**
 * The box of custom km item 4: ticked with a name and an interval (km), it saves them ("MnameCuKm04",
 * "MdefaultCuKm04"), turns the item on ("MisCuKmActivated04") and counts its km from the odometer now; the statics that
 * BackProcess and Dialoges read follow. Unticked, the item is off. Ticked with an empty field, it stays off.
 */
final class AdCustomKmCheckListener4 implements OnClickListener {

    final ActivityAdCustom activity;

    AdCustomKmCheckListener4(ActivityAdCustom activityAdCustom) {
        activity = activityAdCustom;
    }

    @Override
    public void onClick(View v) {
        String name = activity.kmNameEdit4.getText().toString().trim();
        String value = activity.kmValueEdit4.getText().toString().trim();
        // The tap has already toggled the box. Unticking it here makes the isChecked tests below
        // see it off, so the item is saved as off.
        if (name.isEmpty() || value.isEmpty()) {
            activity.kmCheck4.setChecked(false);
        }
        SharedPreferences.Editor editor = G.preferences.edit();
        if (activity.kmCheck4.isChecked()) {
            ActivityAdCustom.customKmName4 = name;
            ActivityAdCustom.customKmDefault4 = Long.parseLong(value);
            // The start is the odometer reading BackProcess holds now, so ticking at 52000 km
            // stores 52000. Re-ticking resets it.
            BackProcess.kmCheckCuKm04 = BackProcess.finalKilometers;
            editor.putString("MnameCuKm04", name);
            editor.putLong("MdefaultCuKm04", ActivityAdCustom.customKmDefault4);
            editor.putLong("MkiCheckCuKm04", BackProcess.kmCheckCuKm04);
        }
        // Runs ticked or not, so unticking keeps the saved name and interval and only turns the
        // item off.
        BackProcess.cuKmActivated04 = activity.kmCheck4.isChecked();
        editor.putBoolean("MisCuKmActivated04", BackProcess.cuKmActivated04);
        editor.commit();
    }
}
