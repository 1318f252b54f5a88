/*
 * Runnable that stops the service targeted by G.carAlarmServiceIntent and ignores any exception
 * the stop throws.
 */
package com.selletec.mycar.process;

import com.selletec.mycar.global.G;

final class StopServiceRunnable implements Runnable {
    @Override
    public void run() {
        try {
            G.appContext.stopService(G.carAlarmServiceIntent);
        }catch (Exception e){}
    }
}
