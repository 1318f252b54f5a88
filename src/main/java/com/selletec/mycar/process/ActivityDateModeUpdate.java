/*
 * Advances the distance of every car in date mode (car_update_mode=1) when its broadcast arrives.
 * onReceive starts an AsyncTask that scans those cars and calls updateCarKm for each one last
 * updated a day or more ago, or never. updateCarKm adds a random amount between the car's two
 * bounds, writes the new distance and timestamp to the car table, and mirrors the value into
 * shared state when the car is on screen. It then starts MC's background recalculation.
 */
package com.selletec.mycar.process;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.selletec.mycar.car.Car;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.database.DatabaseHelper;
import com.selletec.mycar.database.DatabaseOps;
import com.selletec.mycar.global.G;

import java.util.Random;

public class ActivityDateModeUpdate extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        DateModeUpdateTask dateModeUpdateTask=new DateModeUpdateTask();
        dateModeUpdateTask.threadName="Thread";
        dateModeUpdateTask.execute();
    }

    private void updateCarKm(int carId,int maxRandom,int minRandom,int thisCarKm){

        Random random=new Random();
        int carKm;
        // The step runs from the lower bound up to but not including the upper, in either stored
        // order: min 10 and max 30 gives 10 to 29, and min 30 and max 10 gives the same range.
        if (maxRandom<minRandom) {
            carKm =maxRandom+ random.nextInt(minRandom-maxRandom);
        }else if (maxRandom>minRandom) {
            carKm =  random.nextInt(maxRandom-minRandom)+minRandom;
        }else if (maxRandom==minRandom) {
            // Equal bounds add exactly that amount, since nextInt(0) would throw.
            carKm = maxRandom;
        }else{
            carKm = 0;
        }
        // The step is added to the distance read from the cursor, e.g. 12000 plus 25 stores 12025.
        carKm=carKm+thisCarKm;
        DatabaseOps.updateColumn("car", "car_km", "car_id", carId + "", carKm + "");
        // The scan compares against this timestamp, so the car is skipped until 1440 minutes
        // later.
        DatabaseOps.updateColumn("car", "car_last_km_update", "car_id", carId + "", System.currentTimeMillis() + "");

        // Only the car currently shown (G.onUiCarId) updates G.carKm and its saved copy.
        if (carId==G.onUiCarId) {
            G.carKm = carKm;
            MC.readWriteInt("save", "car_km", G.carKm);
        }
        // lastUpdateKm is saved for every updated car, not only the shown one.
        MC.readWriteLong("save", "lastUpdateKm", System.currentTimeMillis());
        MC.calculateValuesInBackground(carKm, carId);
    }

    @SuppressLint("StaticFieldLeak")
    private class DateModeUpdateTask extends AsyncTask<String, String, String> {
        public String threadName;
        DatabaseHelper databaseHelper;
        @Override
        protected String doInBackground(String... strings) {
            Thread.currentThread().setName(threadName);
            try {
                databaseHelper=new DatabaseHelper(G.appContext,G.databaseFileName,G.appDirectory,null,1);
                // Only cars with car_update_mode 1 are read, through the shared G.database
                // connection.
                Cursor cursor=G.database.rawQuery("SELECT * FROM car WHERE car_update_mode=1",null);
                while (cursor!=null&&cursor.moveToNext()) {
                    Car car=new Car();
                    car.id=cursor.getInt(cursor.getColumnIndex("car_id"));
                    car.type=cursor.getInt(cursor.getColumnIndex("car_type"));
                    car.km=cursor.getInt(cursor.getColumnIndex("car_km"));
                    car.mile=cursor.getInt(cursor.getColumnIndex("car_mile"));
                    car.updateMode=cursor.getInt(cursor.getColumnIndex("car_update_mode"));
                    car.minRandom=cursor.getInt(cursor.getColumnIndex("car_min_random"));
                    car.maxRandom=cursor.getInt(cursor.getColumnIndex("car_max_random"));
                    car.reminder=cursor.getInt(cursor.getColumnIndex("car_reminder"));
                    car.distanceUnit=cursor.getString(cursor.getColumnIndex("car_distance_unit"));
                    car.lastKmUpdate=cursor.getLong(cursor.getColumnIndex("car_last_km_update"));

                    long minutesBetween=MC.minutesBetween(car.lastKmUpdate,System.currentTimeMillis());
                    // A car qualifies after 1440 minutes or when car_last_km_update is 0; at 1439
                    // minutes it waits for a later broadcast.
                    if (minutesBetween>=1440|car.lastKmUpdate==0){
                        updateCarKm(car.id,car.maxRandom,car.minRandom,car.km);
                    }
                }
                if (cursor!=null)
                cursor.close();
                databaseHelper.close();
            }catch (Exception e){
              // Any failure, such as a missing column, is logged and ends the scan for this
              // broadcast, so cars after it are not updated.
              Log.i(G.logTag,"error update date mode=> "+e);
            }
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
        }
    }

}
