/*
 * Unchecks both period radio buttons when the first km value is tapped. It writes nothing to
 * BackProcess or to storage, so a newly typed value counts only after a period button is tapped.
 */
package com.selletec.mycar;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;

/**
 * A tap on the first km value of the km-update dialog: the period is cleared, so the new
 * values are saved when daily or weekly is chosen again.
 */
final class KmModeValue1Listener implements OnClickListener {

    final RadioButton day;
    final RadioButton week;

    KmModeValue1Listener(RadioButton rdoDay, RadioButton rdoWeak) {
        day = rdoDay;
        week = rdoWeak;
    }

    @Override
    public void onClick(View v) {
        day.setChecked(false);
        week.setChecked(false);
    }
}
