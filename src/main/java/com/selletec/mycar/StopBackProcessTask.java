/*
 * Holds the BackProcess to stop. run() calls stopSelf with no id, which ends the service however
 * many start requests it received.
 */
package com.selletec.mycar;

/**
 * In date mode BackProcess has nothing left to do once the checks ran: 3 s later this stops it, and
 * its onDestroy saves the values and removes any location updates.
 */
final class StopBackProcessTask implements Runnable {

    final BackProcess service;

    StopBackProcessTask(BackProcess backProcess) {
        service = backProcess;
    }

    @Override
    public void run() {
        service.stopSelf();
    }
}
