/*
 * Runs the launch screen: it clears the logged-out flag, reads the setup flag, applies an old
 * stored language, styles its labels, then asks for storage permissions and hands the next step to
 * SplashPermissionCallback. When setup is complete, that callback runs CarLoadTask, which reads
 * one car row into G and preferences off the UI thread and then starts MC.CarListLoader, while
 * checkBilling queries purchases in parallel. Most state passes through static fields in G, so the
 * order of these calls decides what later screens see.
 */
package com.selletec.mycar.setup_splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.controller.AppTypefaces;
import com.selletec.mycar.database.DatabaseHelper;
import com.selletec.mycar.global.G;
import com.selletec.mycar.global.BaseActivity;
import com.selletec.mycar.global.PermissionHelper;

import java.util.Map;

import billing.BillingHelper;

public class SplashActivity extends BaseActivity {

    TextView captionView, subtitleView, messageView, hintView, appNameView;
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The car chosen last in the car spinner, read from preferences with 1 as default. It is
     * static, so it outlives this activity instance.
     */
    public static int lastCarSelection;

    @Override
    protected void onResume() {
        super.onResume();
        // Code that needs the visible activity, such as the wizard's loading dialog, reads it from
        // G.currentActivity.
        G.currentActivity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        MC.setLoggedOut(false);
        // The stored flag is false when it was never written, as on a fresh install.
        G.setupCompleted = MC.readWriteBoolean("read", "SETUP_COMPLETED", false);

        // Only before setup is done is an old "Mlanguage" value copied to "local" and applied as
        // the app locale.
        if (!G.setupCompleted) readSetupState();
        MC.resetUpcomingService();

        MC.loadCountrySettings();

        captionView = findViewById(R.id.app_caption);
        subtitleView = findViewById(R.id.app_version);
        messageView = findViewById(R.id.message_view);
        hintView = findViewById(R.id.hint_view);
        appNameView = findViewById(R.id.app_name);

        captionView.setTypeface(AppTypefaces.cardTypeface);
        subtitleView.setTypeface(AppTypefaces.cardTypeface);
        messageView.setTypeface(AppTypefaces.cardTypeface);
        hintView.setTypeface(AppTypefaces.cardTypeface);
        appNameView.setTypeface(AppTypefaces.cardTypeface);

        // Sizes are in scaled pixels, the unit that setTextSize(float) uses.
        captionView.setTextSize(11.0f);
        subtitleView.setTextSize(15.0f);
        messageView.setTextSize(15.0f);
        hintView.setTextSize(15.0f);
        appNameView.setTextSize(60.0f);
        lastCarSelection = MC.readWriteInt("read", "carSpinnerLastSelection", 1);

        PermissionHelper permissionHelper = new PermissionHelper();

        // onCreate does nothing after this. The permission outcome decides whether the car loads,
        // the wizard opens or the permission screen shows.
        permissionHelper.requestPermissions(this, permissions, new SplashPermissionCallback(this));

    }

