/*
 * Handles taps on custom date item 6's box in ActivityAdCustom. It reads the item's name and
 * interval boxes, then writes the result to the shared statics and G.preferences in one commit.
 */
package com.selletec.mycar;

import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.global.G;

/**
 * The box of custom date item 6: ticked with a name and an interval (days), it saves them ("MnameCuDat06",
 * "MdefaultCuDat06"), turns the item on ("MisCuDatActivated06") and counts its days from today; the statics that
 * BackProcess and Dialoges read follow. Unticked, the item is off. Ticked with an empty field, it stays off.
 */
final class AdCustomDatCheckListener6 implements OnClickListener {

    final ActivityAdCustom activity;

    AdCustomDatCheckListener6(ActivityAdCustom activityAdCustom) {
        activity = activityAdCustom;
    }

    @Override
    public void onClick(View v) {
        String name = activity.datNameEdit6.getText().toString().trim();
        String value = activity.datValueEdit6.getText().toString().trim();
        // The tap has already toggled the box. Unticking it here makes the isChecked tests below
        // see it off, so the item is saved as off.
        if (name.isEmpty() || value.isEmpty()) {
            activity.datCheck6.setChecked(false);
        }
        SharedPreferences.Editor editor = G.preferences.edit();
        if (activity.datCheck6.isChecked()) {
            ActivityAdCustom.customDatName6 = name;
            ActivityAdCustom.customDatDefault6 = Long.parseLong(value);
            // Re-ticking resets the start to the moment of the tap, in ms.
            BackProcess.cuDatCheckTime06 = System.currentTimeMillis();
            editor.putString("MnameCuDat06", name);
            editor.putLong("MdefaultCuDat06", ActivityAdCustom.customDatDefault6);
            editor.putLong("MkiCheckCuDat06", BackProcess.cuDatCheckTime06);
        }
        // Runs ticked or not, so unticking keeps the saved name and interval and only turns the
        // item off.
        BackProcess.cuDatActivated06 = activity.datCheck6.isChecked();
        editor.putBoolean("MisCuDatActivated06", BackProcess.cuDatActivated06);
        editor.commit();
    }
}
