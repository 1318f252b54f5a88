/*
 * Drives the app's dialogs from the home screen under Robolectric and checks what they write to
 * the database, preferences and G, and which activities and services they start or stop. openHome
 * fills G and the database before building MainActivity, because the activity reads them during
 * setup; car 1 is stored with 12000 on the odometer, a 20 to 60 range and update mode 1. Clicks
 * run their listeners at once, work posted to the main looper needs idle(), and saves that finish
 * in the background are awaited through the listener that save() installs on MC. Dialogs are read
 * through ShadowDialog.getLatestDialog, so a helper must be used right after the dialog it needs
 * is opened.
 */
package com.selletec.mycar.controller;

import static com.selletec.mycar.TestDb.rows;
import static com.selletec.mycar.TestDb.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.google.android.material.navigation.NavigationView;
import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.database.DatabaseOps;
import com.selletec.mycar.global.G;
import com.selletec.mycar.home.MainActivity;
import com.selletec.mycar.process.ActivityGpsModeUpdate;
import com.selletec.mycar.process.CarAlarmService;
import com.selletec.mycar.process.CarUpdateServiceByGPS;
import com.selletec.mycar.verification.VerificationActivity;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Built again before every test; G.currentActivity points at this same instance from before
     * its setup.
     */
    MainActivity home;

    /** The home screen as the splash leaves it: database ready, car 1 loaded; opened often enough to ask for a review. */
    @Before
    public void openHome() {
        G.languageCode = "en";
        G.onUiCarId = 1;
        G.carUpdateMode = 1;
        G.carKm = 12000;
        // The flag is static, so a grant from an earlier test would otherwise carry over into this
        // one.
        Dialogs.locationPermissionGranted = false;
        MC.prepareDatabase();
        DatabaseOps.saveCarById("Family", "", "", "", "12AB34", 1, 1, 0, 12000, 0, 1, 1, 1, 20, 60, "km", "0");
        MC.readWriteInt("save", "usedSum", 6);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // G.currentActivity is set from the controller before setup() so that code running in
        // onCreate already finds the activity.
        G.currentActivity = controller.get();
        home = controller.setup().get();
        // Runs work queued during setup, so each test starts from a settled home screen.
        idle();
    }

    private Dialog openCarSettings() {
        NavigationView drawer = home.findViewById(R.id.main_navigation_view);
        // Goes through the same handler a tap on the drawer's car settings item reaches, then
        // takes the dialog it opened.
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.main_drawer_car_settings));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * setText also fires any TextWatcher on the field, so typing here triggers the same checks as
     * a user's typing.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted UI work has happened before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses OK and waits for the service check that it starts. */
    private static void save(Dialog dialog) throws InterruptedException {
        // A one-element array lets the lambda set the flag, since a captured local variable must
        // stay effectively final.
        boolean[] checked = {false};
        // setListener replaces whatever listener MC held before, so only this save's check is
        // awaited.
        MC.setListener(() -> checked[0] = true);
        dialog.findViewById(R.id.confirm_btn_yes).performClick();
        waitFor(() -> checked[0]);
    }

    @Test
    public void carSettingsSaveOdometerRangeAndDateMode() throws Exception {
        Dialog dialog = openCarSettings();
        // The stored odometer, minimum and maximum are joined with "|" so one assertion covers all
        // three fields.
        assertEquals("12000|20|60", text(dialog, R.id.welcome_txt_04) + "|" + text(dialog, R.id.welcome_txt_07) + "|" + text(dialog, R.id.welcome_txt_06));
        assertTrue(((RadioButton) dialog.findViewById(R.id.radioMile)).isChecked());
        // With the minimum field empty, OK does not close the dialog and nothing is saved.
        type(dialog, R.id.welcome_txt_07, "");
        click(dialog, R.id.confirm_btn_yes);
        assertTrue(dialog.isShowing());

        // One press of plus moves 14999 to 15000, the value the table holds after the save.
        type(dialog, R.id.welcome_txt_04, "14999");
        click(dialog, R.id.welcome_iv_plus);
        type(dialog, R.id.welcome_txt_07, "30");
        type(dialog, R.id.welcome_txt_06, "80");
        save(dialog);
        assertFalse(dialog.isShowing());
        // Mode 1 is kept because the date radio button stayed checked.
        assertEquals(asList("15000|30|80|1"), rows("SELECT car_km, car_min_random, car_max_random, car_update_mode FROM car"));
        // The odometer is also copied into preferences, not only into the car row.
        assertEquals(15000, MC.readWriteInt("read", "car_km", 0));

        // With the unit set to miles, the stored 15000 km show as 9321, and typing 100 stores 161,
        // so the table keeps kilometres while the field shows miles.
        MC.readWriteString("save", "CAR_DISTANCE_UNIT", "mile");
        dialog = openCarSettings();
        assertEquals("9321", text(dialog, R.id.welcome_txt_04));
        type(dialog, R.id.welcome_txt_04, "100");
        save(dialog);
        assertEquals(asList("161"), rows("SELECT car_km FROM car"));
    }

    @Test
    public void gpsModeNeedsTheLocationPermission() throws Exception {
        DatabaseOps.insertCar("Blue", "", "", "", "AB12", 1, 0, 500, 0, 0, 1, 1, 20, 60, "km", "0");  // a car on GPS
        Dialog dialog = openCarSettings();
        RadioButton gps = dialog.findViewById(R.id.radioKm);
        RadioButton byDate = dialog.findViewById(R.id.radioMile);

        // Without the permission, checking the GPS radio asks the activity for fine location;
        // idle() lets that request go out.
        gps.setChecked(true);
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(asList(Manifest.permission.ACCESS_FINE_LOCATION), asList(request.requestedPermissions));
        // The denial comes back through the activity's result handler, which turns the choice back
        // to the date radio and shows a toast.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(byDate.isChecked());
        assertEquals(MC.translate(R.string.location_permission_denied), ShadowToast.getTextOfLatestToast());

        Application app = RuntimeEnvironment.getApplication();
        // Once the permission is granted, checking GPS asks for nothing more; the save writes mode
        // 0 for car 1 only, car 2 keeps mode 1, and CarAlarmService is started.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps.setChecked(true);
        save(dialog);
        assertEquals(0, G.carUpdateMode);
        assertEquals(asList("1|0", "2|1"), rows("SELECT car_id, car_update_mode FROM car ORDER BY car_id"));
        assertEquals(CarAlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void dateModeStopsTheGpsUpdatesOfTheCarThatWasOnGps() throws Exception {
        CarAlarmService.updateCarAndReschedule(1, 0, 12000);  // car 1 on GPS, as the alarm service schedules it
        save(openCarSettings());  // in date mode
        // After a save in date mode, no scheduled alarm may still open ActivityGpsModeUpdate, and
        // the GPS update service must have been stopped.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            assertNotEquals(ActivityGpsModeUpdate.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(CarUpdateServiceByGPS.class.getName(), shadowOf(home.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void deleteConfirmRemovesTheCarWithItsServicesAndCosts() {
        // The second car takes id 2; each car then gets the 8 default services that the later
        // count expects.
        DatabaseOps.insertCar("Blue", "", "", "", "AB12", 1, 0, 500, 0, 1, 1, 1, 20, 60, "km", "0");
        MC.insertDefaultAlarms(1, 12000);
        MC.insertDefaultAlarms(2, 500);
        // The cost is inserted while car 2 is the car on the UI, and it must be gone after car 2
        // is deleted.
        G.onUiCarId = 2;
        DatabaseOps.insertCost("Oil", "", "50", "2024-01-01", "9", "");
        boolean[] refreshed = {false};
        // The callback receives true after a delete, and refreshed records that value.
        Dialogs.showConfirmDialog("car", "car_id", "2", ok -> refreshed[0] = ok);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.confirm_btn_confirm);
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(refreshed[0]);
        assertEquals(asList("1"), rows("SELECT car_id FROM car"));
        // Only car 1's 8 services remain, and the spinner selection preference ends at 1.
        assertEquals(asList("1|8"), rows("SELECT service_car, count(*) FROM service GROUP BY service_car"));
        assertEquals(asList("0"), rows("SELECT count(*) FROM cost"));
        assertEquals(1, MC.readWriteInt("read", "carSpinnerLastSelection", 0));
    }

    @Test
    public void datePickersFillTheFieldInGregorianAndPersian() throws Exception {
        TextView field = new TextView(home);
        Dialogs.showDatePickerDialogSimple(field, "e");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.simpleDatePicker)).updateDate(2024, 1, 29);
        click(dialog, R.id.confirm_btn_yes);
        assertFalse(dialog.isShowing());
        // The field gets the date without padding, while G.selectedDate and, for "e", G.endDate
        // get the zero-padded form.
        assertEquals("2024-2-29", field.getText().toString());
        assertEquals("2024-02-29", G.selectedDate);
        assertEquals("2024-02-29", G.endDate);

        // With "fa", showDatePickerDialog shows the Persian wheels, which are held in static
        // fields of PersianDatpikerA.
        G.languageCode = "fa";
        Dialogs.showDatePickerDialog(field);
        dialog = ShadowDialog.getLatestDialog();
        DateConverter today = new DateConverter();
        // The day wheel opens sized for today's Persian month.
        assertEquals(DateConverter.iranianMonthDays(today.getPersianYear(), today.getPersianMonth()), PersianDatpikerA.dayPicker.getMaxValue());
        PersianDatpikerA.yearPicker.setValue(1402);
        // Setting the year does not resize the day wheel, so the month is turned to make it count
        // again: month 12 has 29 days in 1402 and 30 in 1403.
        turn(PersianDatpikerA.monthPicker, 12);
        assertEquals(29, PersianDatpikerA.dayPicker.getMaxValue());
        PersianDatpikerA.yearPicker.setValue(1403);
        // The month is already 12, so it is turned to 11 and back to 12 to fire the listener for
        // the new year.
        turn(PersianDatpikerA.monthPicker, 11);
        turn(PersianDatpikerA.monthPicker, 12);
        assertEquals(30, PersianDatpikerA.dayPicker.getMaxValue());
        PersianDatpikerA.dayPicker.setValue(30);
        click(dialog, R.id.confirm_btn_yes);
        assertEquals("1403/12/30", field.getText().toString());
        // 1403/12/30 is stored as 2025-03-20, the same pair that DateConverterTest checks.
        assertEquals("2025-03-20", G.selectedDate);
    }

    /** Turns a wheel as a user's fling does: the value changes and the wheel's listener is told. */
    private static void turn(NumberPicker wheel, int value) throws Exception {
        // setValueInternal is private, so it is reached by reflection; its true argument is what
        // makes it call the change listener, which the public setValue does not.
        Method setValue = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        setValue.setAccessible(true);
        setValue.invoke(wheel, value, true);
    }

    @Test
    public void backAsksForAReviewOnceAndRateOpensTheStorePage() {
        // With usedSum at 6, the first Back shows the review dialog and records is_set_review;
        // closing the dialog leaves the activity running.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(MC.readWriteBoolean("read", "is_set_review", false));
        click(dialog, R.id.review_close);
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        Dialogs.showReviewDialog(home);
        // The rate button shows a thanks toast and opens the app's store page.
        click(ShadowDialog.getLatestDialog(), R.id.reviewselect);
        assertEquals(MC.translate(R.string.review_thanks), ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.selletec.mycar", shadowOf(home).getNextStartedActivity().getDataString());

        // Since the review was already asked for, the second Back finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void alertsCloseOrSignOut() {
        boolean[] closed = {false};
        // An alert without an activity shows the message in its body and hides the yes button; no
        // closes it, and the dismiss callback runs once the looper is idled.
        Dialogs.showAlertDialogNoActivity("Error", "Server said no", d -> closed[0] = true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Server said no", text(dialog, R.id.body));
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.confirm_btn_yes).getVisibility());
        click(dialog, R.id.confirm_btn_no);
        idle();
        assertTrue(closed[0]);

        // The please-login alert hides the language control; yes sets the logout flag, saves the
        // token as the text "null", starts VerificationActivity in a new task and finishes home.
        Dialogs.showAlertDialog(home, MC.translate(R.string.please_login), null, null);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(MC.translate(R.string.please_login), text(dialog, R.id.headertxt));
        assertEquals(View.GONE, dialog.findViewById(R.id.language).getVisibility());
        click(dialog, R.id.confirm_btn_yes);
        assertTrue(MC.readWriteBoolean("read", "logout", false));
        assertEquals("null", MC.readWriteString("read", "access_token", ""));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(VerificationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(home.isFinishing());
    }
}
