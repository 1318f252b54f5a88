/*
 * Handles taps on custom km item 1's box in ActivityAdCustom. It reads the item's name and
 * interval boxes, then writes the result to the shared statics and G.preferences in one commit.
 */
package com.selletec.mycar;

import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.global.G;

/**
 * The box of custom km item 1: ticked with a name and an interval (km), it saves them ("MnameCuKm01",
 * "MdefaultCuKm01"), turns the item on ("MisCuKmActivated01") and counts its km from the odometer now; the statics that
 * BackProcess and Dialoges read follow. Unticked, the item is off. Ticked with an empty field, it stays off.
 */
final class AdCustomKmCheckListener1 implements OnClickListener {

    final ActivityAdCustom activity;

    AdCustomKmCheckListener1(ActivityAdCustom activityAdCustom) {
        activity = activityAdCustom;
    }

    @Override
    public void onClick(View v) {
        String name = activity.kmNameEdit1.getText().toString().trim();
        String value = activity.kmValueEdit1.getText().toString().trim();
        // The tap has already toggled the box. Unticking it here makes the isChecked tests below
        // see it off, so the item is saved as off.
        if (name.isEmpty() || value.isEmpty()) {
            activity.kmCheck1.setChecked(false);
        }
        SharedPreferences.Editor editor = G.preferences.edit();
        if (activity.kmCheck1.isChecked()) {
            ActivityAdCustom.customKmName1 = name;
            ActivityAdCustom.customKmDefault1 = Long.parseLong(value);
            // The start is the odometer reading BackProcess holds now, so ticking at 52000 km
            // stores 52000. Re-ticking resets it.
            BackProcess.kmCheckCuKm01 = BackProcess.finalKilometers;
            editor.putString("MnameCuKm01", name);
            editor.putLong("MdefaultCuKm01", ActivityAdCustom.customKmDefault1);
            editor.putLong("MkiCheckCuKm01", BackProcess.kmCheckCuKm01);
        }
        // Runs ticked or not, so unticking keeps the saved name and interval and only turns the
        // item off.
        BackProcess.cuKmActivated01 = activity.kmCheck1.isChecked();
        editor.putBoolean("MisCuKmActivated01", BackProcess.cuKmActivated01);
        editor.commit();
    }
}
