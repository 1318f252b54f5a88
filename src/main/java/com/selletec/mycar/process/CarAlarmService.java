/*
 * Runs as a foreground service that, once setup is complete, walks every car and re-arms its
 * periodic update. Date-mode cars schedule date updates; every other car is recorded as the GPS
 * target and schedules GPS updates. onCreate runs CarListTask at once while the app is in the
 * background, and otherwise after 50 seconds through CarAlarmStarter. Each car handled queues a
 * StopServiceRunnable 30 seconds later, and onPostExecute also stops the service directly once the
 * walk ends.
 */
package com.selletec.mycar.process;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.selletec.mycar.R;
import com.selletec.mycar.car.Car;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.database.DatabaseHelper;
import com.selletec.mycar.global.G;

public class CarAlarmService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void createForegroundNotification() {
        String NOTIFICATION_CHANNEL_ID = G.appContext.getPackageName();
        String channelName = "mycar";
        // The channel id is the package name and the notification id is 2, the same pair
        // CarUpdateServiceByGPS uses.
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setSmallIcon(2131165426);
        notificationBuilder.setContentTitle(MC.translate(R.string.running_service));
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        notificationBuilder.setAutoCancel(true);
        Notification notification = notificationBuilder.build();
        // On Android O and above, startForeground must follow soon after startForegroundService,
        // which is why onCreate runs this first.
        startForeground(2, notification);
    }

        @Override
        public void onCreate(){
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createForegroundNotification();
        }

        // Nothing is scheduled before setup completes, and the service stops at once. While the
        // app is not in the background, the pass is delayed 50 seconds.
        if (!MC.readWriteBoolean("read","SETUP_COMPLETED",false))
            stopSelf();
        else if (MC.isAppInBackground(G.appContext)){
            CarListTask carListTask=new CarListTask();
            carListTask.threadName="Thread";
            carListTask.execute();
        }else {
            // CarAlarmStarter holds this service and runs a new CarListTask on the main handler
            // after 50000 ms.
            G.handler.postDelayed(new CarAlarmStarter(this),50000);
        }
        }

        @Override
        public void onDestroy(){
        super.onDestroy();
            // On Android O and above the foreground notification is removed when the service is
            // destroyed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.i(G.logTag,"car alarm service onDestroy");
                stopForeground(true);
                stopSelf();
            }
        }

    @SuppressLint("StaticFieldLeak")
    class CarListTask extends AsyncTask<String,String,String>{
        public String threadName;
        DatabaseHelper databaseHelper;
        @Override
        protected String doInBackground(String... strings) {
            Log.i(G.logTag,"CarListTask doInBackground");
            Thread.currentThread().setName(threadName);
            databaseHelper=new DatabaseHelper(G.appContext,G.databaseFileName,G.appDirectory,null,1);
            // try-with-resources closes the cursor even when a row throws.
            try (Cursor cursor=G.database.rawQuery("SELECT * FROM car",null)) {
                if (cursor!=null){
                while (cursor.moveToNext()) {
                    Car car=new Car();
                    car.id=cursor.getInt(cursor.getColumnIndex("car_id"));
                    car.updateMode=cursor.getInt(cursor.getColumnIndex("car_update_mode"));
                    car.km=cursor.getInt(cursor.getColumnIndex("car_km"));

                  // Cars are handled in query order; a failure on one row is only logged and
                  // leaves the remaining cars unscheduled.
                  updateCarAndReschedule(car.id,car.updateMode,car.km);
                }
                }
                }catch (Exception e){
                Log.e(G.logTag,"CarListTask failed",e);
                }
            databaseHelper.close();
            return null;
        }
        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The service is stopped here and again by each delayed StopServiceRunnable; any
                // exception from stopping is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
                stopSelf();
                }
                G.appContext.stopService(G.carAlarmServiceIntent);
            }catch (Exception e){}
        }
    }

    /**
     * Static, so it uses only shared G and MC state and can be called without a service instance.
     */
    public static void updateCarAndReschedule(int carId, int carUpdateMode, int carKm){

        if (carUpdateMode==1){
            G.scheduleDateModeUpdates(720000);
        }else {
            // Any mode other than 1 saves the car id and distance under the GPS keys that
            // CarUpdateServiceByGPS reads; with two such cars, the later row overwrites the
            // earlier.
            MC.readWriteInt("save",G.gpsModeCarKey,carId);
            MC.readWriteInt("save",G.gpsModeCarKmKey,carKm);
            G.scheduleGpsUpdates();
        }
      // One StopServiceRunnable is queued per car, each 30000 ms after that car is handled.
      G.handler.postDelayed(new StopServiceRunnable(),30000);
    }


}
