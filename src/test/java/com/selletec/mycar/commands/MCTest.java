/*
 * Covers MC's helpers with Robolectric: copying the bundled database once, default reminders, and
 * the car list loader that routes to home or to the car screen. It also covers background service
 * checks that notify each due service once, feature gating by purchase tier, the folder chooser,
 * calendar conversion, required-field checks and digit grouping. G and the purchase state are
 * static, so the language is set to English before each test and both purchases are cleared after
 * it.
 */
package com.selletec.mycar.commands;

import static com.selletec.mycar.TestDb.rows;
import static com.selletec.mycar.TestDb.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.selletec.mycar.R;
import com.selletec.mycar.car.CarActivity;
import com.selletec.mycar.database.DatabaseOps;
import com.selletec.mycar.global.G;
import com.selletec.mycar.home.MainActivity;
import com.selletec.mycar.market_util.DonateActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import billing.BillingHelper;

@RunWith(RobolectricTestRunner.class)
public class MCTest {

    @Before
    public void reset() {
        G.languageCode = "en";
    }

    @After
    public void unpaid() {
        BillingHelper.setPurchased("my_car_silver", false);
        BillingHelper.setPurchased("my_car_gold", false);
    }

    private static void addCar(String name, String plate) {
        // Inserts a km car with the given name and plate; only the name, plate and id are checked,
        // so the other figures are fixed.
        DatabaseOps.insertCar(name, "", "", "", plate, 1, 0, 500, 0, 1, 1, 1, 20, 60, "km", "0");
    }

