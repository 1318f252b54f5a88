/*
 * Click handler that opens MainActivity and then finishes whichever activity G.currentActivity
 * holds, so the home screen takes its place.
 */
package com.selletec.mycar.analogkm;

import android.content.Intent;
import android.view.View;

import com.selletec.mycar.global.G;
import com.selletec.mycar.home.MainActivity;

class HomeButtonListener implements View.OnClickListener {
    final ActivitySingelDigitalKm activity;

    HomeButtonListener(ActivitySingelDigitalKm activitySingelDigitalKm) {
        this.activity = activitySingelDigitalKm;
    }

    @Override
    public void onClick(View view) {
        // G.currentActivity must be non-null and must refer to the running activity when the click
        // arrives.
        final Intent toHome = new Intent(G.currentActivity, MainActivity.class);
        G.currentActivity.startActivity(toHome);
        G.currentActivity.finish();
    }
}
