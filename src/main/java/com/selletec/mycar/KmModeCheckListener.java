/*
 * On every change of the box, copies its state into BackProcess and writes it at once through the
 * editor passed in. The checks are not rerun here.
 */
package com.selletec.mycar;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

/**
 * The monthly-reminder box of the km-update dialog: BackProcess.monthlyReminderActive and
 * "MisMontlyRemanderActive" follow it.
 */
final class KmModeCheckListener implements OnCheckedChangeListener {

    final CheckBox check;
    final SharedPreferences.Editor editor;

    KmModeCheckListener(CheckBox checkBox, SharedPreferences.Editor editor) {
        check = checkBox;
        this.editor = editor;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Reads the stored CheckBox rather than the isChecked argument.
        BackProcess.monthlyReminderActive = check.isChecked();
        editor.putBoolean("MisMontlyRemanderActive", BackProcess.monthlyReminderActive);
        // Commits on each change, so the close icon needs no save step and the last state of the
        // box is what stays.
        editor.commit();
    }
}
