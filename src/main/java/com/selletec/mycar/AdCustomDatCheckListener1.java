/*
 * Handles taps on custom date item 1's box in ActivityAdCustom. It reads the item's name and
 * interval boxes, then writes the result to the shared statics and G.preferences in one commit.
 */
package com.selletec.mycar;

import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.global.G;

/**
 * The box of custom date item 1: ticked with a name and an interval (days), it saves them ("MnameCuDat01",
 * "MdefaultCuDat01"), turns the item on ("MisCuDatActivated01") and counts its days from today; the statics that
 * BackProcess and Dialoges read follow. Unticked, the item is off. Ticked with an empty field, it stays off.
 */
final class AdCustomDatCheckListener1 implements OnClickListener {

    final ActivityAdCustom activity;

    AdCustomDatCheckListener1(ActivityAdCustom activityAdCustom) {
        activity = activityAdCustom;
    }

    @Override
    public void onClick(View v) {
        String name = activity.datNameEdit1.getText().toString().trim();
        String value = activity.datValueEdit1.getText().toString().trim();
        // The tap has already toggled the box. Unticking it here makes the isChecked tests below
        // see it off, so the item is saved as off.
        if (name.isEmpty() || value.isEmpty()) {
            activity.datCheck1.setChecked(false);
        }
        SharedPreferences.Editor editor = G.preferences.edit();
        if (activity.datCheck1.isChecked()) {
            ActivityAdCustom.customDatName1 = name;
            ActivityAdCustom.customDatDefault1 = Long.parseLong(value);
            // Re-ticking resets the start to the moment of the tap, in ms.
            BackProcess.cuDatCheckTime01 = System.currentTimeMillis();
            editor.putString("MnameCuDat01", name);
            editor.putLong("MdefaultCuDat01", ActivityAdCustom.customDatDefault1);
            editor.putLong("MkiCheckCuDat01", BackProcess.cuDatCheckTime01);
        }
        // Runs ticked or not, so unticking keeps the saved name and interval and only turns the
        // item off.
        BackProcess.cuDatActivated01 = activity.datCheck1.isChecked();
        editor.putBoolean("MisCuDatActivated01", BackProcess.cuDatActivated01);
        editor.commit();
    }
}
