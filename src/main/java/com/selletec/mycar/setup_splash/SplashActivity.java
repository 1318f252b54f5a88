package com.selletec.mycar.setup_splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.AppUtils;
import com.selletec.mycar.controller.AppTypefaces;
import com.selletec.mycar.database.DatabaseHelper;
import com.selletec.mycar.global.AppGlobals;
import com.selletec.mycar.global.BaseActivity;
import com.selletec.mycar.global.PermissionHelper;

import java.util.Map;

/**
 * Entry screen. It reads the setup flag, applies any carried-over language, styles the views, then
 * asks for storage permissions. SplashPermissionCallback decides which screen comes next.
 */
public class SplashActivity extends BaseActivity {

    TextView captionView, subtitleView, messageView, hintView, appNameView;
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Static, so other screens can read it. It is loaded from "carSpinnerLastSelection" and falls
     * back to 1 when nothing is stored.
     */
    public static int lastCarSelection;

    @Override
    protected void onResume() {
        super.onResume();
        // Code that needs the visible activity, such as the wizard's loading dialog, reads it from
        // AppGlobals.currentActivity.
        AppGlobals.currentActivity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        AppUtils.setLoggedOut(false);
        // A missing "SETUP_COMPLETED" key reads as false, so a fresh install counts as not set up.
        AppGlobals.setupCompleted = AppUtils.readWriteBoolean("read", "SETUP_COMPLETED", false);

        // Runs only before setup is done, so a stored "Mlanguage" is applied before any text is
        // shown. The boolean it returns is not used here.
        if (!AppGlobals.setupCompleted) readSetupState();
        AppUtils.resetUpcomingService();

        AppUtils.loadCountrySettings();

        captionView = (TextView) findViewById(R.id.app_caption);
        subtitleView = (TextView) findViewById(R.id.app_version);
        messageView = (TextView) findViewById(R.id.message_view);
        hintView = (TextView) findViewById(R.id.hint_view);
        appNameView = (TextView) findViewById(R.id.app_name);

        captionView.setTypeface(AppTypefaces.CardTypeface);
        subtitleView.setTypeface(AppTypefaces.CardTypeface);
        messageView.setTypeface(AppTypefaces.CardTypeface);
        hintView.setTypeface(AppTypefaces.CardTypeface);
        appNameView.setTypeface(AppTypefaces.CardTypeface);

        captionView.setTextSize(11.0f);
        subtitleView.setTextSize(15.0f);
        messageView.setTextSize(15.0f);
        hintView.setTextSize(15.0f);
        appNameView.setTextSize(60.0f);
        lastCarSelection = AppUtils.readWriteInt("read", "carSpinnerLastSelection", 1);

        PermissionHelper permissionHelper = new PermissionHelper();

        // Database preparation, car loading and the wizard all wait for the permission result in
        // SplashPermissionCallback.
        permissionHelper.requestPermissions(this, permissions, new SplashPermissionCallback(this));

    }

