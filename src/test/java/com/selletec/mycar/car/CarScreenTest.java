/*
 * Tests the car list screen against the app's real database file. Each test prepares the database
 * and renames car 1 to Old at 20000 km, then inserts extra cars and services with raw SQL. It
 * opens CarActivity and waits until the list adapter holds as many rows as the car table. Form
 * input goes straight into the dialog views, and results are read back from the database and from
 * laid-out list rows. DonateActivity.saveSkuState sets the purchase state that gates adding a
 * second car.
 */
package com.selletec.mycar.car;

import static com.selletec.mycar.car.TestDevice.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.market_util.DonateActivity;
import com.selletec.mycar.setup_splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The car screen: list, add, edit, delete, back; the add-car gate and the list's "service due" mark. */
@RunWith(RobolectricTestRunner.class)
public class CarScreenTest {

    @Before
    public void database() {
        MC.prepareDatabase();
        // The name, plate and km set here are what the edit, list and delete checks later compare
        // against.
        sql("UPDATE car SET car_name='Old', car_license_plate='11AA111', car_km=20000 WHERE car_id=1");
    }

    @Test
    public void listShowsCarsNewestFirstWithTheirReminderState() {
        car("New", 5000);
        // Car 2 gets an active km reminder (type 1, state 1) from 0 km with a 1000 km interval; at
        // 5000 km it is due, so New shows the active status.
        service(2, 1, 0, 1000, "2024/01/01", 1); // 1000 km interval, 5000 km driven: overdue
        CarActivity screen = open();
        // Names come back with a leading space, and rows are newest first, so the car inserted
        // last is at position 0.
        assertEquals(" New", text(row(screen, 0), R.id.row_car_name));
        assertEquals(status(R.string.activeString), text(row(screen, 0), R.id.row_car_status));
        assertEquals(" Old", text(row(screen, 1), R.id.row_car_name));
        assertEquals(status(R.string.InactiveString), text(row(screen, 1), R.id.row_car_status));
        // The count label is matched only for " 2 " with spaces around it, so the words around the
        // number are not pinned.
        assertTrue(text(screen.findViewById(android.R.id.content), R.id.carCountText).contains(" 2 "));
    }

    @Test
    public void addCarStoresItInKmWithItsDefaultReminders() {
        DonateActivity.saveSkuState(false, true); // a second car needs gold
        CarActivity screen = open();
        screen.findViewById(R.id.btnPlus).performClick();
        View form = dialog(screen, "addCarDialogFragment").getView();
        type(form, R.id.carName, "Blue");
        // The plate "12 ab 345" must be stored as "12AB345", with its spaces dropped and its
        // letters upper-cased.
        type(form, R.id.carPrice, "12 ab 345");
        type(form, R.id.addCarCurrentMileage, "1000");
        type(form, R.id.addCarCriticalMileage, "10");
        type(form, R.id.addCarOnReportMedianMileage, "50");
        ((RadioButton) form.findViewById(R.id.mile)).setChecked(true);
        form.findViewById(R.id.okButtonTwoButton).performClick();
        assertEquals("2|Blue|12AB345|1609|mile|10|50", query("SELECT car_id, car_name, car_license_plate, car_km,"
                + " car_distance_unit, car_min_random, car_max_random FROM car WHERE car_id=2"));
        // Eight rows marked service_system_item=1 must exist for car 2, and among them the oil
        // change carries the converted km and a price of 60000.
        assertEquals("8", query("SELECT count(*) FROM service WHERE service_car=2 AND service_system_item=1"));
        assertEquals("1609|60000", query("SELECT service_km, service_price FROM service WHERE service_car=2 AND service_name=?",
                MC.translate(R.string.title_periodic_change_oil)));
        // The list reloads in the background after the save, so the row count is polled before the
        // new first row is read.
        waitFor(() -> rows(screen) == 2);
        assertEquals(" Blue", text(row(screen, 0), R.id.row_car_name));
    }

