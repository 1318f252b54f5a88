/*
 * Switches the km-update mode to GPS in one tap. It sets the static BackProcess flags for the code
 * running now and writes the same two keys through the editor it was given, so memory and storage
 * agree. The radio pair is set by hand, and the date-period panel is hidden because a period no
 * longer applies.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * GPS in the km-update dialog: the odometer is raised by GPS from now on ("MupdateKmByGps"), not
 * by a date period; the period panel hides and the dialog closes.
 */
final class KmModeGpsListener implements OnClickListener {

    final RadioButton gps;
    final RadioButton date;
    final LinearLayout datePanel;
    final SharedPreferences.Editor editor;
    final Dialog dialog;

    KmModeGpsListener(RadioButton rdoGps, RadioButton rdoDate, LinearLayout layout, SharedPreferences.Editor editor, Dialog dialog) {
        gps = rdoGps;
        date = rdoDate;
        datePanel = layout;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        gps.setChecked(true);
        date.setChecked(false);
        datePanel.setVisibility(View.GONE);
        // The GPS and date flags always get opposite values, so only one mode is ever on.
        BackProcess.updateKmByGps = true;
        BackProcess.updateKmByDate = false;
        editor.putBoolean("MupdateKmByGps", true);
        editor.putBoolean("MupdateKmByDate", false);
        editor.commit();
        dialog.dismiss();
    }
}
