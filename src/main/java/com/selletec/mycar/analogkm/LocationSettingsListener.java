/*
 * Click handler that opens the system location settings over the activity without finishing it, so
 * Back returns here.
 */
package com.selletec.mycar.analogkm;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class LocationSettingsListener implements View.OnClickListener {
    final ActivitySingelDigitalKm activity;

    LocationSettingsListener(ActivitySingelDigitalKm activitySingelDigitalKm) {
        this.activity = activitySingelDigitalKm;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