    /**
     * Applies "Mlanguage" before it checks "Setup_End", so the locale changes even when that key
     * is absent. It returns true only when "Setup_End" exists; any exception is swallowed and
     * gives false.
     */
    private boolean readSetupState() {

        boolean result = false;
        try {
            Map<String, ?> preferencesMap = G.preferences.getAll();
            if (preferencesMap.containsKey("Mlanguage")) {
                G.languageCode = preferencesMap.get("Mlanguage").toString();
                MC.readWriteString("save", "local", G.languageCode);
                MC.setAppLocale(G.languageCode);
            }
            result = preferencesMap.containsKey("Setup_End");
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Loads the current car into G and preferences on a worker thread, then starts the
     * car list check on the UI thread.
     */
    @SuppressLint("StaticFieldLeak")
    class CarLoadTask extends AsyncTask<String, String, String> {
        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
        }

        public String threadName;

        @Override
        protected String doInBackground(String... args) {
            // Names the worker thread from threadName, which the caller sets before execute
            // ("Login" from SplashPermissionCallback).
            Thread.currentThread().setName(threadName);

            DatabaseHelper dbHelper = new DatabaseHelper(G.appContext, G.databaseFileName, G.appDirectory, null, 1);

            try {
                // Looks up the car in G.onUiCarId. If there is no such row, it falls back
                // to the car with the highest car_id.
                Cursor cursor = G.database.rawQuery("SELECT * FROM car WHERE car_id='" + G.onUiCarId + "' ", null);
                // moveToNext on a fresh cursor moves to the first row, so false means no car has
                // that id.
                if (!cursor.moveToNext()) {
                    cursor.close();
                    cursor = G.database.rawQuery("SELECT * FROM car " + " ORDER BY car_id " + " DESC LIMIT 1", null);
                }

                if (cursor != null) {
                    // With an empty car table both queries return no row, and nothing in G or
                    // preferences changes.
                    if (cursor.moveToFirst()) {
                        G.carKm = cursor.getInt(cursor.getColumnIndex("car_km"));
                        G.carMile = cursor.getInt(cursor.getColumnIndex("car_mile"));
                        // Only the literal text "null" is handled: a name or plate that is just
                        // "null" is emptied, and the unit turns "null" into "km".
                        G.carName = cursor.getString(cursor.getColumnIndex("car_name")).replaceAll("^null$", "");
                        G.carPlate = cursor.getString(cursor.getColumnIndex("car_license_plate")).replaceAll("^null$", "");
                        G.distanceUnit = cursor.getString(cursor.getColumnIndex("car_distance_unit")).replace("null", "km");
                        G.distanceUnitLabel = MC.translate(G.distanceUnit.equals("km") ? R.string.km : R.string.miles);
                        // G.onUiCarId takes the id of the row actually read, so after the fallback
                        // it points at the newest car rather than the missing one.
                        G.onUiCarId = cursor.getInt(cursor.getColumnIndex("car_id"));
                        G.lastKmUpdate = cursor.getLong(cursor.getColumnIndex("car_last_km_update"));
                        G.carUpdateMode = cursor.getInt(cursor.getColumnIndex("car_update_mode"));

                        // Mirrors the loaded car into preferences: car_update_mode and
                        // lastUpdateKm as longs, the id and km as ints.
                        G.preferencesEditor.putLong("car_update_mode", G.carUpdateMode);
                        G.preferencesEditor.putLong("lastUpdateKm", G.lastKmUpdate);

                        G.preferencesEditor.putString("on_ui_car_plate", G.carPlate);
                        G.preferencesEditor.putString("CAR_DISTANCE_UNIT", G.distanceUnit);
                        G.preferencesEditor.putString("car_name", G.carName);
                        G.preferencesEditor.putInt("car_km", G.carKm);
                        G.preferencesEditor.putInt("on_ui_car_id", G.onUiCarId);

                        // Only car 1 also stores its update mode as the master car's; other cars
                        // leave masterCarUpdateMode as it was.
                        if (G.onUiCarId == 1) {
                            G.masterCarUpdateMode = cursor.getInt(cursor.getColumnIndex("car_update_mode"));
                            G.preferencesEditor.putInt("masterCarUpdateMode", G.masterCarUpdateMode);
                        }

                        // commit blocks until the values are written, and here that wait happens
                        // on the worker thread, not the UI thread.
                        G.preferencesEditor.commit();
                    }
                    cursor.close();
                }

            } catch (Exception e) {
                // A failure while reading, such as getColumnIndex returning -1 for a missing
                // column, is only logged. The task still returns, and onPostExecute still starts
                // the car list check.
                Log.i(G.logTag, "Exception=>" + e);
            }

            dbHelper.close();

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // This runs on the UI thread after doInBackground, so CarListLoader starts only once G
            // holds the loaded car.
            MC.CarListLoader carListLoader = new MC.CarListLoader();
            carListLoader.threadName = "carListThread";
            carListLoader.action = "CheckCar";
            carListLoader.execute();

            super.onPostExecute(result);
        }
    }

    /**
     * Queries the billing inventory; InventoryListener receives it. Any exception is only logged
     * and does not stop the splash.
     */
    final void checkBilling() {
        try {
            // It is called right after CarLoadTask.execute and does not wait for it, so the
            // inventory may arrive before or after the car is loaded.
            new BillingHelper(this).queryInventory(new InventoryListener(this));
        } catch (Exception e) {
            Log.i(G.logTag, "Login activity Error on line 153 bazaar ");
        }
    }
}
