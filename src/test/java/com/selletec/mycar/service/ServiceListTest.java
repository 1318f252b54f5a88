/*
 * Drives the home screen's service list through TestDevice helpers. Each test starts from a
 * prepared database showing car 1 at 20000 km. service() inserts reminder rows whose single
 * interval value serves as both the km interval and the month interval. The tests read row titles,
 * detail text and alert icons from the RecyclerView, and click through the add and edit dialogs,
 * checking the saved columns with SQL. Judging by the expected titles, a date interval counts 30
 * days per month, and a km remainder is recorded km plus interval minus the odometer.
 */
package com.selletec.mycar.service;

import static com.selletec.mycar.car.TestDevice.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selletec.imagecropperlib.cropper.CropImage;
import com.selletec.mycar.R;
import com.selletec.mycar.car.TestDevice;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;
import com.selletec.mycar.market_util.DonateActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The home screen's service list: the current car's reminders, adding and editing one, and the due rules. */
@RunWith(RobolectricTestRunner.class)
public class ServiceListTest {

    @Before
    public void database() {
        // Picasso's get() takes its context from this content provider, which Robolectric does not
        // start on its own, so it is registered before any screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.selletec.mycar.com.squareup.picasso");
        MC.prepareDatabase();
        G.onUiCarId = 1;
        G.carKm = 20000;
    }

    @Test
    public void listShowsTheCurrentCarsRemindersDueOrNot() {
        // Oil: 12000 + 5000 − 20000 = −3000, so it shows "-3,000 km" as exceeded, with the alert
        // icon visible.
        service(1, "Oil", 1, 12000, 5000, "2024-01-01");    // 8000 km driven of 5000
        // Tyres: 6 months × 30 = 180 days, less the 20 already passed, leaves 160 days, so it is
        // not yet due.
        service(1, "Tyres", 2, 100, 6, MC.addDaysToDate(MC.getCurrentDate(), 20, "previous")); // 6 months, 20 days in
        // This row belongs to car 2, so car 1's list holds only two items.
        service(2, "Other car", 1, 0, 10, "2024-01-01");
        Activity home = home();
        assertEquals(2, list(home).getAdapter().getItemCount());
        assertEquals("Tyres 160 " + MC.translate(R.string.days) + " " + MC.translate(R.string.not_passed), title(home, 0));
        assertEquals(View.GONE, row(home, 0).findViewById(R.id.alert_icon).getVisibility());
        assertEquals("Oil -3,000 km " + MC.translate(R.string.exceeded), title(home, 1));
        assertEquals(View.VISIBLE, row(home, 1).findViewById(R.id.alert_icon).getVisibility());
    }

    @Test
    public void addServiceSavesAReminderForTheCurrentCar() {
        // Saving this SKU state unlocks adding a reminder. Without it, the add button opens no
        // form, as the last test shows.
        DonateActivity.saveSkuState(true, false);
        Activity home = home();
        View form = addForm(home);
        type(form, R.id.event_title_input, "Brakes");
        form.findViewById(R.id.expense_type_one).performClick();
        type(form, R.id.page_input, "20000");
        type(form, R.id.expense_km_input, "19000");
        form.findViewById(R.id.saveEventsHistoryButton).performClick();
        // The km typed into page_input becomes the km interval (20000), the date interval is 1,
        // and the reminder is stored as active, not a system item, for car 1.
        assertEquals("19000|1|20000|1|1|0|1", query("SELECT service_km, service_date_efficiency, service_km_efficiency,"
                + " service_type, service_state, service_system_item, service_car FROM service WHERE service_name='Brakes'"));
        // 19000 + 20000 − 20000 leaves 19,000 km, so it is not yet passed.
        assertEquals("Brakes 19,000 km " + MC.translate(R.string.not_passed), title(home, 0));
    }

    @Test
    public void editServiceShowsTheRecordAndSavesIt() {
        service(1, "Oil", 1, 12000, 5000, "2024-01-01");
        // Marks the alarm as shown, so the test can check that saving an edit clears it back to 0.
        sql("UPDATE service SET service_alarm_showed=1");
        Activity home = home();
        row(home, 0).findViewById(R.id.service_itemholder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linearEdit).performClick();
        View form = dialog(home, "ServiceEditFragment").getView();
        // The edit form fills in asynchronously, so the test waits until the name has arrived
        // before reading the other fields.
        waitFor(() -> text(form, R.id.name_input).equals("Oil"));
        assertEquals("12000", text(form, R.id.km_input));
        assertEquals("5000", text(form, R.id.value_input));
        type(form, R.id.km_input, "18000");
        form.findViewById(R.id.save_button).performClick();
        assertEquals("18000|5000|1|0", query("SELECT service_km, service_km_efficiency, service_type, service_alarm_showed FROM service"));
        // 18000 + 5000 − 20000 leaves 3,000 km.
        assertEquals("Oil 3,000 km " + MC.translate(R.string.not_passed), title(home, 0));
    }

