/*
 * Tests the processes that move a car's odometer, working against the app database. car() writes
 * rows with a chosen km, update mode (1 for date mode, 0 for GPS mode, as the tests use them),
 * random range and last-update time. row() reads them back through its own read-only connection,
 * and drain() waits for work queued on AsyncTask's serial executor before running the main looper.
 * The tests cover three paths: the alarm service scheduling each mode's receiver, the date-mode
 * receiver's daily random raise, and the GPS receiver starting the location service whose distance
 * and speed reach the odometer view.
 */
package com.selletec.mycar.process;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.*;
import android.os.*;

import com.selletec.mycar.analogkm.CustomDigitalKm;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class KmUpdateTest {
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000.
     */
    static final long DAY = 86400000L;

    @Before public void database() { MC.prepareDatabase(); }

    /** G outlives the test class: back to the seed car's mode. */
    @After public void dateMode() { G.carUpdateMode = 1; }

    /** A car row as the car screens save it (car 1 is the wizard's). */
    static void car(int id, int km, int mode, int min, int max, long lastUpdate) {
        // INSERT OR REPLACE lets car 1, which already exists, be overwritten instead of failing on
        // a constraint. A replaced row loses any column not listed here.
        G.database.execSQL("INSERT OR REPLACE INTO car (car_id, car_km, car_update_mode, car_min_random, car_max_random,"
                + " car_last_km_update) VALUES (?,?,?,?,?,?)", new Object[]{id, km, mode, min, max, lastUpdate});
    }

    static long[] row(int id) {
        // A separate read-only connection on the database file sees only what the app's connection
        // has committed. try-with-resources closes the cursor and then the database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(G.dataFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT car_km, car_last_km_update FROM car WHERE car_id=?", new String[]{"" + id})) {
            // For an unknown id, moveToNext returns false and the getLong calls then throw, so
            // callers must pass an existing car.
            c.moveToNext();
            return new long[]{c.getLong(0), c.getLong(1)};
        }
    }

    /** Waits for the app's AsyncTasks (and those they queue), then runs the main looper. */
    static void drain() throws Exception {
        // SERIAL_EXECUTOR runs tasks one at a time in submission order. The first marker finishes
        // after everything queued before it, and the second waits for tasks those tasks queued in
        // turn. A task stuck past 20 s fails the test with TimeoutException.
        for (int i = 0; i < 2; i++) {
            FutureTask<Void> marker = new FutureTask<>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(marker);
            marker.get(20, TimeUnit.SECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test public void alarmServiceSchedulesEachCarByItsMode() throws Exception {
        car(2, 5000, 0, 0, 0, 0);
        MC.readWriteBoolean("save", "SETUP_COMPLETED", true);
        CarAlarmService service = Robolectric.buildService(CarAlarmService.class).create().get();
        assertEquals(2, shadowOf(service).getLastForegroundNotificationId());
        // Moves the looper clock 50 s, so that work the service posts with a delay runs before the
        // alarms are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        drain();
        // Maps each alarm's target receiver class to its repeat interval. A later alarm for the
        // same class overwrites the earlier entry.
        Map<String, Long> every = new HashMap<>();
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) G.appContext.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            every.put(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName(), alarm.interval);
        }
        // Date mode repeats every 720000 ms (12 minutes) and GPS mode every 60000 ms (1 minute).
        assertEquals(720000L, (long) every.get(ActivityDateModeUpdate.class.getName()));
        assertEquals(60000L, (long) every.get(ActivityGpsModeUpdate.class.getName()));
        // Car 2 is the one in mode 0, so its id and its 5000 km are the ones stored under the
        // GPS-mode keys.
        assertEquals(2, MC.readWriteInt("read", G.gpsModeCarKey, 0));
        assertEquals(5000, MC.readWriteInt("read", G.gpsModeCarKmKey, 0));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test public void dateModeRaisesEachDateCarOnceADayWithinItsMinMax() throws Exception {
        long now = System.currentTimeMillis();
        // Car 1 has never been updated. Car 2 was updated two days ago, with min and max given in
        // reverse. Car 3 has min equal to max. Car 4 was updated an hour ago (DAY / 24). Car 5 is
        // in mode 0.
        car(1, 1000, 1, 20, 50, 0);
        car(2, 1000, 1, 50, 20, now - 2 * DAY);
        car(3, 1000, 1, 30, 30, now - 2 * DAY);
        car(4, 1000, 1, 20, 50, now - DAY / 24);
        car(5, 1000, 0, 20, 50, 0);
        new ActivityDateModeUpdate().onReceive(G.appContext, new Intent());
        drain();
        // Cars 1 and 2 each land in [1020, 1050): the raise is at least the smaller bound and
        // below the larger one, whichever order they were stored in.
        for (int id = 1; id <= 2; id++) assertTrue(row(id)[0] + "", row(id)[0] >= 1020 && row(id)[0] < 1050);
        assertTrue(row(1)[1] >= now && MC.readWriteLong("read", "lastUpdateKm", 0L) >= now);
        assertEquals(row(1)[0], MC.readWriteInt("read", "car_km", 0));
        // With min = max = 30, the raise is exact: 1000 + 30.
        assertEquals(1030, row(3)[0]);
        // Car 4 was updated less than a day ago, so it is left alone. Car 5 is not in date mode,
        // so it is skipped as well.
        assertEquals(1000, row(4)[0]);
        assertEquals(1000, row(5)[0]);
    }

    /**
     * Posts a GPS fix at the given latitude, with a fixed longitude and a speed of 15 m/s, then
     * lets 6 s of looper time and any queued tasks run.
     */
    static void fix(double latitude) throws Exception {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(51.0);
        location.setSpeed(15f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(G.locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        drain();
    }

    @Test public void gpsAlarmStartsTheServiceWhoseWholeKmAndSpeedTheOdometerShows() throws Exception {
        MC.readWriteBoolean("save", "SETUP_COMPLETED", true);
        MC.readWriteInt("save", G.gpsModeCarKey, 1);
        MC.readWriteInt("save", G.gpsModeCarKmKey, 1000);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the GPS provider off, the receiver starts no service. Once it is enabled, the
        // started Intent is used to build and start the real service.
        shadowOf(G.locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        new ActivityGpsModeUpdate().onReceive(app, new Intent());
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(G.locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        new ActivityGpsModeUpdate().onReceive(app, new Intent());
        Service service = Robolectric.buildService(CarUpdateServiceByGPS.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1).get();
        drain();
        fix(35.0);
        // About 1.5 km north of the first fix (1° of latitude is about 111 km), and the odometer
        // takes only the whole kilometre: 1000 becomes 1001.
        fix(35.0135);
        assertEquals(1001, row(1)[0]);
        assertEquals(1001, MC.readWriteInt("read", G.gpsModeCarKmKey, 0));
        // About 0.5 km further on, and the stored km stays at 1001.
        fix(35.018);
        assertEquals(1001, row(1)[0]);
        G.carUpdateMode = 0;
        MC.readWriteString("save", "CAR_DISTANCE_UNIT", "mile");
        new CustomDigitalKm(Robolectric.buildActivity(Activity.class).setup().get());
        // Lets the odometer view's delayed updates run for 120 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        // In mile units, 1001 km shows as 1001 / 1.609344 ≈ 621.99, displayed as "622".
        assertEquals("622", CustomDigitalKm.kmCounterText.getText().toString());
        // The speed text is 15 m/s × 3.6 = 54.
        assertEquals("54", CustomDigitalKm.speedText.getText().toString());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
