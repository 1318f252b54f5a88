/*
 * Starts CarUpdateServiceByGPS when its broadcast arrives, but only while the GPS provider is
 * enabled. On Android O and above it uses startForegroundService, whose started service must call
 * startForeground soon after, as that service's onCreate does.
 */
package com.selletec.mycar.process;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;

import com.selletec.mycar.global.G;

public class ActivityGpsModeUpdate extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (G.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, CarUpdateServiceByGPS.class));
            } else {
                context.startService(new Intent(G.appContext, CarUpdateServiceByGPS.class));
            }
        }
    }
}