    @Test
    public void editCarShowsTheCarAndSavesTheForm() {
        sql("UPDATE car SET car_min_random=5, car_max_random=40 WHERE car_id=1");
        CarActivity screen = open();
        options(screen, 0).findViewById(R.id.linearEdit).performClick();
        View form = dialog(screen, "editCarDialogFragment").getView();
        // The edit form fills in asynchronously; waiting for the km field keeps the typing from
        // running before the car's values arrive.
        waitFor(() -> text(form, R.id.mileageText).equals("20000"));
        assertEquals("Old", text(form, R.id.nameText));
        assertTrue(((RadioButton) form.findViewById(R.id.radioKm)).isChecked());
        type(form, R.id.nameText, "Red");
        type(form, R.id.mileageText, "21000");
        form.findViewById(R.id.btnSave).performClick();
        // The plate and the two random figures (5 and 40 set above) are not touched by the form
        // and must survive the save unchanged.
        assertEquals("Red|11AA111|21000|km|5|40", query("SELECT car_name, car_license_plate, car_km, car_distance_unit,"
                + " car_min_random, car_max_random FROM car WHERE car_id=1"));
        waitFor(() -> text(row(screen, 0), R.id.row_car_name).equals(" Red"));
    }

    @Test
    public void aNumberTooLargeForTheAddOrEditFormSavesNothing() {
        DonateActivity.saveSkuState(false, true);
        CarActivity screen = open();
        screen.findViewById(R.id.btnPlus).performClick();
        View form = dialog(screen, "addCarDialogFragment").getView();
        type(form, R.id.carName, "Blue");
        type(form, R.id.carPrice, "12 ab 345");
        // 3000000000 is larger than the int maximum of 2147483647; both the add form and the edit
        // form must refuse it with the whole-number toast and write nothing.
        type(form, R.id.addCarCurrentMileage, "3000000000");
        type(form, R.id.addCarCriticalMileage, "10");
        type(form, R.id.addCarOnReportMedianMileage, "50");
        form.findViewById(R.id.okButtonTwoButton).performClick();
        assertEquals(MC.translate(R.string.whole_number_needed), ShadowToast.getTextOfLatestToast());
        assertEquals("1", query("SELECT count(*) FROM car"));
        options(screen, 0).findViewById(R.id.linearEdit).performClick();
        View edit = dialog(screen, "editCarDialogFragment").getView();
        waitFor(() -> text(edit, R.id.mileageText).equals("20000"));
        type(edit, R.id.mileageText, "3000000000");
        edit.findViewById(R.id.btnSave).performClick();
        assertEquals("20000", query("SELECT car_km FROM car WHERE car_id=1"));
    }

    @Test
    public void deleteCarRemovesItWithItsServicesAndCosts() {
        car("New", 5000);
        service(2, 1, 0, 1000, "2024/01/01", 1);
        service(1, 1, 0, 1000, "2024/01/01", 1);
        // Costs for both cars are added so that the delete must remove car 2's cost and service
        // while car 1's rows stay.
        sql("INSERT INTO cost (cost_title, cost_car) VALUES ('a', 2), ('b', 1)");
        CarActivity screen = open();
        options(screen, 0).findViewById(R.id.linearDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn_confirm).performClick();
        assertEquals("1|1|1|1", query("SELECT (SELECT count(*) FROM car), (SELECT count(*) FROM service),"
                + " (SELECT count(*) FROM cost), (SELECT count(*) FROM service WHERE service_car=1)"));
        waitFor(() -> rows(screen) == 1);
    }

    @Test
    public void addCarGateFirstCarFreeMoreCarsNeedGold() {
        CarActivity screen = open();
        screen.findViewById(R.id.btnPlus).performClick();
        // With car 1 present and no purchase, the add dialog never appears, and saveSkuState(true,
        // false) must not change that either.
        assertNull(screen.getFragmentManager().findFragmentByTag("addCarDialogFragment"));
        DonateActivity.saveSkuState(true, false);
        screen.findViewById(R.id.btnPlus).performClick();
        assertNull(screen.getFragmentManager().findFragmentByTag("addCarDialogFragment"));
        DonateActivity.saveSkuState(false, false);
        // Once the table is empty the first car is free, so the dialog shows even without any
        // purchase.
        sql("DELETE FROM car");
        CarActivity empty = open();
        empty.findViewById(R.id.btnPlus).performClick();
        assertNotNull(dialog(empty, "addCarDialogFragment"));
    }

