/*
 * Stamps the current wall-clock time as the last check pass. It sets the static first, then
 * commits that same value to the preferences.
 */
package com.selletec.mycar;

import com.selletec.mycar.global.G;

/**
 * Posted by BackProcess.runAllChecks, so it runs once the pass has finished: it keeps the time of
 * that pass (BackProcess.calculateValueTime, "MtimeCalculatValus").
 */
final class SaveCheckTimeTask implements Runnable {

    @Override
    public void run() {
        BackProcess.calculateValueTime = System.currentTimeMillis();
        G.preferences.edit().putLong("MtimeCalculatValus", BackProcess.calculateValueTime).commit();
    }
}