    @Test
    public void croppedPhotoIsCopiedAndShownInTheEditForm() throws Exception {
        service(1, "Oil", 1, 12000, 5000, "2024-01-01");
        Activity home = home();
        row(home, 0).findViewById(R.id.service_itemholder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linearEdit).performClick();
        View form = dialog(home, "ServiceEditFragment").getView();
        form.findViewById(R.id.expense_photo).performClick();
        dialog(home, "DrawableImageListFragment").getView().findViewById(R.id.pick_add_btn).performClick();
        File crop = new File(home.getCacheDir(), "crop_1.png");
        // Stands in a real PNG for the cropper's output, then delivers it as the result of the
        // activity the picker started.
        Files.copy(Paths.get("src/main/res/drawable/no_photo.png"), crop.toPath());
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, Uri.fromFile(crop)));
        // The cropped file is copied under the same name into G.tempFilePath, and the form's image
        // view then holds a bitmap.
        assertTrue(new File(G.tempFilePath, "crop_1.png").exists());
        assertTrue(((ImageView) form.findViewById(R.id.expense_photo)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void dueMeansNothingLeftOfTheIntervalShownInTheCarsUnit() {
        // 15000 + 5000 − 20000 = 0. Nothing left of the interval still counts as exceeded.
        service(1, "Km due", 1, 15000, 5000, "2024-01-01");  // exactly used up
        // 1 × 30 − 44 = −14 days.
        service(1, "Days due", 2, 0, 1, MC.addDaysToDate(MC.getCurrentDate(), 44, "previous"));
        // Recorded above the 20000 odometer, so the row shows only the bare name and the alert
        // text, with no remainder.
        service(1, "Ahead", 1, 25000, 5000, "2024-01-01");   // recorded above the odometer
        // 20000 + 1609 − 20000 = 1609 km, which in mile units is 1,000 miles. The price is changed
        // to 1000 so the cost line shows "1,000" as well.
        service(1, "Miles", 1, 20000, 1609, "2024-01-01");
        sql("UPDATE service SET service_price='1000' WHERE service_name='Miles'");
        MC.readWriteString("save", "CAR_DISTANCE_UNIT", "mile");
        Activity home = home();
        assertTrue(title(home, 0).startsWith("Miles 1,000 "));
        assertTrue(text(row(home, 0), R.id.list_service_detail).startsWith(MC.translate(R.string.cost) + " 1,000 "));
        assertEquals("Ahead", title(home, 1));
        assertEquals(MC.translate(R.string.alert), text(row(home, 1), R.id.list_service_detail));
        assertEquals("Days due -14 " + MC.translate(R.string.days) + " " + MC.translate(R.string.exceeded), title(home, 2));
        assertTrue(title(home, 3).startsWith("Km due 0 ") && title(home, 3).endsWith(MC.translate(R.string.exceeded)));

        // A holder that showed an exceeded row, recycled for a row over the limit, keeps none of its alert.
        ServiceListAdapter adapter = (ServiceListAdapter) list(home).getAdapter();
        // A new holder of view type 0 gives the title colour a row has before it is ever bound.
        ServiceListAdapter.ServiceViewHolder holder = adapter.createViewHolder(list(home), 0);
        int titleColor = ((TextView) holder.itemView.findViewById(R.id.list_service_title)).getCurrentTextColor();
        // Binding the exceeded "Days due" row and then the "Ahead" row shows that binding resets
        // both the icon and the title colour.
        adapter.bindViewHolder(holder, 2);
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.alert_icon).getVisibility());
        assertEquals(titleColor, ((TextView) holder.itemView.findViewById(R.id.list_service_title)).getCurrentTextColor());
    }

    @Test
    public void addServiceNeedsSilverAndAnOdometerNotAboveTheCars() {
        Activity home = home();
        home.findViewById(R.id.add_service_button).performClick();
        assertNull(home.getFragmentManager().findFragmentByTag("addCarDialogFragment"));
        DonateActivity.saveSkuState(true, false);
        View form = addForm(home);
        type(form, R.id.event_title_input, "Brakes");
        form.findViewById(R.id.expense_type_two).performClick();
        type(form, R.id.page_input, "6");
        // 20001 is above the car's 20000 km, so the save is refused: no row is written and an
        // alert dialog is shown.
        type(form, R.id.expense_km_input, "20001");
        form.findViewById(R.id.saveEventsHistoryButton).performClick();
        assertEquals("0", query("SELECT count(*) FROM service"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    static Activity home() {
        Activity home = TestDevice.home();
        // The adapter is attached asynchronously, so reading rows before this point could find a
        // null adapter.
        waitFor(() -> list(home) != null && list(home).getAdapter() != null);
        return home;
    }

    static RecyclerView list(Activity home) {
        return home.findViewById(R.id.service_recycler_view);
    }

    static View row(Activity home, int position) {
        return TestDevice.row(list(home), position);
    }

    static String title(Activity home, int position) {
        return text(row(home, position), R.id.list_service_title);
    }

    static View addForm(Activity home) {
        home.findViewById(R.id.add_service_button).performClick();
        return dialog(home, "addCarDialogFragment").getView();
    }

    /**
     * The interval goes into both efficiency columns. The price is always '50', the state 1 and
     * the description empty.
     */
    static void service(int car, String name, int type, int km, int interval, String date) {
        sql("INSERT INTO service (service_name, service_type, service_km, service_km_efficiency, service_date_efficiency,"
                + " service_date, service_price, service_state, service_car, service_des) VALUES (?, ?, ?, ?, ?, ?, '50', 1, ?, '')",
                name, type, km, interval, interval, date, car);
    }
}