    @Test
    public void carNeedsServiceWhenAnActiveReminderHasUnderOnePercentLeft() {
        car("KmDue", 5000);
        // Car 2 has 0 % left, which is under the 1 % threshold, so it is due.
        service(2, 1, 4000, 1000, "2024/01/01", 1);     // 1000 km used of 1000
        car("KmLeft", 5000);
        service(3, 1, 3000, 5000, "2024/01/01", 1);     // 2000 of 5000 used: 60 % left
        service(3, 1, 0, 1000, "2024/01/01", 0);        // overdue but no longer active
        service("KMLEFT", 1, 0, 1000, "2024/01/01", 0); // the same, kept under the plate
        car("DateDue", 5000);
        service(4, 2, 0, 1, "2020/01/01", 1);           // 1 month interval, years ago
        car("DateLeft", 5000);
        // A 30-month date reminder done today has nearly all of its time left.
        service(5, 2, 0, 30, MC.getCurrentDate().replace("-", "/"), 1);
        service(5, 2, 0, 6, MC.addDaysToDate(MC.getCurrentDate(), 10, "previous"), 1); // 6 months, 10 days in
        CarActivity screen = open();
        String due = status(R.string.activeString), left = status(R.string.InactiveString);
        String[] expected = {left, due, left, due};     // newest first: DateLeft, DateDue, KmLeft, KmDue
        for (int i = 0; i < 4; i++) assertEquals(expected[i], text(row(screen, i), R.id.row_car_status));
    }

    @Test
    public void aReloadLeavesTheShownListAsItIsUntilItShowsTheNewOne() throws Exception {
        ActivityController<CarActivity> opened = Robolectric.buildActivity(CarActivity.class).setup();
        waitFor(() -> rows(opened.get()) == 1);
        // The adapter shown before the reload is kept, so the test can check that the old list is
        // not changed while the new one is read.
        RecyclerView.Adapter<?> shown = ((RecyclerView) opened.get().findViewById(R.id.timeRecyclerView)).getAdapter();
        car("New", 5000);
        opened.pause().resume();                         // back from another screen: the list reloads
        CountDownLatch read = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(read::countDown); // runs once the reload has read the cars
        assertTrue(read.await(10, TimeUnit.SECONDS));
        // The main looper is not idled here, so anything the reload posts to the main thread is
        // still pending, and the kept adapter must still count 1.
        assertEquals(1, shown.getItemCount());
        waitFor(() -> rows(opened.get()) == 2);
    }

    @Test
    public void backOpensTheSplashWhileACarIsLeftElseCloses() {
        CarActivity screen = open();
        screen.onBackPressed();
        // Back may start the splash only after background work, so the test polls for a started
        // activity instead of checking at once.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        sql("DELETE FROM car");
        CarActivity empty = open();
        empty.onBackPressed();
        // With no car left, back only finishes the screen and starts nothing.
        waitFor(empty::isFinishing);
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    static CarActivity open() {
        CarActivity screen = Robolectric.buildActivity(CarActivity.class).setup().get();
        // Waiting until the adapter count equals the car table count lets later row lookups see
        // the full list.
        waitFor(() -> rows(screen) == Integer.parseInt(query("SELECT count(*) FROM car")));
        return screen;
    }

    static int rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.timeRecyclerView);
        // -1 means no adapter is set yet, so a wait for any row count keeps polling.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static View row(Activity screen, int position) {
        return TestDevice.row(screen.findViewById(R.id.timeRecyclerView), position);
    }

    static String status(int state) {
        // A status text is the translated "status" label, a space, and the translated state,
        // exactly as a row shows it.
        return MC.translate(R.string.status) + " " + MC.translate(state);
    }

    /** Taps the row: its options dialog. */
    static Dialog options(Activity screen, int position) {
        row(screen, position).findViewById(R.id.rowItem).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static void car(String name, int km) {
        // The plate is the upper-cased name, and km goes to both car_km and car_mile with the unit
        // km; the tests rely on new ids following 1 in insert order, so the first car added is 2.
        sql("INSERT INTO car (car_name, car_license_plate, car_km, car_mile, car_distance_unit) VALUES (?, ?, ?, ?, 'km')",
                name, name.toUpperCase(), km, km);
    }

    static void service(Object car, int type, int km, int interval, String date, int state) {
        // interval fills both the km and the date efficiency columns, so one figure serves km
        // reminders (type 1) and month reminders (type 2). service_car accepts any object, such as
        // a plate string.
        sql("INSERT INTO service (service_name, service_type, service_km, service_km_efficiency, service_date_efficiency,"
                + " service_date, service_state, service_car) VALUES ('s', ?, ?, ?, ?, ?, ?, ?)", type, km, interval, interval, date, state, car);
    }
}
