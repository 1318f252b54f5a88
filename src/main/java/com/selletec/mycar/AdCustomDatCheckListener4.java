/*
 * Handles taps on custom date item 4's box in ActivityAdCustom. It reads the item's name and
 * interval boxes, then writes the result to the shared statics and G.preferences in one commit.
 */
package com.selletec.mycar;

import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.global.G;

/**
 * The box of custom date item 4: ticked with a name and an interval (days), it saves them ("MnameCuDat04",
 * "MdefaultCuDat04"), turns the item on ("MisCuDatActivated04") and counts its days from today; the statics that
 * BackProcess and Dialoges read follow. Unticked, the item is off. Ticked with an empty field, it stays off.
 */
final class AdCustomDatCheckListener4 implements OnClickListener {

    final ActivityAdCustom activity;

    AdCustomDatCheckListener4(ActivityAdCustom activityAdCustom) {
        activity = activityAdCustom;
    }

    @Override
    public void onClick(View v) {
        String name = activity.datNameEdit4.getText().toString().trim();
        String value = activity.datValueEdit4.getText().toString().trim();
        // The tap has already toggled the box. Unticking it here makes the isChecked tests below
        // see it off, so the item is saved as off.
        if (name.isEmpty() || value.isEmpty()) {
            activity.datCheck4.setChecked(false);
        }
        SharedPreferences.Editor editor = G.preferences.edit();
        if (activity.datCheck4.isChecked()) {
            ActivityAdCustom.customDatName4 = name;
            ActivityAdCustom.customDatDefault4 = Long.parseLong(value);
            // Re-ticking resets the start to the moment of the tap, in ms.
            BackProcess.cuDatCheckTime04 = System.currentTimeMillis();
            editor.putString("MnameCuDat04", name);
            editor.putLong("MdefaultCuDat04", ActivityAdCustom.customDatDefault4);
            editor.putLong("MkiCheckCuDat04", BackProcess.cuDatCheckTime04);
        }
        // Runs ticked or not, so unticking keeps the saved name and interval and only turns the
        // item off.
        BackProcess.cuDatActivated04 = activity.datCheck4.isChecked();
        editor.putBoolean("MisCuDatActivated04", BackProcess.cuDatActivated04);
        editor.commit();
    }
}
