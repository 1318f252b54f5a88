/*
 * Background loop that every 300 ms copies the smoothed speed into the meter's needle value and
 * requests a redraw.
 */
package com.selletec.mycar.analogkm;

class SpeedRefreshTask implements Runnable {
    final SpeedMeter meter;

    SpeedRefreshTask(SpeedMeter speedMeter) {
        this.meter = speedMeter;
    }

    @Override
    public void run() {
        while (true) {
            try {
                Thread.sleep(300);
                meter.currentSpeed = ActivitySingelDigitalKm.smoothedSpeed;
                // postInvalidate is used because this loop runs off the UI thread; the redraw
                // itself happens later on the UI thread.
                this.meter.postInvalidate();
            } catch (InterruptedException e) {
                // An interrupt ends the thread.
                return;
            }

        }
    }
}
