/*
 * Opens each older root-package screen or service by class name through AppStart, as the start
 * host does. Each test then checks what it shows, stores in G.preferences, starts or stops, or
 * posts as a notification. Device.start() runs before every test so server, ID and request gates
 * are fresh. Tests that change G.languageCode set it back to "en" because statics outlive a test.
 */
package com.selletec.mycar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selletec.mycar.global.G;
import com.selletec.mycar.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/** The root package's older screens and services, each opened by its class as the start host's open= does. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    @Before
    public void device() throws Exception {
        Device.start();
    }

    /**
     * Each call takes the next started activity off Robolectric's queue, so a second call sees the
     * one after; returns null when nothing was started.
     */
    static String next() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void oldSplashOpensChecklistOnFirstRunThenHome() throws Exception {
        Activity splash = AppStart.start(SplashScreen.class.getName());
        assertEquals(splash.getString(R.string.anasoft_a), ((TextView) splash.findViewById(R.id.txtLogo4)).getText().toString());
        // The first-run splash waits 4000 ms: after 3900 nothing has started, and after 100 more
        // the checklist has. SKIP_WELCOME is then stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(next());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ActivityCheck.class.getName(), next());
        assertTrue(splash.isFinishing() && G.preferences.getBoolean("SKIP_WELCOME", false));

        // With SKIP_WELCOME already set, a second start goes home within 1500 ms.
        splash = AppStart.start(SplashScreen.class.getName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainActivity.class.getName(), next());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cardAsksPersonalInformationThenShowsItWithPickedPhotoAndShares() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // follow() yields the screen the card opened first, where the personal details are typed
        // and saved.
        Activity info = AppStart.follow(AppStart.start(ActivityCardTell.class.getName()));
        AppStart.type(info, "edtName=Sara;edtCountry=Iran;ratingBar1=4;click=btnSave");
        Activity card = AppStart.follow(info);
        assertEquals("Country: Iran", ((TextView) card.findViewById(R.id.txtCoun)).getText().toString());
        assertEquals(4f, ((RatingBar) card.findViewById(R.id.ratingBar1)).getRating(), 0);

        AppStart.type(card, "click=btnSelectPhoto");
        // system() must report a pending step, here the photo picker request, before the picker
        // can be followed.
        assertTrue(AppStart.system());
        Activity picker = AppStart.follow(card);
        AppStart.pick(picker, "src/main/res/drawable/logo.png");
        // Picking a file returns to the same card instance, not a new one.
        assertSame(card, AppStart.follow(picker));
        // Settling lets the picked photo be copied before its path is read.
        AppStart.settle();
        String copy = G.preferences.getString("MpicturePath", "");
        // The copy must be a non-empty file under the app cache, and its path is stored in
        // MpicturePath.
        assertTrue(copy.startsWith(app.getCacheDir().getPath()) && new File(copy).length() > 0);
        assertNotNull(((ImageView) card.findViewById(R.id.viewImage)).getDrawable());

        AppStart.type(card, "click=btnShare");
        // Share goes through a chooser whose wrapped intent carries the card message text.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(card.getString(R.string.card_tell_mesasge)));
    }

    @Test
    public void languageRowSavesItsCodeStopsChecksAndOpensHome() throws Exception {
        Activity screen = AppStart.start(ActivityLanguage.class.getName());
        AppStart.type(screen, "click=lFa");
        assertEquals("fa", G.preferences.getString("Mlanguage", ""));
        assertEquals("fa", screen.getResources().getConfiguration().locale.getLanguage());
        // Choosing a language stops BackProcess and then opens home.
        assertEquals(BackProcess.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), next());
        G.languageCode = "en";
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
        // Five seconds of main-looper time let the service finish setting up pushClient before a
        // message is fed in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        NotificationManager manager = (NotificationManager) G.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // A "w" message with a bare host link is opened as an http link.
        PushService.pushClient.receive("w", "Offer", "Oil change", "example.org/offers", "hint");
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("Offer", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("http://example.org/offers", shadowOf(shown.contentIntent).getSavedIntent().getDataString());
        // The notification's channel must already exist in the manager.
        assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
        // An "m" message gets a market details link for the given package id. It posts with id 0
        // again, so getNotification(0) now returns this one.
        PushService.pushClient.receive("m", "Update", "New version", "com.selletec.mycar", "hint");
        assertEquals("market://details?id=com.selletec.mycar",
                shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent().getDataString());
    }
}
