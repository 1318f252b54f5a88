/*
 * Clears the shared GPS flags before stopping the service, so screens that read G see tracking off
 * even before the service's onDestroy has run.
 */
package com.selletec.mycar.process;

import com.selletec.mycar.global.G;

/**
 * Ends a GPS session: posted 120 s after CarUpdateServiceByGPS starts its location updates, it
 * stops the service, whose onDestroy removes the updates. The next alarm starts a new session.
 */
class GpsSessionStopper implements Runnable {

    final CarUpdateServiceByGPS service;

    GpsSessionStopper(CarUpdateServiceByGPS service) {
        this.service = service;
    }

    @Override
    public void run() {
        G.gpsTracking = false;
        G.hasGpsFix = false;
        service.stopSelf();
    }
}
