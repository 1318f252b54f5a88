/*
 * Click handler that toggles the window's keep-screen-on flag and records the new state in the
 * activity's keepScreenOn field.
 */
package com.selletec.mycar.analogkm;

import android.view.View;
import android.view.WindowManager;

class KeepScreenOnListener implements View.OnClickListener {
    final ActivitySingelDigitalKm activity;

    KeepScreenOnListener(ActivitySingelDigitalKm activitySingelDigitalKm) {
        this.activity = activitySingelDigitalKm;
    }

    @Override
    public void onClick(View view) {
        // The branch is chosen from the field, not by reading the window, so the field must stay
        // in step with the flag.
        if (activity.keepScreenOn) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            activity.keepScreenOn = false;
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            activity.keepScreenOn = true;
        }
    }
}
