/*
 * Global state for the whole app, held in public statics that any code may read or write without
 * locking. onCreate runs once per process before any activity, service or receiver starts. It sets
 * up the context-bound objects, paths, fonts and alarm intent, then loads the saved setup flag,
 * language, email, selected car and purchase flags. The static helpers turn ms timestamps into
 * whole days, post the two reminder notifications, and schedule or cancel the repeating km-update
 * alarms through one PendingIntent builder, so that scheduling and cancelling always match.
 */
package com.selletec.mycar.global;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;

import com.selletec.mycar.CheckAlarmReceiver;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.R;
import com.selletec.mycar.controller.AppTypefaces;
import com.selletec.mycar.process.ActivityDateModeUpdate;
import com.selletec.mycar.process.ActivityGpsModeUpdate;
import com.selletec.mycar.process.CarUpdateServiceByGPS;

import java.io.File;
import java.util.ArrayList;

/**
 * The app's Application and its one global holder: every screen, task and receiver reads and writes these statics.
 * onCreate fills the context, preferences, folders and the values saved by an earlier run.
 */
public class G extends Application {

    /**
     * Assigned in onCreate. The scheduling helpers below call methods on it, so they need
     * Application.onCreate to have run first.
     */
    public static Context appContext;
    /**
     * BaseActivity.onResume sets it and nothing here clears it, so it can still refer to a screen
     * that has since paused or finished.
     */
    public static Activity currentActivity;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor preferencesEditor;
    /**
     * Bound to the main looper, so runnables posted to it from any thread run on the UI thread.
     */
    public static Handler handler;
    public static LayoutInflater layoutInflater;
    public static LocationManager locationManager;

    public static String logTag = "mycar";
    public static String unusedStringA, unusedStringZ;
    public static int unusedIntP, unusedIntQ, unusedIntR, unusedIntS, unusedIntT, unusedIntU, unusedIntV, unusedIntX, unusedCounterW;

    // Build constants: a market status below 7 is the Iranian store; the OAuth client of the server.
    public static int marketStatus = 7;
    public static String clientId = "2";
    public static String clientSecret = "mycar-android-client";
    public static String deviceIdEmailSuffix = "@device.mycar";
    public static String appVersion;

    // Folders (appDirectory ends in "/") and the database.
    public static String appDirectory;
    public static String tempFilePath;
    public static String databaseFileName = "database.sqlite";
    /**
     * onCreate only builds this path; it neither creates nor opens the file, and database is not
     * assigned here.
     */
    public static File dataFile;
    public static SQLiteDatabase database;

    // Language and country.
    public static String languageCode = "en";
    public static String language = "English";
    public static String countryCode = "not_set";
    public static String countryName = "";
    public static String userEmail = "";
    public static boolean setupCompleted;
    public static boolean isActiveSilverSku;
    public static boolean isActiveGoldSku;

    // The car shown on the screens.
    public static int onUiCarId = 1;
    public static String carName = "";
    public static String carPlate = "";
    public static int carKm;
    public static int carMile;
    public static int carUpdateMode = 1;
    public static int masterCarUpdateMode = 1;
    public static long lastKmUpdate;
    public static String distanceUnit = "km";
    public static String distanceUnitLabel = "km";
    public static long defaultKmUpdateTime;
    public static ArrayList<String> carNames = new ArrayList<>();
    public static ArrayList<Integer> carIds = new ArrayList<>();
    public static int carCount;

    // Km updates by date or by GPS.
    public static Intent carAlarmServiceIntent;
    public static int alarmServiceState;
    public static String gpsModeCarKey = "gps_mode_car_id";
    public static String gpsModeCarKmKey = "gps_mode_car_km";
    public static boolean gpsEnabled;
    public static boolean gpsTracking;
    public static boolean hasGpsFix;
    public static int satelliteCount;
    public static int smoothedSpeed;

    // Date picker results and the folder picker's caller.
    public static String selectedDate, startDate, endDate;
    public static String folderChooserCaller = "";

    public static Typeface lcdTypeface;
    public static Typeface boldTypeface;
    // The older screens' (root package) text font and title colour.
    public static Typeface regularFont = Typeface.DEFAULT;
    public static int textColor;
    // The older screens (root package): the readable copy of the image picked for the car card, whether the splash
    // has shown its first-run welcome, and the push server script's name prefix.
    public static String ImageFilePath = "";
    public static boolean skipWelcome;
    public static String pushScriptPrefix = "";

    // The older screens' background checks (BackProcess): the alarm that posts a due item's notification, the time an
    // unset check date counts from, and what the last pass worked out in days since a check or until an expiry.
    public static AlarmManager alarmManager;
    public static PendingIntent alarmIntent;
    public static long baseTime;
    public static long batteryElapsed, khonakElapsed, monthlyElapsed, notificationElapsed, cuDat01Elapsed, cuDat02Elapsed,
            cuDat03Elapsed, cuDat04Elapsed, cuDat05Elapsed, cuDat06Elapsed, cuDat07Elapsed, gavahiRemaining, bimehRemaining,
            fanniRemaining;

