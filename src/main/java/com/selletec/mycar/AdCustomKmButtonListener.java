/*
 * Switches ActivityAdCustom into km mode.
 */
package com.selletec.mycar;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * The km items button of ActivityAdCustom: shows the seven custom km items and hides the others.
 */
final class AdCustomKmButtonListener implements OnClickListener {

    final ActivityAdCustom activity;

    AdCustomKmButtonListener(ActivityAdCustom activityAdCustom) {
        activity = activityAdCustom;
    }

    @Override
    public void onClick(View v) {
        // Both flags are set, not just one, so updateLayoutVisibility sees exactly one mode on.
        activity.kmMode = true;
        activity.datMode = false;
        activity.updateLayoutVisibility();
    }
}
