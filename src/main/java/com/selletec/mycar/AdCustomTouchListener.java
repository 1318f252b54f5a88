/*
 * A touch listener that handles nothing itself.
 */
package com.selletec.mycar;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Shared by ActivityAdCustom's name and interval boxes. It leaves every touch to the box itself
 * (focus, cursor, keyboard).
 */
final class AdCustomTouchListener implements OnTouchListener {

    final ActivityAdCustom activity;

    AdCustomTouchListener(ActivityAdCustom activityAdCustom) {
        activity = activityAdCustom;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false marks the touch as not consumed, so the box's own handling still runs
        // after this listener.
        return false;
    }
}
