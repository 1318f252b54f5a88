/*
 * Turns a stream of GPS fixes into whole-kilometre steps on the odometer. The start point lives as
 * two strings on the BackProcess instance given to the constructor, and in the preferences. It
 * moves only on the first usable fix or after km are added, so fixes under 1 km away change
 * nothing and short moves are measured against the same start.
 */
package com.selletec.mycar;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.selletec.mycar.global.G;

/**
 * GPS fixes for BackProcess. The first fix becomes the start location ("MisSetStartLocation",
 * "MoldStringStartLatitude", "MoldStringStartLonitude"). Once the car is a whole km or more from
 * it, those km are added to BackProcess.finalKilometers ("MfinalKilometr"), the fix becomes the new
 * start location and the checks run again.
 */
final class GpsLocationListener implements LocationListener {

    final BackProcess service;

    GpsLocationListener(BackProcess backProcess) {
        service = backProcess;
    }

    @Override
    public void onLocationChanged(Location location) {
        // A missing flag or an empty coordinate string leaves no start to measure from. This fix
        // then becomes the start, and no km are added.
        if (!service.startLocationSet || service.oldStartLatitude.isEmpty() || service.oldStartLongitude.isEmpty()) {
            saveStartLocation(location);
            return;
        }
        float[] meters = new float[1];
        Location.distanceBetween(Double.parseDouble(service.oldStartLatitude), Double.parseDouble(service.oldStartLongitude),
                location.getLatitude(), location.getLongitude(), meters);
        // The cast keeps only whole km: 2700 m gives 2. Because the start then moves to this fix,
        // the remaining 700 m are not carried over.
        long km = (long) (meters[0] / 1000);
        // Distance is a straight line from the start, so a fix 1.1 km away counts as 1 km whatever
        // route led there; below 1000 m the start stays where it was.
        if (km < 1) {
            return;
        }
        BackProcess.finalKilometers = BackProcess.finalKilometers + km;
        BackProcess.lastUpdateKm = System.currentTimeMillis();
        G.preferences.edit().putLong("MfinalKilometr", BackProcess.finalKilometers)
                .putLong("MlastUpdatKm", BackProcess.lastUpdateKm).commit();
        saveStartLocation(location);
        // Runs after the save and the start reset, so the checks see the new total.
        BackProcess.runAllChecks();
    }

    private void saveStartLocation(Location location) {
        // The service fields are set before saving, so the next fix measures from this one even
        // while the preferences are being written.
        service.startLocationSet = true;
        service.oldStartLatitude = String.valueOf(location.getLatitude());
        service.oldStartLongitude = String.valueOf(location.getLongitude());
        G.preferences.edit().putBoolean("MisSetStartLocation", true)
                .putString("MoldStringStartLatitude", service.oldStartLatitude)
                .putString("MoldStringStartLonitude", service.oldStartLongitude).commit();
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
