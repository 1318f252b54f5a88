/*
 * Drives the home screen from a prepared database and preferences, entering through SplashActivity
 * and following it the way the app starts. The first test checks the car spinner, the odometer
 * digits, the reminder list and the drawer menu; the second checks that repeated resumes leave one
 * reminder list. Some views are looked up by numeric ids as they stand.
 */
package com.selletec.mycar.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.selletec.mycar.AppStart;
import com.selletec.mycar.Device;
import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;
import com.selletec.mycar.setup_splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeShowsCarsOdometerRemindersAndDrawer() throws Exception {
        Device.start();
        MC.prepareDatabase();
        // prepareDatabase already made car 1, so it is updated, and the new Red car takes the next
        // id.
        G.database.execSQL("UPDATE car SET car_name='Blue', car_license_plate='AB12', car_km=12000 WHERE car_id=1");
        G.database.execSQL("INSERT INTO car (car_name, car_license_plate, car_km) VALUES ('Red', 'CD34', 500)");
        // Car 1 gets the 8 default reminders that the list count expects.
        MC.insertDefaultAlarms(1, 12000);
        // With setup marked as done, the splash leads to MainActivity, which the next assertion
        // checks.
        MC.readWriteBoolean("save", "SETUP_COMPLETED", true);
        MC.readWriteInt("save", "on_ui_car_id", 1);
        MC.readWriteInt("save", "carSpinnerLastSelection", 0);
        G.onUiCarId = 1;

        // AppStart.follow returns the activity the splash went on to start.
        Activity main = AppStart.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertTrue(main instanceof MainActivity);
        AppStart.settle();

        Spinner cars = main.findViewById(2131231176);
        // The spinner lists cars as name and plate; the saved selection 0 puts Blue first and
        // selects it, with Red at position 1.
        assertEquals(2, cars.getCount());
        assertEquals("Red CD34", cars.getItemAtPosition(1).toString());
        assertEquals("Blue AB12", cars.getSelectedItem().toString());

        List<String> odometer = new ArrayList<>();
        AppStart.collect(main.findViewById(R.id.km_customDigitsKm), odometer);
        // The collected texts are the assertion's message, so a failure shows what the odometer
        // held.
        assertTrue(odometer.toString(), odometer.contains("12000") && odometer.contains("km"));

        RecyclerView reminders = main.findViewById(R.id.status_fragment_container).findViewById(R.id.service_recycler_view);
        assertEquals(8, reminders.getAdapter().getItemCount());

        DrawerLayout drawer = main.findViewById(2131230906);
        // Passing false opens the drawer without animation, so it is already open after settling.
        drawer.openDrawer(Gravity.START, false);
        AppStart.settle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        NavigationView items = main.findViewById(2131231081);
        assertEquals(9, items.getMenu().size());
    }

    @Test
    public void eachResumeShowsOneReminderList() throws Exception {
        MC.prepareDatabase();
        G.onUiCarId = 1;
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class);
        // G.currentActivity is set before setup(), as in DialogsTest, so the activity can find
        // itself during onCreate.
        G.currentActivity = home.get();
        home.setup();
        // After two pause and resume cycles the container must hold exactly one child, so each
        // resume has to replace the reminder list rather than add another.
        home.pause().resume();
        home.pause().resume();
        AppStart.settle();
        assertEquals(1, ((ViewGroup) home.get().findViewById(R.id.status_fragment_container)).getChildCount());
    }
}
