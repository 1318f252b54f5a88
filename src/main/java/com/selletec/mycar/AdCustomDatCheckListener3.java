/*
 * Handles taps on custom date item 3's box in ActivityAdCustom. It reads the item's name and
 * interval boxes, then writes the result to the shared statics and G.preferences in one commit.
 */
package com.selletec.mycar;

import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.global.G;

/**
 * The box of custom date item 3: ticked with a name and an interval (days), it saves them ("MnameCuDat03",
 * "MdefaultCuDat03"), turns the item on ("MisCuDatActivated03") and counts its days from today; the statics that
 * BackProcess and Dialoges read follow. Unticked, the item is off. Ticked with an empty field, it stays off.
 */
final class AdCustomDatCheckListener3 implements OnClickListener {

    final ActivityAdCustom activity;

    AdCustomDatCheckListener3(ActivityAdCustom activityAdCustom) {
        activity = activityAdCustom;
    }

    @Override
    public void onClick(View v) {
        String name = activity.datNameEdit3.getText().toString().trim();
        String value = activity.datValueEdit3.getText().toString().trim();
        // The tap has already toggled the box. Unticking it here makes the isChecked tests below
        // see it off, so the item is saved as off.
        if (name.isEmpty() || value.isEmpty()) {
            activity.datCheck3.setChecked(false);
        }
        SharedPreferences.Editor editor = G.preferences.edit();
        if (activity.datCheck3.isChecked()) {
            ActivityAdCustom.customDatName3 = name;
            ActivityAdCustom.customDatDefault3 = Long.parseLong(value);
            // Re-ticking resets the start to the moment of the tap, in ms.
            BackProcess.cuDatCheckTime03 = System.currentTimeMillis();
            editor.putString("MnameCuDat03", name);
            editor.putLong("MdefaultCuDat03", ActivityAdCustom.customDatDefault3);
            editor.putLong("MkiCheckCuDat03", BackProcess.cuDatCheckTime03);
        }
        // Runs ticked or not, so unticking keeps the saved name and interval and only turns the
        // item off.
        BackProcess.cuDatActivated03 = activity.datCheck3.isChecked();
        editor.putBoolean("MisCuDatActivated03", BackProcess.cuDatActivated03);
        editor.commit();
    }
}
