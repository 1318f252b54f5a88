/*
 * Sends Net requests to a local ApiServer that Device.start brings up before each test, and checks
 * token refresh, error dialogs and the sign-in flows. Answers arrive through callbacks posted to
 * the main looper, so await alternates idling the looper with short sleeps until a condition
 * holds. Reply keeps each callback's result for the waiting loop to read. Most tests first run
 * deviceLogin so saved tokens exist, and set up AboutActivity before sending.
 */
package com.selletec.mycar.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selletec.mycar.R;
import com.selletec.mycar.about.AboutActivity;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;
import com.selletec.mycar.setup_splash.SplashActivity;
import com.selletec.mycar.verification.VerificationActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.*;
import java.util.function.BooleanSupplier;

import com.selletec.mycar.AppStart;
import com.selletec.mycar.Device;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class NetTest {
    /**
     * Static so the helpers can reach it; each test's freshStart replaces it.
     */
    static ApiServer server;

    @Before public void freshStart() throws Exception {
        server = Device.start();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 seconds; on timeout it returns without failing,
        // which leaves the assertions that follow to fail.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    static class Reply implements NetCallback {
        /**
         * Volatile so a write from whichever thread runs the callback is seen by the waiting loop.
         */
        volatile String ok, err;
        public void onSuccess(String r) { ok = r; }
        public void onError(String r) { err = r; }
        public void onResponseCode(int code) { }
    }

    static Reply send(String method, String url, Map<String, String> params, boolean untilSuccess) throws InterruptedException {
        Reply reply = new Reply();
        Net.send(G.currentActivity, reply, G.appContext, method, url, params, null, null, "no", 0);
        // Returns once a success arrives, or on the first error unless untilSuccess keeps waiting
        // past errors for a retried request to succeed.
        await(() -> reply.ok != null || (reply.err != null && !untilSuccess));
        return reply;
    }

    static Reply get(String path) throws InterruptedException { return send("GET", Net.apiBase + path, new HashMap<>(), false); }

    static Intent nextStarted() throws InterruptedException {
        // Peeking leaves the intent queued while waiting; only the following call takes it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The first start's login without an e-mail: the verification screen's send button. */
    static Intent deviceLogin() throws InterruptedException {
        Activity screen = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        screen.findViewById(R.id.verification_send_code_button).performClick();
        return nextStarted();
    }

    static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.headertxt)).getText().toString();
    }

    /**
     * After a logout this holds the text "null".
     */
    static String token() { return MC.readWriteString("read", "access_token", ""); }

    @Test public void deviceLoginSavesTokensTheServerAccepts() throws Exception {
        assertEquals(SplashActivity.class.getName(), deviceLogin().getComponent().getClassName());
        // An authorized request right after the login returns an empty list.
        assertEquals("[]", get("/myFactor?licence_plate=P1&user_type=1").ok);
    }

    @Test public void unauthenticatedRequestRefreshesTheTokenAndIsSentAgain() throws Exception {
        deviceLogin();
        int id = server.addFactor(Collections.singletonMap("licence_plate", "P2"));
        String old = token();
        server.expireAccessTokens();
        Robolectric.buildActivity(AboutActivity.class).setup();
        // The expired token first gets an unauthenticated answer, so untilSuccess waits past it
        // for the resent request, which must succeed with a new token and delete the factor.
        Reply reply = send("GET", Net.factorDeleteUrl + "?factor_id=" + id + "&user_type=1", new HashMap<>(), true);
        assertEquals("{\"message\":\"The service was removed from your list.\"}", reply.ok);
        assertNotEquals(old, token());
        assertEquals("[]", get("/myFactor?licence_plate=P2&user_type=1").ok);
    }

    @Test public void aNewRequestClosesTheDialogOfTheOneBefore() throws Exception {
        deviceLogin();
        Robolectric.buildActivity(AboutActivity.class).setup();
        Reply first = new Reply(), second = new Reply();
        // With "out", each request shows a dialog; the second send must close the first request's
        // dialog while its own stays showing.
        Net.send(G.currentActivity, first, G.appContext, "GET", Net.myFactorUrl + "?licence_plate=P1&user_type=1", new HashMap<>(), null, null, "out", 0);
        android.app.Dialog firstDialog = ShadowDialog.getLatestDialog();
        Net.send(G.currentActivity, second, G.appContext, "GET", Net.myFactorUrl + "?licence_plate=P2&user_type=1", new HashMap<>(), null, null, "out", 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(firstDialog.isShowing());
        await(() -> first.ok != null && second.ok != null);
    }

    @Test public void failedRefreshLogsOutToVerification() throws Exception {
        deviceLogin();
        // The server rejects this refresh token, so the refresh fails and the request ends in a
        // logout.
        MC.readWriteString("save", "refresh_token", "revoked");
        server.expireAccessTokens();
        Robolectric.buildActivity(AboutActivity.class).setup();
        get("/factor_delete?factor_id=1&user_type=1");
        assertEquals(VerificationActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("null", token());
        assertTrue(G.preferences.getBoolean("logout", false));
    }

    @Test public void emailOfAKnownProviderAndEndingMayAskForACode() {
        VerificationActivity screen = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        View next = screen.findViewById(R.id.verification_valid_email_button);
        // AppStart.type takes id=text pairs, separated by ';', with click=id for a tap.
        AppStart.type(screen, "verification_email_input=reza@gmail.com");
        assertEquals(View.VISIBLE, next.getVisibility());
        // An address on an unknown domain hides the next button and shows the invalid-email toast;
        // a shorter local part on a known provider is refused as well.
        AppStart.type(screen, "verification_email_input=reza@firma.de");
        assertEquals(View.GONE, next.getVisibility());
        assertEquals("Email is not valid ! ", ShadowToast.getTextOfLatestToast());
        AppStart.type(screen, "verification_email_input=re@gmail.com");
        assertEquals(View.GONE, next.getVisibility());
    }

    @Test public void continueInTheLanguageListBeforeSetupLeavesTheSignInScreenOpen() throws Exception {
        VerificationActivity screen = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        AppStart.type(screen, "click=verification_country_input");
        AppStart.settle();
        // Confirming a language before setup must not close the sign-in screen.
        AppStart.type(screen, "click=languageConfirmButton");
        AppStart.settle();
        assertFalse(screen.isFinishing());
    }

    @Test public void codeCheckTriedAgainAfterALostConnectionSignsIn() throws Exception {
        VerificationActivity screen = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        AppStart.type(screen, "verification_email_input=reza@gmail.com;click=verification_valid_email_button");
        await(() -> screen.findViewById(R.id.verification_code_layout).getVisibility() == View.VISIBLE);
        server.setOffline(true);
        AppStart.type(screen, "verification_code_input=" + server.loginCodeFor("reza@gmail.com"));
        // Clearing the flag keeps the sleep in await from throwing InterruptedException.
        Thread.interrupted();  // the code's watcher interrupts the thread it runs on
        // With the server offline, the code check fails and shows a dialog with a retry button;
        // the server comes back before that button is pressed.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn_yes) != null);
        server.setOffline(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn_yes).performClick();
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(MC.readWriteBoolean("read", "SETUP_COMPLETED", false));
    }

    @Test public void errorsShowTheirReactionAndEndInOnError() throws Exception {
        deviceLogin();
        Robolectric.buildActivity(AboutActivity.class).setup();
        Map<String, String> login = new HashMap<>();
        login.put("client_id", G.clientId);
        login.put("client_secret", G.clientSecret);
        login.put("email", "not-an-address");
        // A malformed e-mail gets a validation error, and its message becomes the dialog title,
        // ending in a newline.
        assertTrue(send("POST", Net.loginUrl, login, false).err.contains("errors"));
        assertEquals("The email must be a valid email address.\n", dialogTitle());

        // Deleting a factor id the server does not have ends in onError, with the server's
        // not-found message as the dialog title.
        assertTrue(get("/factor_delete?factor_id=99&user_type=1").err.contains("not found"));
        assertEquals("The service was not found.", dialogTitle());

        // Nothing listens on port 1 of the loopback address, so the request fails with
        // NoConnectionError.
        assertTrue(send("GET", "http://127.0.0.1:1/api/myFactor", new HashMap<>(), false).err.contains("NoConnectionError"));

        String before = token();
        server.expireAccessTokens();
        // Here an expired token ends in onError with Unauthenticated and the please-login dialog,
        // and the saved token stays as it was.
        assertTrue(get("/myFactor?licence_plate=P1&user_type=1").err.contains("Unauthenticated"));
        assertEquals(MC.translate(R.string.please_login), dialogTitle());
        assertEquals(before, token());
    }
}
