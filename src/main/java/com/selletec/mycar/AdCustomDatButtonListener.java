/*
 * Switches ActivityAdCustom into date mode.
 */
package com.selletec.mycar;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * The date items button of ActivityAdCustom: shows the seven custom date items and hides the others.
 */
final class AdCustomDatButtonListener implements OnClickListener {

    final ActivityAdCustom activity;

    AdCustomDatButtonListener(ActivityAdCustom activityAdCustom) {
        activity = activityAdCustom;
    }

    @Override
    public void onClick(View v) {
        // Both flags are set, not just one, so updateLayoutVisibility sees exactly one mode on.
        activity.datMode = true;
        activity.kmMode = false;
        activity.updateLayoutVisibility();
    }
}
