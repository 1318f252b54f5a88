/*
 * Checks how the app's messaging service reacts to incoming FCM messages and token refreshes,
 * running under Robolectric. push() turns key/value pairs into a RemoteMessage and hands it to
 * onMessageReceived on a newly built service. The tests then read back from the shadow
 * NotificationManager what was posted under the message's id, and which Intent its content
 * PendingIntent would fire. A null notification means the message was held back. The token test
 * listens for a local broadcast, triggers onTokenRefresh on the instance ID service, and runs the
 * main looper. It then checks the saved and broadcast values against whatever getToken() returns.
 */
package com.selletec.mycar.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.selletec.mycar.AppStart;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;
import com.selletec.mycar.setup_splash.SplashActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /** G outlives the test class: leave no country behind. */
    @After public void noCountry() { G.countryCode = "not_set"; }

    /** A message as FCM hands it over: data keys, or "gcm.n." keys for a notification payload. */
    static void push(String... keyValues) {
        // Arguments come in key/value pairs, so an odd count throws ArrayIndexOutOfBoundsException
        // when keyValues[i + 1] is read for the last key.
        Bundle message = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) message.putString(keyValues[i], keyValues[i + 1]);
        // Every push builds and creates a new service instance, so nothing held in a service
        // object carries over from one message to the next.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));
    }

    static Notification shown(int id) {
        // The shadow returns null when nothing was posted under this id, which is how the tests
        // tell that a message was suppressed.
        return shadowOf((NotificationManager) G.appContext.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /**
     * Gives the Intent wrapped by the notification's content PendingIntent, and throws
     * NullPointerException if no notification was posted under the id.
     */
    static Intent opens(int id) { return shadowOf(shown(id).contentIntent).getSavedIntent(); }

    @Test public void eachMessageKindTakesItsAction() {
        // "gcm.n.e" = "1" marks the bundle as a notification payload, and the assertions expect it
        // posted under id 500 and opening SplashActivity.
        push("gcm.n.e", "1", "gcm.n.title", "Oil day", "gcm.n.body", "Change the oil");
        assertEquals("Oil day", shown(500).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(SplashActivity.class.getName(), opens(500).getComponent().getClassName());

        // With a "link" key, the notification opens that URL as the intent's data rather than an
        // app screen.
        push("notification_id", "300", "title", "Read", "link", "https://example.org/news");
        assertEquals("https://example.org/news", opens(300).getDataString());

        // force_to_buy only sets a flag, read back through MC.readWriteBoolean, and posts no
        // notification.
        push("notification_id", "400", "force_to_buy", "true");
        assertTrue(MC.readWriteBoolean("read", "force_to_buy", false));
        assertNull(shown(400));

        push("notification_id", "200", "title", "News", "message", "Tap the link below");  // no link key: no crash
        assertNotNull(shown(200));

        // A message with no link or other action key falls back to opening SplashActivity.
        push("notification_id", "7", "title", "Hello");
        assertEquals(SplashActivity.class.getName(), opens(7).getComponent().getClassName());
    }

    /** With no Google Play services here the library has no token to give (getToken() is null), and the app passes that on. */
    @Test public void refreshedTokenIsSavedAndBroadcast() throws Exception {
        // A one-element array, so the anonymous receiver can record what it got while the captured
        // local stays effectively final. "none" shows whether onReceive ran at all.
        String[] sent = {"none"};
        LocalBroadcastManager.getInstance(G.appContext).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { sent[0] = intent.getStringExtra("token"); }
        }, new IntentFilter("registrationComplete"));
        AppStart.installProviders();
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        // LocalBroadcastManager delivers through a main-looper handler, so the looper must idle
        // before sent[0] can change.
        shadowOf(Looper.getMainLooper()).idle();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, G.appContext.getSharedPreferences("ah_firebase", 0).getString("regId", null));
        // Concatenating with "" turns a null token into the string "null", which is what the
        // stored FCM_TOKEN must then equal.
        assertEquals("" + token, MC.readWriteString("read", "FCM_TOKEN", "none"));
        // With the token null, sent[0] moves from "none" to null, which proves the broadcast
        // arrived and carried the token extra.
        assertEquals(token, sent[0]);
    }

    @Test public void updateReminderAndCountryConditionsHoldMessagesBack() {
        // An appLastVersionCod equal to the installed version code posts nothing. One higher posts
        // a notification that opens the store page for this package.
        push("notification_id", "100", "title", "Update", "appLastVersionCod", "" + MC.getVersionCode());
        assertNull(shown(100));
        push("notification_id", "100", "title", "Update", "appLastVersionCod", "" + (MC.getVersionCode() + 1));
        assertEquals("market://details?id=com.selletec.mycar", opens(100).getDataString());

        // if_not_installed naming this app's own package, which is installed under Robolectric,
        // holds the message back. An absent package lets it show with its link.
        push("notification_id", "200", "title", "Try", "link", "https://example.org/app", "if_not_installed", "com.selletec.mycar");
        assertNull(shown(200));
        push("notification_id", "200", "title", "Try", "link", "https://example.org/app", "if_not_installed", "org.example.absent");
        assertEquals("https://example.org/app", opens(200).getDataString());

        // With the stored country_code set to IR, a message tagged DE is dropped and one tagged IR
        // is shown.
        MC.readWriteString("save", "country_code", "IR");
        push("notification_id", "300", "title", "Local", "link", "https://example.org/de", "country_code", "DE");
        assertNull(shown(300));
        push("notification_id", "300", "title", "Local", "link", "https://example.org/ir", "country_code", "IR");
        assertEquals("https://example.org/ir", opens(300).getDataString());
    }
}
