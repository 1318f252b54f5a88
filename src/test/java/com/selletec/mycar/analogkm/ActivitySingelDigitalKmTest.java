/*
 * Drives the digital km screen through Robolectric's location shadows. With the permission granted
 * and GPS enabled, it feeds steady fixes and then draws one child of the main content onto a
 * recording canvas to read the texts painted there. The second test refuses the permission and
 * expects the screen to start the home screen and finish.
 */
package com.selletec.mycar.analogkm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.location.*;
import android.os.*;
import android.view.ViewGroup;

import com.selletec.mycar.R;
import com.selletec.mycar.global.G;
import com.selletec.mycar.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ActivitySingelDigitalKmTest {
    static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};

    @Test public void showsTheCarsKmAndTheGpsSpeed() {
        G.carKm = 4321;
        // smoothedSpeed is static, so it is zeroed to keep a value from an earlier test out of the
        // smoothing.
        ActivitySingelDigitalKm.smoothedSpeed = 0;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        shadowOf(G.locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<ActivitySingelDigitalKm> controller = Robolectric.buildActivity(ActivitySingelDigitalKm.class).setup();
        controller.get().onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED});
        // Pausing and resuming runs the screen's lifecycle again, now that the permission is
        // granted and GPS is on.
        controller.pause().resume();

        for (int i = 0; i < 4; i++) {  // a steady speed: the smoothed value settles on the scaled speed
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            // Each fix has a slightly different latitude and fresh timestamps, so the fixes differ
            // in place and time, and six seconds of looper time pass between them.
            fix.setLatitude(35 + i * 0.001);
            fix.setSpeed(10f);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(G.locationManager).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        }

        List<String> texts = new ArrayList<>();
        // This Canvas records every string passed to drawText instead of drawing it, so the test
        // can check the painted km "4321" and speed "30" as plain text.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override public void drawText(String text, float x, float y, Paint paint) { texts.add(text); }
        };
        ((ViewGroup) controller.get().findViewById(R.id.main_content)).getChildAt(1).draw(canvas);
        assertTrue(texts.toString(), texts.contains("4321") && texts.contains("30"));
    }

    @Test public void refusedLocationGoesBackHome() {
        ActivitySingelDigitalKm screen = Robolectric.buildActivity(ActivitySingelDigitalKm.class).setup().get();
        screen.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
