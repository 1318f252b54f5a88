/*
 * Handles taps on custom date item 2's box in ActivityAdCustom. It reads the item's name and
 * interval boxes, then writes the result to the shared statics and G.preferences in one commit.
 */
package com.selletec.mycar;

import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.global.G;

/**
 * The box of custom date item 2: ticked with a name and an interval (days), it saves them ("MnameCuDat02",
 * "MdefaultCuDat02"), turns the item on ("MisCuDatActivated02") and counts its days from today; the statics that
 * BackProcess and Dialoges read follow. Unticked, the item is off. Ticked with an empty field, it stays off.
 */
final class AdCustomDatCheckListener2 implements OnClickListener {

    final ActivityAdCustom activity;

    AdCustomDatCheckListener2(ActivityAdCustom activityAdCustom) {
        activity = activityAdCustom;
    }

    @Override
    public void onClick(View v) {
        String name = activity.datNameEdit2.getText().toString().trim();
        String value = activity.datValueEdit2.getText().toString().trim();
        // The tap has already toggled the box. Unticking it here makes the isChecked tests below
        // see it off, so the item is saved as off.
        if (name.isEmpty() || value.isEmpty()) {
            activity.datCheck2.setChecked(false);
        }
        SharedPreferences.Editor editor = G.preferences.edit();
        if (activity.datCheck2.isChecked()) {
            ActivityAdCustom.customDatName2 = name;
            ActivityAdCustom.customDatDefault2 = Long.parseLong(value);
            // Re-ticking resets the start to the moment of the tap, in ms.
            BackProcess.cuDatCheckTime02 = System.currentTimeMillis();
            editor.putString("MnameCuDat02", name);
            editor.putLong("MdefaultCuDat02", ActivityAdCustom.customDatDefault2);
            editor.putLong("MkiCheckCuDat02", BackProcess.cuDatCheckTime02);
        }
        // Runs ticked or not, so unticking keeps the saved name and interval and only turns the
        // item off.
        BackProcess.cuDatActivated02 = activity.datCheck2.isChecked();
        editor.putBoolean("MisCuDatActivated02", BackProcess.cuDatActivated02);
        editor.commit();
    }
}