    private static Activity screen() {
        // Stores the new activity in G.currentActivity; tests then read from it the next activity
        // the app started.
        return G.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String next(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void prepareDatabaseCopiesTheAssetOnceAndKeepsAnExistingDatabase() {
        // The database file must be absent at the start, so the first prepareDatabase is the one
        // that creates it.
        assertFalse(new File(G.appDirectory + G.databaseFileName).exists());
        MC.prepareDatabase();
        assertTrue(new File(G.tempFilePath).isDirectory());
        assertEquals(asList("1"), rows("SELECT car_id FROM car"));
        addCar("Blue", "AB12");
        // A second call with the file present keeps car 2, which shows the existing database was
        // not copied over.
        MC.prepareDatabase();
        assertEquals(asList("1", "2"), rows("SELECT car_id FROM car"));
    }

    @Test
    public void aCopyThatFailsToReadReportsIt() {
        // Returns 100 bytes of 'a' and then throws, so the read fails after the copy has started,
        // and copyToFile must pass the IOException on.
        InputStream failing = new InputStream() {
            int read;
            @Override public int read() throws IOException {
                if (read++ < 100) return 'a';
                throw new IOException("read error");
            }
        };
        assertThrows(IOException.class, () -> StreamUtils.copyToFile(failing, G.appDirectory + "copy.bin"));
    }

    @Test
    public void insertDefaultAlarmsWritesTheEightSystemRemindersOnce() {
        MC.prepareDatabase();
        MC.insertDefaultAlarms(1, 12000);
        // The method is called twice for car 1 at 12000 km, yet only eight rows exist, so a repeat
        // for the same car adds nothing.
        MC.insertDefaultAlarms(1, 12000);
        int[] titles = {R.string.title_periodic_change_oil, R.string.title_periodic_change_airFilter,
                R.string.title_periodic_change_fuelFilter, R.string.title_periodic_change_breakPad,
                R.string.title_periodic_change_spark, R.string.title_periodic_change_airCleaner,
                R.string.title_periodic_change_cabinetFilter, R.string.title_periodic_liquidation_filter};
        ArrayList<String> names = new ArrayList<>();
        // Each expected row is the translated title, system item 1 and car 1, in insert order.
        for (int title : titles) names.add(MC.translate(title) + "|1|1");
        assertEquals(names, rows("SELECT service_name, service_system_item, service_car FROM service ORDER BY service_id"));
        // Only the oil change is active, due every 10000 km from the car's km; the rest wait by date or km.
        assertEquals(asList("12000|1|1|10000|100", "0|2|0|0|360"), rows("SELECT service_km, service_type, service_state,"
                + " service_km_efficiency, service_date_efficiency FROM service WHERE service_id IN (1, 8)"));
    }

    @Test
    public void carListLoaderFillsTheCarListAndOpensHomeOrTheCarScreen() throws Exception {
        MC.prepareDatabase();
        // Car 1 is renamed Family with plate 12AB34, so the loader's entries (name and plate
        // joined by a space) can be told apart.
        DatabaseOps.saveCarById("Family", "", "", "", "12AB34", 1, 1, 0, 12000, 0, 1, 1, 1, 20, 60, "km", "0");
        addCar("Blue", "AB12");
        Activity splash = loadCars();
        assertEquals(asList("Family 12AB34", "Blue AB12"), G.carNames);
        assertEquals(asList(1, 2), G.carIds);
        assertEquals(2, G.carCount);
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());

        // With both cars deleted, the loader leaves the lists empty and sends the user to the car
        // screen instead of home.
        DatabaseOps.deleteWhere("car", "car_id", "1");
        DatabaseOps.deleteWhere("car", "car_id", "2");
        splash = loadCars();
        assertTrue(G.carNames.isEmpty());
        assertEquals(CarActivity.class.getName(), next(splash));
    }

    /** As the splash screen runs it. */
    private static Activity loadCars() throws Exception {
        Activity splash = screen();
        MC.CarListLoader loader = new MC.CarListLoader();
        loader.threadName = "carListThread";
        loader.action = "CheckCar";
        // execute().get() blocks until the background part ends, and one second of looper time
        // runs the main-thread step that starts the next screen.
        loader.execute().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return splash;
    }

    @Test
    public void serviceCheckNotifiesEachDueServiceOnce() throws Exception {
        MC.prepareDatabase();
        Calendar ago = Calendar.getInstance();
        ago.add(Calendar.DAY_OF_MONTH, -40);
        // Builds a yyyy-mm-dd date 40 days before today, so the one-month Coolant reminder is
        // overdue.
        String fortyDaysAgo = String.format("%tY-%<tm-%<td", ago);
        // name, date, gid, des, server, product, km, price, months, km interval, type (1 km, 2 date), state, system, car, img
        DatabaseOps.saveServiceByName("Oil", "0", "1", "", "", "", "2000", "0", "0", "10000", "1", "1", "1", "1", "");
        // At 12000 km, Belt (done at 8000, every 5000) has used 4000 and is not due, while Oil
        // (done at 2000, every 10000) has used all 10000 and is due.
        DatabaseOps.saveServiceByName("Belt", "0", "1", "", "", "", "8000", "0", "0", "5000", "1", "1", "1", "1", "");
        DatabaseOps.saveServiceByName("Coolant", fortyDaysAgo, "1", "", "", "", "0", "0", "1", "0", "2", "1", "1", "1", "");
        // Wipers, six months with 20 days gone, is not due; Off is inactive and Other car belongs
        // to car 2, so neither is checked for car 1.
        DatabaseOps.saveServiceByName("Wipers", MC.addDaysToDate(MC.getCurrentDate(), 20, "previous"), "1", "", "", "", "0", "0", "6", "0", "2", "1", "1", "1", "");
        DatabaseOps.saveServiceByName("Off", "0", "1", "", "", "", "0", "0", "0", "100", "1", "0", "1", "1", "");
        DatabaseOps.saveServiceByName("Other car", "0", "1", "", "", "", "0", "0", "0", "100", "1", "1", "1", "2", "");
        NotificationManager notifications = (NotificationManager) G.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean[] done = {false};
        // The listener is the only sign that the background check has finished, so the test polls
        // the flag it sets.
        MC.setListener(() -> done[0] = true);

        MC.calculateValuesInBackground(12000, 1);
        waitFor(() -> done[0]);
        // service_alarm_showed turns to 1 only for the due services, and the first notification
        // carries the oil change title.
        assertEquals(asList("Oil|1", "Belt|0", "Coolant|1", "Wipers|0", "Off|0", "Other car|0"),
                rows("SELECT service_name, service_alarm_showed FROM service ORDER BY service_id"));
        assertEquals(MC.translate(R.string.time_to_change_oil), String.valueOf(shadowOf(notifications)
                .getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));

        notifications.cancelAll();
        done[0] = false;
        // At 12500 km Oil and Coolant are still due but already marked as shown, so the second run
        // posts nothing.
        MC.calculateValuesInBackground(12500, 1);
        waitFor(() -> done[0]);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void paidFeaturesFollowTheStoreTiers() {
        // The store stand-in reports no purchase; the purchase screen saves that.
        Activity store = Robolectric.buildActivity(DonateActivity.class).setup().get();
        // With no purchase saved, adding a service is refused while the online service is allowed.
        assertFalse(MC.canUseFeature(MC.optionAddService, false, 0));
        assertTrue(MC.canUseFeature(MC.optionOnlineService, false, 0));
        // A stored onAdFailedToLoad of 191 or a true force_to_buy flag each turns the online
        // service off for an unpaid user; the counter is put back to 0 so the second case is
        // tested on its own.
        MC.readWriteInt("save", "onAdFailedToLoad", 191);
        assertFalse(MC.canUseFeature(MC.optionOnlineService, false, 0));
        MC.readWriteInt("save", "onAdFailedToLoad", 0);
        MC.readWriteBoolean("save", "force_to_buy", true);
        assertFalse(MC.canUseFeature(MC.optionOnlineService, false, 0));

        // A true second argument shows the purchase prompt; its button starts DonateActivity from
        // the store screen and closes the prompt.
        assertFalse(MC.canUseFeature(MC.optionAddMoreCar, true, 0));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(MC.translate(R.string.force_to_buy_message), ((TextView) prompt.findViewById(R.id.textView_signup)).getText().toString());
        prompt.findViewById(R.id.btn_donate).performClick();
        assertEquals(DonateActivity.class.getName(), next(store));
        assertFalse(prompt.isShowing());

        BillingHelper.setPurchased("my_car_silver", true);
        // DonateActivity is built again after each tier change so that it saves the new state;
        // silver then allows services and the online service but not a second car, which needs
        // gold.
        Robolectric.buildActivity(DonateActivity.class).setup();
        assertTrue(MC.canUseFeature(MC.optionAddService, true, 0));
        assertTrue(MC.canUseFeature(MC.optionOnlineService, true, 0));
        assertFalse(MC.canUseFeature(MC.optionAddMoreCar, false, 0));

        BillingHelper.setPurchased("my_car_silver", false);
        BillingHelper.setPurchased("my_car_gold", true);
        Robolectric.buildActivity(DonateActivity.class).setup();
        assertTrue(MC.canUseFeature(MC.optionAddMoreCar, true, 0));
    }

    @Test
    public void folderChooserReturnsThePickedFolderToTheBackupScreen() {
        File root = Environment.getExternalStorageDirectory();
        new File(root, "Backups").mkdirs();
        G.folderChooserCaller = "backup";  // as the backup screen sets it
        FolderChooser chooser = Robolectric.buildActivity(FolderChooser.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView path = dialog.findViewById(R.id.folderTxv);
        ListView folders = dialog.findViewById(R.id.ladlv);
        assertEquals(root.toString(), path.getText().toString());
        int backups = 0;
        while (!"Backups".equals(folders.getItemAtPosition(backups))) backups++;
        folders.performItemClick(null, backups, 0);
        assertEquals(root + "/Backups", path.getText().toString());
        // Once inside a subfolder, the first entry becomes "...".
        assertEquals("...", folders.getItemAtPosition(0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chooser finishes with result code 21 and leaves the chosen path in the static
        // selectedPath for its caller.
        assertEquals(21, shadowOf(chooser).getResultCode());
        assertEquals(root + "/Backups", FolderChooser.selectedPath);
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void convertDateTurnsCalendarsOnlyForFarsiAndPadsTheParts() {
        // In English both methods only reformat: slashes become dashes and month and day are
        // padded to two digits.
        assertEquals("2024-03-05", MC.convertJalaliDate("save", 2024, 3, 5));
        assertEquals("2024-03-05", MC.convertDate("read", "2024/3/5"));
        assertEquals("2024-03-05", MC.convertDate("dateTimeToDate", "2024-03-05 10:11:12"));
        G.languageCode = "fa";
        // In Farsi, "read" turns a Gregorian date into a Jalali one and "save" does the reverse,
        // still in the padded dash form.
        assertEquals("1403-01-01", MC.convertJalaliDate("read", 2024, 3, 20));
        assertEquals("2025-03-20", MC.convertJalaliDate("save", 1403, 12, 30));
        assertEquals("2024-03-20", MC.convertDate("save", "1403/1/1"));
        assertEquals("1402-12-10", MC.convertDate("read", "2024-02-29"));
        assertEquals("0", MC.convertDate("read", "0"));  // a service never done keeps its date "0"
    }

    @Test
    public void requiredFieldsRefuseEmptyOrPlaceholderTextAndMarkTheField() {
        Context context = screen();
        // The placeholder TextView shows R.string.first_item and the blank EditText holds only
        // spaces; these are the two ways a field can fail.
        TextView filled = new EditText(context), placeholder = new TextView(context), blank = new EditText(context);
        filled.setText("12");
        placeholder.setText(context.getString(R.string.first_item));
        blank.setText("  ");
        Drawable background = blank.getBackground();
        assertTrue(MC.checkRequiredFields(new ArrayList<View>(asList(filled))));
        assertFalse(MC.checkRequiredFields(new ArrayList<View>(asList(filled, placeholder))));
        assertFalse(MC.checkRequiredFields(new ArrayList<View>(asList(filled, blank))));
        assertEquals(MC.translate(R.string.enter_all_requested_fields), ShadowToast.getTextOfLatestToast());
        // Only the failing field turns red, and after 1.6 s of looper time its own background is
        // set back.
        assertEquals(Color.RED, ((ColorDrawable) blank.getBackground()).getColor());
        assertFalse(filled.getBackground() instanceof ColorDrawable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertSame(background, blank.getBackground());
    }

    @Test
    public void separatorsGroupDigitsFromTheRightAndSkipTheMinusSign() {
        // Groups of three are counted from the right and the leading minus is not counted as a
        // digit, so "-123456" gives "-123,456" with no group holding the sign alone.
        assertEquals("1,234,567", MC.formatWithSeparator("1234567", 3, ','));
        assertEquals("-123,456", MC.formatWithSeparator("-123456", 3, ','));
        assertEquals("-12,345", MC.formatWithSeparator("-12345", 3, ','));
        assertEquals("-999", MC.formatWithSeparator("-999", 3, ','));
        G.languageCode = "fa";
        // In Farsi the digits also become Persian numerals, while the comma and the minus stay as
        // they are.
        assertEquals("-۱,۰۰۰", MC.formatWithSeparator("-1000", 3, ','));
    }
}
