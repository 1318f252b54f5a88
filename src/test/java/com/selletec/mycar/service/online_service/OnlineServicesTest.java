/*
 * Tests the online-services dialog against a local ApiServer that Device.start() brings up before
 * each test. invoice() posts a shop's invoice straight to the server. signIn() performs a device
 * login over HTTP and saves the returned access token under "access_token". open() clicks the home
 * screen's command button and returns the dialog's view. The tests then wait for the list, empty
 * or error layouts, and check the rows written to the service and cost tables and the spam reports
 * the server recorded.
 */
package com.selletec.mycar.service.online_service;

import static com.selletec.mycar.car.TestDevice.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.selletec.mycar.Device;

import server.ApiServer;

/** The online services dialog: the car's invoices from the server, and what send, request and remove do. */
@RunWith(RobolectricTestRunner.class)
public class OnlineServicesTest {

    static ApiServer server;

    @Before
    public void car() throws Exception {
        // Started before every test, so each test begins with whatever invoices and reports the
        // server holds at start.
        server = Device.start();
        MC.prepareDatabase();
        G.onUiCarId = 1;
        G.carKm = 20000;
    }

    @Test
    public void listsTheCarsInvoicesAndSendStoresOneAsServiceAndCost() throws Exception {
        signIn();
        G.carPlate = "12AB345";
        invoice("12AB345", "Oil change");
        invoice("99ZZ999", "Another car's");
        View dialog = open();
        // Only the invoice for the current car's plate is listed.
        waitFor(() -> rows(dialog) == 1);
        View row = row(list(dialog), 0);
        assertTrue(text(row, R.id.serviceNameView).endsWith(": Oil change"));
        // The row shows the invoice's final_price field. Its off value of 0 keeps the discount
        // view hidden.
        assertTrue(text(row, R.id.finalPriceView).endsWith(": 53"));
        assertEquals(View.GONE, row.findViewById(R.id.offView).getVisibility());
        row.findViewById(R.id.sendServiceButton).performClick();
        String id = query("SELECT service_id FROM service WHERE service_name='Oil change'");
        // The sent invoice becomes a service for car 1, with the car's current 20000 km as service
        // km, the final price as service price, and 5000 as the km interval.
        assertEquals("from remote server|Shop|20000|53|5000|1", query("SELECT service_des, service_server_name, service_km,"
                + " service_price, service_km_efficiency, service_car FROM service WHERE service_id=?", id));
        // A matching cost row links back to the new service by its id and carries the shop name.
        assertEquals("53|" + id + "|Shop|1", query("SELECT cost_amount, cost_service, cost_server, cost_car FROM cost"));
        // The sent invoice leaves the list, and with nothing left the empty layout shows.
        waitFor(() -> dialog.findViewById(R.id.servicesEmptyLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void noInvoicesShowsThePlateAndAFailureOffersRetry() throws Exception {
        G.carPlate = "55CC555";
        View dialog = open();                                        // not signed in: the server refuses
        waitFor(() -> dialog.findViewById(R.id.servicesErrorLayout).getVisibility() == View.VISIBLE);
        signIn();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // Net sends nothing for 10 s after a refusal
        dialog.findViewById(R.id.retryButton).performClick();
        waitFor(() -> dialog.findViewById(R.id.servicesEmptyLayout).getVisibility() == View.VISIBLE);
        // With no invoices, the message ends with a line holding the car's plate.
        assertTrue(text(dialog, R.id.messageView).endsWith("\n55CC555"));
        assertEquals(View.GONE, dialog.findViewById(R.id.servicesErrorLayout).getVisibility());
    }

    @Test
    public void requestReportsTheInvoiceWithItsShopAndRemoveDropsIt() throws Exception {
        signIn();
        MC.readWriteString("save", "user_email", "me@mail.example");
        G.carPlate = "77DD777";
        int reported = invoice("77DD777", "Spam");
        invoice("77DD777", "Unwanted");
        View dialog = open();
        waitFor(() -> rows(dialog) == 2);
        row(list(dialog), 0).findViewById(R.id.requestServiceButton).performClick();
        // Requesting reports the first invoice to the server and drops it from the list, leaving
        // only the other one.
        waitFor(() -> rows(dialog) == 1 && dialog.findViewById(R.id.servicesLoadingLayout).getVisibility() == View.GONE);
        List<String[]> reports = server.getSpamReports();
        // Elements 1 to 3 of the latest report are the reported invoice's id, the shop's email and
        // the signed-in user's email.
        assertArrayEquals(new String[]{"" + reported, "shop@mail.example", "me@mail.example"},
                Arrays.copyOfRange(reports.get(reports.size() - 1), 1, 4));
        row(list(dialog), 0).findViewById(R.id.removeServiceButton).performClick();
        waitFor(() -> dialog.findViewById(R.id.servicesEmptyLayout).getVisibility() == View.VISIBLE);
        // Removing an invoice drops it without writing any service row.
        assertEquals("0", query("SELECT count(*) FROM service"));
    }

    /** By the home screen's command button. */
    static View open() {
        Activity home = home();
        home.findViewById(R.id.img_command).performClick();
        return dialog(home, "onlineServiceListDialogF").getView();
    }

    static RecyclerView list(View dialog) {
        return dialog.findViewById(R.id.servicesRecyclerView);
    }

    static int rows(View dialog) {
        // Returns −1 while no adapter is attached, so "not loaded yet" is never mistaken for an
        // empty list.
        return list(dialog).getAdapter() == null ? -1 : list(dialog).getAdapter().getItemCount();
    }

    /** A shop posts an invoice for the plate. */
    static int invoice(String plate, String title) {
        Map<String, String> f = new HashMap<>();
        // Flattened key/value pairs, turned into the field map below. Every invoice shares the
        // same shop, prices and intervals.
        String[] fields = {"title", title, "licence_plate", plate, "server_name", "Shop", "server_email", "shop@mail.example",
                "service_product", "Oil 5W30", "vague", "10", "off", "0", "tax", "3", "goods_price", "40", "final_price", "53",
                "service_km_efficiency", "5000", "service_date_efficiency", "0"};
        for (int i = 0; i < fields.length; i += 2) f.put(fields[i], fields[i + 1]);
        // The id the server returns is the one a spam report must later name.
        return server.addFactor(f);
    }

    /** A device login on the server; the token is kept as the app's sign-in keeps it. */
    static void signIn() throws Exception {
        // The login is sent as a form-encoded POST. getInputStream throws an IOException on an
        // error status, so a refused login fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "/api/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("email=no&device_id=" + Device.ANDROID_ID + "&client_id=" + ApiServer.CLIENT_ID + "&client_secret="
                    + ApiServer.CLIENT_SECRET).getBytes(StandardCharsets.UTF_8));
        }
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The token is read from the token_result object of the JSON reply.
        MC.readWriteString("save", "access_token", new JSONObject(body).getJSONObject("token_result").getString("access_token"));
    }
}
