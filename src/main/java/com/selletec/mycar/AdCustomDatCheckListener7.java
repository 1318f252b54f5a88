/*
 * Handles taps on custom date item 7's box in ActivityAdCustom. It reads the item's name and
 * interval boxes, then writes the result to the shared statics and G.preferences in one commit.
 */
package com.selletec.mycar;

import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.global.G;

/**
 * The box of custom date item 7: ticked with a name and an interval (days), it saves them ("MnameCuDat07",
 * "MdefaultCuDat07"), turns the item on ("MisCuDatActivated07") and counts its days from today; the statics that
 * BackProcess and Dialoges read follow. Unticked, the item is off. Ticked with an empty field, it stays off.
 */
final class AdCustomDatCheckListener7 implements OnClickListener {

    final ActivityAdCustom activity;

    AdCustomDatCheckListener7(ActivityAdCustom activityAdCustom) {
        activity = activityAdCustom;
    }

    @Override
    public void onClick(View v) {
        String name = activity.datNameEdit7.getText().toString().trim();
        String value = activity.datValueEdit7.getText().toString().trim();
        // The tap has already toggled the box. Unticking it here makes the isChecked tests below
        // see it off, so the item is saved as off.
        if (name.isEmpty() || value.isEmpty()) {
            activity.datCheck7.setChecked(false);
        }
        SharedPreferences.Editor editor = G.preferences.edit();
        if (activity.datCheck7.isChecked()) {
            ActivityAdCustom.customDatName7 = name;
            ActivityAdCustom.customDatDefault7 = Long.parseLong(value);
            // Re-ticking resets the start to the moment of the tap, in ms.
            BackProcess.cuDatCheckTime07 = System.currentTimeMillis();
            editor.putString("MnameCuDat07", name);
            editor.putLong("MdefaultCuDat07", ActivityAdCustom.customDatDefault7);
            editor.putLong("MkiCheckCuDat07", BackProcess.cuDatCheckTime07);
        }
        // Runs ticked or not, so unticking keeps the saved name and interval and only turns the
        // item off.
        BackProcess.cuDatActivated07 = activity.datCheck7.isChecked();
        editor.putBoolean("MisCuDatActivated07", BackProcess.cuDatActivated07);
        editor.commit();
    }
}
