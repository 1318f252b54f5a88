/*
 * Fills in WizardActivity's fields under Robolectric and checks what a save leaves in the car
 * table, the service rows, the preferences and the next screen. The cases are refusals, miles, a
 * refused login, settings from an older app and a kept language. @Before runs Device.start() and
 * MC.prepareDatabase(), then builds a fresh wizard. AppStart.type takes steps such as
 * "km_field=12000" or "click=toolbar" joined by semicolons, and every save here is a click on
 * toolbar.
 */
package com.selletec.mycar.setup_splash.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.view.View;

import com.selletec.mycar.AppStart;
import com.selletec.mycar.Device;
import com.selletec.mycar.R;
import com.selletec.mycar.TestDb;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;
import com.selletec.mycar.process.CarAlarmService;
import com.selletec.mycar.setup_splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WizardActivityTest {

    /**
     * A full, valid entry: the plate is typed as "ab 12" and expected back as "AB12", and the
     * average mileage and duration land in car_min_random and car_max_random.
     */
    static final String CAR = "car_name_field=Blue;plate_field=ab 12;km_field=12000;avg_mileage_field=40;avg_duration_field=2";

    Application app;
    WizardActivity wizard;

    @Before
    public void openWizard() throws Exception {
        Device.start();
        app = RuntimeEnvironment.getApplication();
        MC.prepareDatabase();
        wizard = Robolectric.buildActivity(WizardActivity.class).setup().get();
    }

    @Test
    public void emptyFieldIsRefused() throws Exception {
        // avg_duration_field is left out, so nothing may be saved: setup stays unfinished, no
        // activity starts and car 1's name keeps its empty value.
        AppStart.type(wizard, "car_name_field=Blue;plate_field=AB12;km_field=12000;avg_mileage_field=40;click=toolbar");
        AppStart.settle();

        assertFalse(MC.readWriteBoolean("read", "SETUP_COMPLETED", false));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", carColumn("car_name"));
    }

    @Test
    public void saveSetsUpCarOneAndReturnsToSplash() throws Exception {
        AppStart.type(wizard, CAR + ";click=toolbar");
        Activity next = AppStart.follow(wizard);

        assertTrue(next instanceof SplashActivity);
        assertTrue(MC.readWriteBoolean("read", "SETUP_COMPLETED", false));
        assertEquals("Blue", carColumn("car_name"));
        assertEquals("AB12", carColumn("car_license_plate"));
        assertEquals("12000", carColumn("car_km"));
        assertEquals("40", carColumn("car_min_random"));
        assertEquals("2", carColumn("car_max_random"));
        assertEquals("km", carColumn("car_distance_unit"));
        Cursor reminders = G.database.rawQuery("SELECT service_km FROM service WHERE service_car=1", null);
        // A successful setup must also leave eight service rows for car 1 and start
        // CarAlarmService.
        assertEquals(8, reminders.getCount());
        reminders.close();
        assertEquals(CarAlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertFalse(MC.readWriteString("read", "access_token", "").isEmpty());
        assertTrue(MC.readWriteString("read", "user_email", "").endsWith(G.deviceIdEmailSuffix));
    }

    @Test
    public void mileCarIsKeptInKm() throws Exception {
        AppStart.type(wizard, CAR + ";click=unit_mile_radio;click=toolbar");
        AppStart.follow(wizard);

        // 12000 miles are stored as 19312 km: 12000 × 1.609344 = 19312.128, kept as a whole
        // number, while car_distance_unit records "mile".
        assertEquals("19312", carColumn("car_km"));
        assertEquals("mile", carColumn("car_distance_unit"));
    }

    @Test
    public void numberTooLargeForTheOdometerIsRefused() throws Exception {
        // 3000000000 is above Integer.MAX_VALUE, 2147483647, so the save is refused: setup stays
        // unfinished, the save button stays visible and the whole_number_needed toast is shown.
        AppStart.type(wizard, "car_name_field=Blue;plate_field=AB12;km_field=3000000000;avg_mileage_field=40;avg_duration_field=2;click=toolbar");
        AppStart.settle();

        assertFalse(MC.readWriteBoolean("read", "SETUP_COMPLETED", false));
        assertEquals(View.VISIBLE, wizard.saveButton.getVisibility());
        assertEquals(MC.translate(R.string.whole_number_needed), ShadowToast.getTextOfLatestToast());
    }

    /** Settings the older version left: its checklist finished, brake and gas filter checked, a custom km reminder, no tire interval of its own. */
    @Test
    public void oldAppsRemindersMoveOverEachUnderItsOwnNameAndInterval() throws Exception {
        // Setup_End marks the older app's checklist as done; the Mki keys and the CuKm01 entries
        // (name Chain, default 5000) are what must be carried over.
        G.preferences.edit().putBoolean("Setup_End", true).putLong("MkiChecTire", 9000).putLong("MkiCheckGas", 9000)
                .putLong("MkiChectormooz", 9000).putString("MnameCuKm01", "Chain").putLong("MdefaultCuKm01", 5000)
                .putLong("MkiCheckCuKm01", 9000).commit();
        WizardActivity fromOldApp = Robolectric.buildActivity(WizardActivity.class).setup().get();
        AppStart.type(fromOldApp, CAR + ";click=toolbar");
        AppStart.follow(fromOldApp);
        // The test waits until Setup_End is gone from the preferences and then settles before
        // reading any row, so the move-over has finished.
        TestDb.waitFor(() -> !G.preferences.contains("Setup_End"));
        AppStart.settle();

        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        assertEquals(1, TestDb.rows("SELECT * FROM service WHERE service_name=?", MC.translate(R.string.n_filter)).size());
        assertEquals(1, TestDb.rows("SELECT * FROM service WHERE service_name=?", MC.translate(R.string.n_brake_pad)).size());
        // With no tire interval of its own in the old settings, the tire row must hold 40000 km.
        assertEquals("[40000]", TestDb.rows("SELECT service_km_efficiency FROM service WHERE service_name=?", MC.translate(R.string.n_tire)).toString());
        // rows yields one string per row, with columns joined by "|": Chain must be a single row
        // with a date interval of 100 and its old default of 5000 km.
        assertEquals("[100|5000]", TestDb.rows("SELECT service_date_efficiency, service_km_efficiency FROM service WHERE service_name='Chain'").toString());
    }

    @Test
    public void refusedLoginStillReturnsToSplash() throws Exception {
        String secret = G.clientSecret;
        // A wrong client secret makes the login fail; finally puts the real one back, so later
        // tests see it even when an assertion here fails.
        G.clientSecret = "not-the-app";
        try {
            AppStart.type(wizard, CAR + ";click=toolbar");
            Activity next = AppStart.follow(wizard);

            assertTrue(next instanceof SplashActivity);
            assertEquals("", MC.readWriteString("read", "access_token", ""));
            assertTrue(MC.readWriteBoolean("read", "SETUP_COMPLETED", false));
        } finally {
            G.clientSecret = secret;
        }
    }

    @Test
    public void continueKeepsTheChosenLanguage() throws Exception {
        MC.readWriteString("save", "language", "German");  // as choosing "German/Deutsch" in the list saves it
        MC.readWriteString("save", "languageDescription", "Deutsch");
        // Opening the language field and confirming must leave a WizardActivity whose field shows
        // the saved language and description joined by a space.
        AppStart.type(wizard, "click=language_field");
        AppStart.settle();
        AppStart.type(wizard, "click=languageConfirmButton");
        WizardActivity next = (WizardActivity) AppStart.follow(wizard);

        assertEquals("German Deutsch", next.languageField.getText().toString());
        MC.setLocaleFromSelection(MC.readWriteString("read", "language", ""), MC.readWriteString("read", "languageDescription", ""));
        assertEquals("de", G.languageCode);  // as the home screen applies it on the next start
    }

    /**
     * Returns one column of car 1 as text, so SQLite numbers come back as strings such as "12000".
     * The column name goes straight into the SQL, so it must be a real column of car.
     */
    static String carColumn(String column) {
        MC.prepareDatabase();
        Cursor cursor = G.database.rawQuery("SELECT " + column + " FROM car WHERE car_id=1", null);
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }
}
