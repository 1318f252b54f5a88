/*
 * Handles taps on custom km item 3's box in ActivityAdCustom. It reads the item's name and
 * interval boxes, then writes the result to the shared statics and G.preferences in one commit.
 */
package com.selletec.mycar;

import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.global.G;

/**
 * The box of custom km item 3: ticked with a name and an interval (km), it saves them ("MnameCuKm03",
 * "MdefaultCuKm03"), turns the item on ("MisCuKmActivated03") and counts its km from the odometer now; the statics that
 * BackProcess and Dialoges read follow. Unticked, the item is off. Ticked with an empty field, it stays off.
 */
final class AdCustomKmCheckListener3 implements OnClickListener {

    final ActivityAdCustom activity;

    AdCustomKmCheckListener3(ActivityAdCustom activityAdCustom) {
        activity = activityAdCustom;
    }

    @Override
    public void onClick(View v) {
        String name = activity.kmNameEdit3.getText().toString().trim();
        String value = activity.kmValueEdit3.getText().toString().trim();
        // The tap has already toggled the box. Unticking it here makes the isChecked tests below
        // see it off, so the item is saved as off.
        if (name.isEmpty() || value.isEmpty()) {
            activity.kmCheck3.setChecked(false);
        }
        SharedPreferences.Editor editor = G.preferences.edit();
        if (activity.kmCheck3.isChecked()) {
            ActivityAdCustom.customKmName3 = name;
            ActivityAdCustom.customKmDefault3 = Long.parseLong(value);
            // The start is the odometer reading BackProcess holds now, so ticking at 52000 km
            // stores 52000. Re-ticking resets it.
            BackProcess.kmCheckCuKm03 = BackProcess.finalKilometers;
            editor.putString("MnameCuKm03", name);
            editor.putLong("MdefaultCuKm03", ActivityAdCustom.customKmDefault3);
            editor.putLong("MkiCheckCuKm03", BackProcess.kmCheckCuKm03);
        }
        // Runs ticked or not, so unticking keeps the saved name and interval and only turns the
        // item off.
        BackProcess.cuKmActivated03 = activity.kmCheck3.isChecked();
        editor.putBoolean("MisCuKmActivated03", BackProcess.cuKmActivated03);
        editor.commit();
    }
}
