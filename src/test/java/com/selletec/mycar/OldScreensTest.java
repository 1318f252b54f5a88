package com.selletec.mycar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.selletec.mycar.global.G;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The root package's older screens and services, each opened by its class as the start host's open= does. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    @Before
    public void device() throws Exception {
        Device.start();
    }

    @Test
    public void helpShowsThePageOfTheLanguage() throws Exception {
        G.languageCode = "fa";
        ActivityHelp help = (ActivityHelp) AppStart.start(ActivityHelp.class.getName());
        String page = shadowOf((WebView) help.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.startsWith("<html dir=\"rtl\">") && page.contains("My Car reminds you"));
        G.languageCode = "en";
    }

    @Test
    public void pushMessageOpensLinkOrStorePageOnTheAppChannel() throws Exception {
        AppStart.start(PushService.class.getName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        NotificationManager manager = (NotificationManager) G.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        PushService.pushClient.receive("w", "Offer", "Oil change", "example.org/offers", "hint");
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("Offer", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("http://example.org/offers", shadowOf(shown.contentIntent).getSavedIntent().getDataString());
        assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
        PushService.pushClient.receive("m", "Update", "New version", "com.selletec.mycar", "hint");
        assertEquals("market://details?id=com.selletec.mycar",
                shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent().getDataString());
    }
}
