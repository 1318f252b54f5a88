/*
 * Only moves the radio buttons and shows the period panel. Nothing is written to BackProcess or
 * the preferences, so the stored mode stays as it was until the daily or weekly choice is made.
 */
package com.selletec.mycar;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Date period in the km-update dialog: shows the period panel with no period chosen yet; choosing
 * daily or weekly there saves the mode.
 */
final class KmModeDateListener implements OnClickListener {

    final RadioButton date;
    final RadioButton gps;
    final RadioButton day;
    final RadioButton week;
    final LinearLayout datePanel;

    KmModeDateListener(RadioButton rdoDate, RadioButton rdoGps, RadioButton rdoDay, RadioButton rdoWeak, LinearLayout layout) {
        date = rdoDate;
        gps = rdoGps;
        day = rdoDay;
        week = rdoWeak;
        datePanel = layout;
    }

    @Override
    public void onClick(View v) {
        // All four buttons are set explicitly. Clearing daily and weekly makes the user pick a
        // period again before anything is saved.
        date.setChecked(true);
        gps.setChecked(false);
        day.setChecked(false);
        week.setChecked(false);
        // Only shown here; nothing in this listener hides it again.
        datePanel.setVisibility(View.VISIBLE);
    }
}
