/*
 * Handles taps on custom km item 7's box in ActivityAdCustom. It reads the item's name and
 * interval boxes, then writes the result to the shared statics and G.preferences in one commit.
 */
package com.selletec.mycar;

import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.global.G;

/**
 * The box of custom km item 7: ticked with a name and an interval (km), it saves them ("MnameCuKm07",
 * "MdefaultCuKm07"), turns the item on ("MisCuKmActivated07") and counts its km from the odometer now; the statics that
 * BackProcess and Dialoges read follow. Unticked, the item is off. Ticked with an empty field, it stays off.
 */
final class AdCustomKmCheckListener7 implements OnClickListener {

    final ActivityAdCustom activity;

    AdCustomKmCheckListener7(ActivityAdCustom activityAdCustom) {
        activity = activityAdCustom;
    }

    @Override
    public void onClick(View v) {
        String name = activity.kmNameEdit7.getText().toString().trim();
        String value = activity.kmValueEdit7.getText().toString().trim();
        // The tap has already toggled the box. Unticking it here makes the isChecked tests below
        // see it off, so the item is saved as off.
        if (name.isEmpty() || value.isEmpty()) {
            activity.kmCheck7.setChecked(false);
        }
        SharedPreferences.Editor editor = G.preferences.edit();
        if (activity.kmCheck7.isChecked()) {
            ActivityAdCustom.customKmName7 = name;
            ActivityAdCustom.customKmDefault7 = Long.parseLong(value);
            // The start is the odometer reading BackProcess holds now, so ticking at 52000 km
            // stores 52000. Re-ticking resets it.
            BackProcess.kmCheckCuKm07 = BackProcess.finalKilometers;
            editor.putString("MnameCuKm07", name);
            editor.putLong("MdefaultCuKm07", ActivityAdCustom.customKmDefault7);
            editor.putLong("MkiCheckCuKm07", BackProcess.kmCheckCuKm07);
        }
        // Runs ticked or not, so unticking keeps the saved name and interval and only turns the
        // item off.
        BackProcess.cuKmActivated07 = activity.kmCheck7.isChecked();
        editor.putBoolean("MisCuKmActivated07", BackProcess.cuKmActivated07);
        editor.commit();
    }
}
