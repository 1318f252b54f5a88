package com.selletec.mycar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.iid.FirebaseInstanceIdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;


/**
 * The start: Robolectric is the device. It starts the server stand-in, launches the manifest's launcher activity,
 * answers each permission prompt as a user who allows it, lets the main looper and the app's threads run, follows
 * each activity the app starts and prints which screen is open and its visible text.
 * -Dmycar.input="id=text;...;click=id|..." is what a user types each time the run settles, one "|" step a time (click=toolbar
 * presses the toolbar's own button; an id not on the screen is looked up in its open dialog); the run then goes on from
 * there. A step "open=class" opens that activity, starts that service or delivers a broadcast to that receiver, as
 * the system would for an intent naming it. A step "network=off" (or "=on") takes the device off the network (or back);
 * a typed "mail:ADDRESS" is the login code mailed to that address; "pick=PATH" answers the system's file picker with
 * that file. A screen opened for a result hands it back when it finishes. The alarms left set are printed at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    static ApiServer server;

    @Test
    public void start() throws Exception {
        server = Device.start();
        installProviders();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launch);
        List<String> steps = new ArrayList<>(List.of(System.getProperty("mycar.input", "").split("\\|")));
        steps.removeIf(String::isEmpty);
        while (true) {
            Activity next = follow(screen);
            if (next != null) { screen = next; continue; }
            if (steps.isEmpty()) break;
            String step = steps.remove(0);
            if (step.startsWith("network=")) {
                System.out.println("[device] network " + step.substring(8));
                server.setOffline(step.equals("network=off"));
            }
            else if (step.startsWith("pick=")) {  // the system's file picker answers with that file
                System.out.println("[user] picks " + step.substring(5));
                shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                        new Intent().setData(Uri.fromFile(new File(step.substring(5)))));
            }
            else if (!step.startsWith("open=")) type(screen, step);
            else if ((next = start(step.substring(5))) != null) screen = next;
        }
        for (ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            System.out.println("[alarm] every " + alarm.interval / 1000 + " s: " + shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
    }

    /** Creates the manifest's content providers, as the device does when the app's process starts. */
    public static void installProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    /** Opens the activity, starts the service or delivers a broadcast to the receiver of that class. */
    public static Activity start(String className) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app, className);
        Class<?> type = Class.forName(className);
        System.out.println("[user] opens " + className);
        if (Activity.class.isAssignableFrom(type)) return open(intent);
        if (Service.class.isAssignableFrom(type)) {
            Service service = Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1).get();
            // The push library's instance-id service: started on a token refresh, which this call is.
            if (service instanceof FirebaseInstanceIdService) {
                ((FirebaseInstanceIdService) service).onTokenRefresh();
                System.out.println("[push token] " + PreferenceManager.getDefaultSharedPreferences(app).getString("FCM_TOKEN", "(none saved)"));
            }
        } else {
            ((BroadcastReceiver) type.getDeclaredConstructor().newInstance()).onReceive(app, intent);
        }
        return null;
    }

    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        return activity;
    }

    static ShadowActivity.PermissionsRequest answered;

    /** Answers the screen's newest permission prompt, if it has one not yet answered, as a user who allows or refuses. */
    public static boolean answer(Activity screen, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (request == null || request == answered) return false;
        answered = request;
        String[] asked = request.requestedPermissions;
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        System.out.println("[permission] " + (allow ? "allowed " : "refused ") + String.join(", ", asked));
        screen.onRequestPermissionsResult(request.requestCode, asked, results);
        return true;
    }

    /** Runs the app until it starts another screen (returned) or has nothing more to do (null, after printing). */
    public static Activity follow(Activity screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 20; i++) {
            settle();
            if (answer(screen, true)) continue;
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                print(screen);
                ShadowActivity.IntentForResult forResult = shadowOf(screen).peekNextStartedActivityForResult();
                if (forResult == null || forResult.intent != started) return open(started);
                waiting = screen;
                asked = started;
                return answering = open(started);
            }
            if (screen == answering && screen.isFinishing()) {  // its result goes back to the screen that asked for it
                print(screen);
                shadowOf(waiting).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
                answering = null;
                return waiting;
            }
        }
        print(screen);
        return null;
    }

    static Activity waiting, answering;
    static Intent asked;

    /** Lets the main looper, its delayed posts and the app's background threads run for a while. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.interrupted();  // the app may interrupt its main thread, which a device's looper ignores
            Thread.sleep(30);
        }
    }

    static int notificationsShown;

    static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName() + (screen.isFinishing() ? " (finished)" : ""));
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        Dialog dialog = openDialog();
        if (dialog != null) {
            texts.add("[dialog]");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        for (String text : texts) System.out.println("   " + text);
        List<Notification> posted = shadowOf(screen.getSystemService(NotificationManager.class)).getAllNotifications();
        for (Notification notification : posted.subList(Math.min(notificationsShown, posted.size()), posted.size())) {
            System.out.println("[notification] " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        notificationsShown = posted.size();
    }

    public static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString().trim();
            if (text.isEmpty() && textView.getHint() != null) text = "(" + textView.getHint() + ")";
            if (!text.isEmpty()) texts.add((view instanceof EditText ? "[field] " : "") + text.replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Types "id=text" pairs into the screen's fields and presses "click=id" (or the toolbar's own button). */
    public static void type(Activity screen, String input) {
        for (String pair : input.split(";")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue[0].equals("click")) {
                View button = keyValue[1].equals("toolbar") ? lastChild(screen.findViewById(id(screen, "toolbar")))
                        : find(screen, keyValue[1]);
                System.out.println("[user] presses " + keyValue[1]);
                button.performClick();
            } else {
                // "mail:ADDRESS" is the login code the server mailed to that address.
                String text = keyValue[1].startsWith("mail:") && server != null ? server.loginCodeFor(keyValue[1].substring(5)) : keyValue[1];
                System.out.println("[user] types " + text + " into " + keyValue[0]);
                ((TextView) find(screen, keyValue[0])).setText(text);
            }
        }
    }

    /** The view with that id on the screen, or else in its open dialog. */
    static View find(Activity screen, String name) {
        View view = screen.findViewById(id(screen, name));
        Dialog dialog = openDialog();
        if (view == null && dialog != null) view = dialog.findViewById(id(screen, name));
        return view;
    }

    /** The newest dialog still showing (one closed on top of it leaves it open), or null. */
    static Dialog openDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    static int id(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    static View lastChild(View toolbar) {
        ViewGroup group = (ViewGroup) toolbar;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            if (group.getChildAt(i).isShown() && group.getChildAt(i).hasOnClickListeners()) return group.getChildAt(i);
        }
        return null;
    }
}