    /** Whole days from time to now (both in ms). */
    public static long elapsedSince(long time, long now) {
        // Counts whole 24-hour blocks and truncates toward zero: 36 h ago gives 1, 23:00 to 01:00
        // the next day gives 0, and 36 h ahead gives -1.
        return (now - time) / 86400000L;
    }

    /** Whole days left from now until time (both in ms); 0 or less once the day has come. */
    public static long remainingUntil(long time, long now) {
        // A time 30 h ahead gives 1, while anything less than 24 h ahead, or less than 24 h past,
        // gives 0.
        return (time - now) / 86400000L;
    }

    /** The reminder BackProcess sends every three days: keep the odometer up to date. */
    public static void sendNotification() {
        MC.showNotification(appContext, MC.translate(R.string.notification_title), MC.translate(R.string.root_update_km_reminder), "", null, 2030);
    }

    /** The monthly reminder the km-update dialog turns on. */
    public static void sendMonthlyReminder() {
        MC.showNotification(appContext, MC.translate(R.string.notification_title), MC.translate(R.string.root_monthly_reminder), "", null, 2031);
    }

    @Override
    public void onCreate() {
        // The context-bound objects, paths and fonts are set first. The saved values are read at
        // the end, once appContext and preferences exist.
        super.onCreate();
        appContext = getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        layoutInflater = LayoutInflater.from(appContext);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        // A single editor shared by all callers. Its pending edits accumulate until someone calls
        // commit or apply, which then writes every caller's edits at once.
        preferencesEditor = preferences.edit();
        appVersion = MC.getVersionName();
        // The trailing slash lets tempFilePath and dataFile append file names directly.
        appDirectory = getExternalFilesDir(null).getPath() + "/";
        tempFilePath = appDirectory + "temp";
        dataFile = new File(appDirectory + databaseFileName);
        defaultKmUpdateTime = System.currentTimeMillis();
        lcdTypeface = AppTypefaces.lcdTypeface;
        boldTypeface = AppTypefaces.droidSansBoldTypeface;
        textColor = getResources().getColor(R.color.TitleColor);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // FLAG_IMMUTABLE is the mutability flag that newer Android versions require.
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras.
        alarmIntent = PendingIntent.getBroadcast(appContext, 0, new Intent(appContext, CheckAlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        baseTime = System.currentTimeMillis();

        // Each read is given the field's initial value as its fallback, for example 'en' for
        // languageCode and 1 for onUiCarId.
        setupCompleted = MC.readWriteBoolean("read", "SETUP_COMPLETED", false);
        languageCode = MC.readWriteString("read", "local", languageCode);
        language = MC.readWriteString("read", "language", language);
        userEmail = MC.readWriteString("read", "user_email", userEmail);
        onUiCarId = MC.readWriteInt("read", "on_ui_car_id", onUiCarId);
        isActiveSilverSku = MC.readWriteBoolean("read", "isActive_SILVER_SKU", false);
        isActiveGoldSku = MC.readWriteBoolean("read", "isActive_GOLD_SKU", false);
    }

    /** The current car's odometer in the given unit, in whole km or miles. */
    public static int getDistanceForUnit(String unit) {
        // Any unit other than exactly 'km', including 'KM', is treated as miles, and a null unit
        // throws NullPointerException.
        return unit.equals("km") ? carKm : MC.kmToMiles(carKm);
    }

    /** Repeats the date-mode km update (process.ActivityDateModeUpdate) every ms milliseconds. */
    public static void scheduleDateModeUpdates(long ms) {
        // The first firing comes one interval after now, so ms = 86400000 first fires a day later.
        // Scheduling again with an equal PendingIntent replaces the earlier alarm rather than
        // adding a second one.
        alarmManager().setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ms, ms,
                broadcast(ActivityDateModeUpdate.class));
    }

    /** Starts the GPS-mode km update (process.ActivityGpsModeUpdate) every minute. */
    public static void scheduleGpsUpdates() {
        // The trigger time is now, so the first firing is immediate; after that it fires roughly
        // every 60000 ms, since the system batches repeating alarms.
        alarmManager().setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 60000,
                broadcast(ActivityGpsModeUpdate.class));
    }

    public static void stopGpsUpdates() {
        // Cancelling works because broadcast() rebuilds an equal PendingIntent, with the same
        // request code 0 and receiver class, which matches the one scheduleGpsUpdates registered.
        alarmManager().cancel(broadcast(ActivityGpsModeUpdate.class));
        // Also stops the GPS service itself; stopService on a service that is not running just
        // returns false.
        appContext.stopService(new Intent(appContext, CarUpdateServiceByGPS.class));
    }

    /**
     * Looked up from appContext on every call, independently of the alarmManager field.
     */
    private static AlarmManager alarmManager() {
        return (AlarmManager) appContext.getSystemService(ALARM_SERVICE);
    }

    private static PendingIntent broadcast(Class<?> receiver) {
        // All receivers share request code 0, but their PendingIntents stay apart because matching
        // compares the intent's component, which is the receiver class.
        return PendingIntent.getBroadcast(appContext, 0, new Intent(appContext, receiver),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
