/*
 * Location callback that turns each GPS fix into a scaled, smoothed speed stored on
 * ActivitySingelDigitalKm and updates the satellite count and fix flag shared in G. The status and
 * provider callbacks do nothing.
 */
package com.selletec.mycar.analogkm;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.selletec.mycar.global.G;

class GpsSpeedListener implements LocationListener {
    final ActivitySingelDigitalKm activity;


    GpsSpeedListener(ActivitySingelDigitalKm activitySingelDigitalKm) {
        this.activity = activitySingelDigitalKm;

    }

    /**
     * Example: speed 10 with a previous smoothed value of 20 gives round(10*3*0.8 + 20*0.2) = 28.
     * A speed under 1 sets the value to 0 at once, with no carry-over from before.
     */
    @Override
    public void onLocationChanged(Location location) {
        // getSpeed is in meters per second, and the long cast drops the fraction, so 0.9 becomes
        // 0.
        activity.gpsSpeed = (long) (location.getSpeed());
        // A fix with no extras gives 0, and Bundle.getInt also yields 0 when the satellites key is
        // absent.
        G.satelliteCount = location.getExtras() == null ? 0 : location.getExtras().getInt("satellites");
        // hasGpsFix is set only when more than three satellites are reported.
        if(G.satelliteCount>3)
            G.hasGpsFix=true;
        else
            G.hasGpsFix=false;
        // a little smoothness: 80% of the new scaled speed and 20% of the previous value
        if(activity.gpsSpeed>=1)
            activity.smoothedSpeed = Math.round(activity.gpsSpeed * (3) * 0.8 + ActivitySingelDigitalKm.smoothedSpeed * 0.2);
        else
            activity.smoothedSpeed = (activity.gpsSpeed * (3));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


}
