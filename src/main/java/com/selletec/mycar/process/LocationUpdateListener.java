/*
 * Handles each location fix of the GPS service and reads and writes the service's start-location
 * and km fields directly. A fix either records a start point or measures the distance from it. A
 * distance of at least one km is written to the database, the preferences and G. The start point
 * then moves to this fix and the km-based values are recalculated.
 */
package com.selletec.mycar.process;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.database.DatabaseOps;
import com.selletec.mycar.global.G;

/**
 * GPS fixes for CarUpdateServiceByGPS. The first fix becomes the start location (prefs
 * MisSetStartLocation, MoldStringStartLatitude, MoldStringStartLonitude). Once the car has moved
 * a whole km or more from it, those km are added to the car's car_km, and the fix becomes the new
 * start location. Each fix also sets the GPS state that the km screens show.
 */
class LocationUpdateListener implements LocationListener {

    final CarUpdateServiceByGPS service;

    LocationUpdateListener(CarUpdateServiceByGPS service) {
        this.service = service;
    }

    @Override
    public void onLocationChanged(Location location) {
        G.gpsTracking = true;
        G.hasGpsFix = true;
        // Speed arrives in m/s; multiplying by 3.6 gives km/h, rounded, so 12.5 m/s gives 45.
        G.smoothedSpeed = Math.round(location.getSpeed() * 3.6f);
        Bundle extras = location.getExtras();
        // The satellite count is read only when the fix carries extras; with no "satellites"
        // entry, getInt gives 0.
        if (extras != null) {
            G.satelliteCount = extras.getInt("satellites");
        }

        // If any part of the start point is missing, this fix becomes the start and no km are
        // counted.
        if (!service.isSetStartLocation || service.oldStartLatitude.isEmpty() || service.oldStartLongitude.isEmpty()) {
            saveStartLocation(location);
            return;
        }
        float[] meters = new float[1];
        Location.distanceBetween(Double.parseDouble(service.oldStartLatitude), Double.parseDouble(service.oldStartLongitude),
                location.getLatitude(), location.getLongitude(), meters);
        // Only whole km count, truncated: 1999 m gives 1 and 999 m gives 0. A 0 returns without
        // moving the start, so short hops keep being measured from the same point.
        int km = (int) (meters[0] / 1000);
        if (km < 1) {
            return;
        }
        service.carKm = service.carKm + km;
        // The total is also kept in a static field and, below, in the gpsModeCarKmKey preference,
        // besides the car row.
        CarUpdateServiceByGPS.lastRecordedKm = service.carKm;
        DatabaseOps.updateColumn("car", "car_km", "car_id", service.carId + "", service.carKm + "");
        DatabaseOps.updateColumn("car", "car_last_km_update", "car_id", service.carId + "", System.currentTimeMillis() + "");
        MC.readWriteInt("save", G.gpsModeCarKmKey, service.carKm);
        // The shared G.carKm and its car_km preference change only when the tracked car is the one
        // shown on screen.
        if (service.carId == G.onUiCarId) {
            G.carKm = service.carKm;
            MC.readWriteInt("save", "car_km", G.carKm);
        }
        MC.readWriteLong("save", "lastUpdateKm", System.currentTimeMillis());
        // The start moves only after the km are saved; metres past the last whole km are not
        // carried into the next measurement.
        saveStartLocation(location);
        // Recalculation runs last, with the new total passed as a long.
        MC.calculateValuesInBackground((long) service.carKm, service.carId);
    }

    private void saveStartLocation(Location location) {
        service.isSetStartLocation = true;
        service.oldStartLatitude = String.valueOf(location.getLatitude());
        service.oldStartLongitude = String.valueOf(location.getLongitude());
        G.preferences.edit()
                .putBoolean("MisSetStartLocation", true)
                .putString("MoldStringStartLatitude", service.oldStartLatitude)
                .putString("MoldStringStartLonitude", service.oldStartLongitude)
                .apply();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Turning the provider off clears the flags but keeps the start point, so the next fix
        // measures from it.
        G.gpsTracking = false;
        G.hasGpsFix = false;
    }
}
