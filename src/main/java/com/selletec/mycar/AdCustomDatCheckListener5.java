/*
 * Handles taps on custom date item 5's box in ActivityAdCustom. It reads the item's name and
 * interval boxes, then writes the result to the shared statics and G.preferences in one commit.
 */
package com.selletec.mycar;

import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.global.G;

/**
 * The box of custom date item 5: ticked with a name and an interval (days), it saves them ("MnameCuDat05",
 * "MdefaultCuDat05"), turns the item on ("MisCuDatActivated05") and counts its days from today; the statics that
 * BackProcess and Dialoges read follow. Unticked, the item is off. Ticked with an empty field, it stays off.
 */
final class AdCustomDatCheckListener5 implements OnClickListener {

    final ActivityAdCustom activity;

    AdCustomDatCheckListener5(ActivityAdCustom activityAdCustom) {
        activity = activityAdCustom;
    }

    @Override
    public void onClick(View v) {
        String name = activity.datNameEdit5.getText().toString().trim();
        String value = activity.datValueEdit5.getText().toString().trim();
        // The tap has already toggled the box. Unticking it here makes the isChecked tests below
        // see it off, so the item is saved as off.
        if (name.isEmpty() || value.isEmpty()) {
            activity.datCheck5.setChecked(false);
        }
        SharedPreferences.Editor editor = G.preferences.edit();
        if (activity.datCheck5.isChecked()) {
            ActivityAdCustom.customDatName5 = name;
            ActivityAdCustom.customDatDefault5 = Long.parseLong(value);
            // Re-ticking resets the start to the moment of the tap, in ms.
            BackProcess.cuDatCheckTime05 = System.currentTimeMillis();
            editor.putString("MnameCuDat05", name);
            editor.putLong("MdefaultCuDat05", ActivityAdCustom.customDatDefault5);
            editor.putLong("MkiCheckCuDat05", BackProcess.cuDatCheckTime05);
        }
        // Runs ticked or not, so unticking keeps the saved name and interval and only turns the
        // item off.
        BackProcess.cuDatActivated05 = activity.datCheck5.isChecked();
        editor.putBoolean("MisCuDatActivated05", BackProcess.cuDatActivated05);
        editor.commit();
    }
}
