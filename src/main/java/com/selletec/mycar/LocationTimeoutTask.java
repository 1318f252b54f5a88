/*
 * A Runnable that, when run, unregisters the service's locationListener from the shared
 * G.locationManager; it keeps the service only to reach that listener.
 */
package com.selletec.mycar;

import com.selletec.mycar.global.G;

/**
 * Ends a GPS session of BackProcess: two minutes after startLocationTracking it stops the location
 * updates.
 */
final class LocationTimeoutTask implements Runnable {

    final BackProcess service;

    LocationTimeoutTask(BackProcess backProcess) {
        service = backProcess;
    }

    @Override
    public void run() {
        G.locationManager.removeUpdates(service.locationListener);
    }
}