    /**
     * Returns true only when the "Setup_End" key exists. As a side effect it copies "Mlanguage"
     * into "local" and applies that locale, even when it returns false. Any exception while
     * reading preferences gives false.
     */
    private boolean readSetupState() {

        boolean result = false;
        try {
            Map<String, ?> preferencesMap = AppGlobals.preferences.getAll();
            if (preferencesMap.containsKey("Mlanguage")) {
                AppGlobals.languageCode = preferencesMap.get("Mlanguage").toString();
                AppUtils.readWriteString("save", "local", AppGlobals.languageCode);
                AppUtils.setAppLocale(AppGlobals.languageCode);
            }
            result = preferencesMap.containsKey("Setup_End");
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Back closes the splash itself.
        finish();
    }

    /**
     * Loads the current car into AppGlobals and preferences on a worker thread, then starts the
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
            // threadName must be set before execute(), because Thread.setName rejects null and
            // this line is outside the try.
            Thread.currentThread().setName(threadName);

            DatabaseHelper dbHelper = new DatabaseHelper(AppGlobals.appContext, AppGlobals.databaseFileName, AppGlobals.appDirectory, null, 1);

            try {
                // Looks up the car in AppGlobals.onUiCarId. If there is no such row, it falls back
                // to the car with the highest car_id.
                Cursor cursor = AppGlobals.database.rawQuery("SELECT * FROM car WHERE car_id='" + AppGlobals.onUiCarId + "' ", null);
                if (!cursor.moveToNext())
                    cursor = AppGlobals.database.rawQuery("SELECT * FROM car " + " ORDER BY car_id " + " DESC LIMIT 1", null);

                if (cursor != null) {
                    // With an empty car table nothing is written, and the globals keep their
                    // earlier values.
                    if (cursor.moveToFirst()) {
                        AppGlobals.carKm = cursor.getInt(cursor.getColumnIndex("car_km"));
                        AppGlobals.carMile = cursor.getInt(cursor.getColumnIndex("car_mile"));
                        // Only the literal text "null" is handled. Any "null" substring is
                        // removed, and the unit turns "null" into "km".
                        AppGlobals.carName = cursor.getString(cursor.getColumnIndex("car_name")).replace("null", "");
                        AppGlobals.carPlate = cursor.getString(cursor.getColumnIndex("car_license_plate")).replace("null", "");
                        AppGlobals.distanceUnit = cursor.getString(cursor.getColumnIndex("car_distance_unit")).replace("null", "km");
                        // Overwritten with the row actually read, so the fallback car becomes the
                        // current car.
                        AppGlobals.onUiCarId = cursor.getInt(cursor.getColumnIndex("car_id"));
                        AppGlobals.lastKmUpdate = cursor.getLong(cursor.getColumnIndex("car_last_km_update"));
                        AppGlobals.carUpdateMode = cursor.getInt(cursor.getColumnIndex("car_update_mode"));

                        // Stored with putLong even though read as an int, so readers of
                        // "car_update_mode" must use getLong.
                        AppGlobals.preferencesEditor.putLong("car_update_mode", AppGlobals.carUpdateMode);
                        AppGlobals.preferencesEditor.putLong("lastUpdateKm", AppGlobals.lastKmUpdate);

                        AppGlobals.preferencesEditor.putString("on_ui_car_plate", AppGlobals.carPlate);
                        AppGlobals.preferencesEditor.putString("CAR_DISTANCE_UNIT", AppGlobals.distanceUnit);
                        AppGlobals.preferencesEditor.putString("car_name", AppGlobals.carName);
                        AppGlobals.preferencesEditor.putInt("car_km", AppGlobals.carKm);
                        AppGlobals.preferencesEditor.putInt("on_ui_car_id", AppGlobals.onUiCarId);

                        // Car 1 is the one the wizard creates. Its update mode is also kept under
                        // "masterCarUpdateMode".
                        if (AppGlobals.onUiCarId == 1) {
                            AppGlobals.masterCarUpdateMode = cursor.getInt(cursor.getColumnIndex("car_update_mode"));
                            AppGlobals.preferencesEditor.putInt("masterCarUpdateMode", AppGlobals.masterCarUpdateMode);
                        }

                        // commit() writes synchronously, which is acceptable on this worker
                        // thread.
                        AppGlobals.preferencesEditor.commit();
                        cursor.close();
                        cursor.close();
                    }
                }

            } catch (Exception e) {
                Log.i(AppGlobals.logTag, "Exception=>" + e);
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
            // Runs on the UI thread after doInBackground, whether or not a car was loaded.
            AppUtils.CarListLoader carListLoader = new AppUtils.CarListLoader();
            carListLoader.threadName = "carListThread";
            carListLoader.action = "CheckCar";
            carListLoader.execute();

            super.onPostExecute(result);
        }
    }

    /**
     * Creates the billing inventory listener. Any exception is only logged and does not stop the
     * splash.
     */
    final void checkBilling() {
        try {
            new InventoryListener(this);
        } catch (Exception e) {
            Log.i(AppGlobals.logTag, "Login activity Error on line 153 bazaar ");
        }
    }
}
