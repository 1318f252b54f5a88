/*
 * Runs as a foreground service that collects GPS fixes for the car chosen by CarAlarmService.
 * onStartCommand reloads that car's id and distance from the GPS keys. Only when the GPS provider
 * is on, setup is complete and the id is positive does it request location updates into a
 * LocationUpdateListener and start MC's background recalculation; otherwise it stops itself. A
 * GpsSessionStopper is posted 120 seconds after updates begin, and onDestroy removes the listener
 * when location permission is still held.
 */
package com.selletec.mycar.process;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;

public class CarUpdateServiceByGPS extends Service {

    int carId,carKm;
    /**
     * Read once when the class is first loaded, so G.preferences must be set by then, and later
     * changes to the preference are not seen here.
     */
    public static boolean updateKmByDate=G.preferences.getBoolean("MupdateKmByDate",false);
    public static int lastRecordedKm=0;
    boolean isSetStartLocation;
    String oldStartLatitude,oldStartLongitude;
    LocationListener locationListener;

    /**
     * The constructor runs before onCreate, so the GPS keys and start-location values are read at
     * construction; onStartCommand rereads the id and distance on each start.
     */
    public CarUpdateServiceByGPS(){
        carId = MC.readWriteInt("read", G.gpsModeCarKey,0);
        carKm = MC.readWriteInt("read", G.gpsModeCarKmKey,0);
        isSetStartLocation = G.preferences.getBoolean("MisSetStartLocation", false);
        oldStartLatitude = G.preferences.getString("MoldStringStartLatitude", "");
        oldStartLongitude = G.preferences.getString("MoldStringStartLonitude", "");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void createForegroundNotification() {
        String NOTIFICATION_CHANNEL_ID = G.appContext.getPackageName();
        String channelName = "mycar";
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setSmallIcon(2131165426);
        notificationBuilder.setContentTitle(MC.translate(R.string.updating_car_and_stats)+" "+MC.translate(R.string.gps_mode));
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        notificationBuilder.setAutoCancel(true);
        Notification notification = notificationBuilder.build();
        startForeground(2, notification);
    }


    public void startLocationUpdates(){
        boolean locationPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED;
        // Without fine or coarse permission, no updates are requested and no GpsSessionStopper is
        // posted.
        if (!locationPermissionGranted)
        return;
        // Fixes arrive at most every 5000 ms and only after at least 5 metres of movement,
        // delivered to the listener made in onCreate.
        G.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 5, locationListener);
        // A GpsSessionStopper runs 120 seconds after updates start.
        G.handler.postDelayed(new GpsSessionStopper(this),120000);
    }

    @Override
    public void onCreate() {
        // This must come first on Android O and above because ActivityGpsModeUpdate starts the
        // service with startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            createForegroundNotification();
        Log.i(G.logTag,"CarUpdateServiceByGPS onCreate");
        // The listener holds this service and must exist before onStartCommand requests updates.
        locationListener = new LocationUpdateListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        boolean locationPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED;
        // Without permission, the method returns before removing the listener or leaving the
        // foreground state.
        if (!locationPermissionGranted)
            return;
        G.locationManager.removeUpdates(locationListener);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Log.i(G.logTag,"update by gps service onDestroy");
        stopForeground(true);
        stopSelf();
    }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        carId=MC.readWriteInt("read", G.gpsModeCarKey,0);
        carKm= MC.readWriteInt("read", G.gpsModeCarKmKey,0);
        Log.i(G.logTag,"up thisCarKm=>"+carKm);
        boolean gpsIsEnabled=G.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        G.setupCompleted = MC.readWriteBoolean("read", "SETUP_COMPLETED", false);
        Log.i(G.logTag,"CarUpdateServiceByGPS onStartCommand");
        // The non-short-circuit & evaluates all three conditions; GPS on and setup done with car
        // id 0 still stops the service.
        boolean allIsGood=gpsIsEnabled&G.setupCompleted&carId>0;
        if (allIsGood) {

            startLocationUpdates();
            // The stored distance is recalculated at once, before any fix arrives.
            MC.calculateValuesInBackground((long)carKm,carId);
        }else {
            stopSelf();
        }

        // START_STICKY asks the system to restart the service after it is killed, which reruns
        // these checks.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
