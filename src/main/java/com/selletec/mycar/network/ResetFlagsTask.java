/*
 * Lifts both send blocks; Net.send schedules this 10 s after each call.
 */
package com.selletec.mycar.network;

final class ResetFlagsTask implements Runnable {

    @Override
    public void run() {
        Net.requestsEnabled = true;
        Net.loginInProgress = false;

    }
}
