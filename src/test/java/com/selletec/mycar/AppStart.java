/*
 * Drives the whole app inside one Robolectric test. A main loop keeps doing three things in turn:
 * it follows the current screen until it settles, lets the device do its own work, and applies the
 * next scripted step. Screens are built through ActivityControllers kept per activity, so Back and
 * returned results can move them through their lifecycle. The callers map links a screen opened
 * for a result to the screen that asked for it. The static fields last for the whole run, and the
 * output is a printed log of screens, prompts, alarms and notifications.
 */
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
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.iid.FirebaseInstanceIdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ApiServer;


/**
 * The start: Robolectric is the device. It starts the server stand-in, launches the manifest's launcher activity,
 * answers each permission prompt as a user who allows it, lets the main looper and the app's threads run, follows
 * each activity the app starts and prints which screen is open and its visible text.
 * -Dmycar.input="id=text;...;click=id|..." is what a user types each time the run settles, one "|" step a time (click=toolbar
 * presses the toolbar's own button; an id not on the screen is looked up in its open dialog); the run then goes on from
 * there. A step "open=class" opens that activity, starts that service or delivers a broadcast to that receiver, as
 * the system would for an intent naming it; "back" presses Back; "gps=latitude,longitude" is a GPS fix; "pick=file"
 * picks that file in the system's file picker the screen opened; "push=type;title;message;data;hint" is a message the
 * old PushService's push client (stand-in) receives; "network=off" (or "=on") takes the device off the network (or
 * back); a typed "mail:ADDRESS" is the login code mailed to that address. Once the app settles, the device runs each
 * service the app started and delivers each one-shot alarm that is due; a screen's result goes back to the screen
 * that asked for it. The alarms left set are printed at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Set once at start; typed "mail:" texts read login codes from it, and network steps switch it
     * offline and back.
     */
    static ApiServer server;

    @Test
    public void start() throws Exception {
        server = Device.start();
        installProviders();
        Application app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent names the launcher activity, so open can build that
        // activity directly.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launch);
        // Splitting on "|" gives one step per entry; empty entries, such as the one an unset
        // property leaves, are dropped.
        List<String> steps = new ArrayList<>(List.of(System.getProperty("mycar.input", "").split("\\|")));
        steps.removeIf(String::isEmpty);
        // A newly opened screen is followed first, device work runs only when no screen is
        // waiting, and a step is taken only when both are idle, so each step acts on a settled
        // screen.
        while (true) {
            Activity next = follow(screen);
            if (next != null) { screen = next; continue; }
            if (system()) continue;
            if (steps.isEmpty()) break;
            String step = steps.remove(0);
            // Keywords are matched first; anything else that is not open= is typed as input pairs,
            // including a misspelt keyword.
            if (step.equals("back")) back(screen);
            else if (step.startsWith("gps=")) gps(step.substring(4));
            else if (step.startsWith("pick=")) pick(screen, step.substring(5));
            else if (step.startsWith("push=")) push(step.substring(5).split(";", 5));
            else if (step.startsWith("network=")) {
                System.out.println("[device] network " + step.substring(8));
                // Only the exact text network=off goes offline; any other value turns the network
                // back on.
                server.setOffline(step.equals("network=off"));
            }
            else if (!step.startsWith("open=")) type(screen, step);
            else if ((next = start(step.substring(5))) != null) screen = next;
        }
        // Printed after the steps run out; a one-shot alarm still set shows as every 0 s, since
        // its interval is zero.
        for (ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            System.out.println("[alarm] every " + alarm.interval / 1000 + " s: " + shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
    }

    /** Creates the manifest's content providers, as the device does when the app's process starts. */
    public static void installProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Each manifest name is loaded with Class.forName, so every provider class has to be
            // on the test classpath.
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    /** Opens the activity, starts the service or delivers a broadcast to the receiver of that class. */
    public static Activity start(String className) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app, className);
        // The component comes from the class name alone; the class's own type then decides whether
        // it is an activity, a service or a receiver.
        Class<?> type = Class.forName(className);
        System.out.println("[user] opens " + className);
        if (Activity.class.isAssignableFrom(type)) return open(intent);
        if (Service.class.isAssignableFrom(type)) {
            Service service = run(intent);
            // The push library's instance-id service: started on a token refresh, which this call is.
            if (service instanceof FirebaseInstanceIdService) {
                ((FirebaseInstanceIdService) service).onTokenRefresh();
                System.out.println("[push token] " + PreferenceManager.getDefaultSharedPreferences(app).getString("FCM_TOKEN", "(none saved)"));
            }
        } else {
            ((BroadcastReceiver) type.getDeclaredConstructor().newInstance()).onReceive(app, intent);
        }
        // A service or receiver start returns null, so the current screen stays in place.
        return null;
    }

    /** Creates and starts the service the intent names. */
    static Service run(Intent service) throws ClassNotFoundException {
        Class<?> type = Class.forName(service.getComponent().getClassName());
        // startCommand(0, 1) means no flags and start id 1, that is, a first start.
        return Robolectric.buildService(type.asSubclass(Service.class), service).create().startCommand(0, 1).get();
    }

    /** The user picks the file in the system's picker: the screen's request gets it as its result. */
    static void pick(Activity screen, String file) {
        System.out.println("[user] picks " + file);
        // follow only reads for-result requests of intents that name a component, so a picker's
        // request is still waiting here; reading it removes it, and the result carries a file URI
        // for the given path.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(file))));
    }

    /**
     * message is the step split with a limit of 5, so the fifth part keeps any further semicolons;
     * all five parts are needed.
     */
    static void push(String[] message) {
        System.out.println("[push] " + String.join(" | ", message));
        // The parts go to PushService.pushClient in order: type, title, message, data and hint.
        PushService.pushClient.receive(message[0], message[1], message[2], message[3], message[4]);
    }

    /** The screen that started each open screen for a result. */
    static final Map<Activity, Activity> callers = new HashMap<>();

    static Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and visible, the
        // way a launched screen would go.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** The user presses Back; a screen that finishes then goes through to onDestroy, as on the device. */
    static void back(Activity screen) {
        System.out.println("[user] presses Back");
        screen.onBackPressed();
        // Only a screen that finished on Back is torn down; a screen that handled Back itself
        // stays open.
        if (screen.isFinishing()) controllers.get(screen).pause().stop().destroy();
    }

    /** The device's GPS reports a fix at "latitude,longitude". */
    static void gps(String at) {
        System.out.println("[gps] " + at);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // The text is split at the comma: the first part is latitude, the second longitude, and
        // both are parsed as doubles.
        location.setLatitude(Double.parseDouble(at.split(",")[0]));
        location.setLongitude(Double.parseDouble(at.split(",")[1]));
        // Both time stamps are set, as a real fix carries them, before the LocationManager shadow
        // reports the fix.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /** What the device does on its own: runs a service the app started, or delivers a one-shot alarm that is due. */
    static boolean system() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Services come first. Each call does one piece of work and returns true, so the main loop
        // follows the screen again before the next piece.
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) {
            System.out.println("[system] starts " + service.getComponent().getClassName());
            run(service);
            return true;
        }
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // The app's System.currentTimeMillis is the real clock; an alarm due in a few seconds is waited for.
            long now = alarm.type <= AlarmManager.RTC ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
            // Repeating alarms, alarms without a PendingIntent and alarms more than 5 s away are
            // skipped: one due in 3 s is slept for, and one due in 7 s waits for a later pass.
            if (alarm.interval > 0 || alarm.operation == null || alarm.triggerAtTime > now + 5000) continue;
            Thread.sleep(Math.max(0, alarm.triggerAtTime - now));
            // The alarm is cancelled before delivery, so the next pass does not deliver it again.
            alarmManager.cancel(alarm.operation);
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            System.out.println("[alarm] " + intent.getComponent().getClassName());
            ((BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).getDeclaredConstructor().newInstance()).onReceive(app, intent);
            return true;
        }
        return false;
    }

    /**
     * The last request answered. getLastRequestedPermission keeps returning the same request, so
     * this stops it from being answered twice.
     */
    static ShadowActivity.PermissionsRequest answered;

    /** Answers the screen's newest permission prompt, if it has one not yet answered, as a user who allows or refuses. */
    public static boolean answer(Activity screen, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (request == null || request == answered) return false;
        answered = request;
        String[] asked = request.requestedPermissions;
        // Granting in the shadow first makes later checkSelfPermission calls match the answer; a
        // refusal changes nothing there.
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        System.out.println("[permission] " + (allow ? "allowed " : "refused ") + String.join(", ", asked));
        // The result goes straight to the activity under the request's own code, as it would come
        // back from the system prompt.
        screen.onRequestPermissionsResult(request.requestCode, asked, results);
        return true;
    }

    /** Runs the app until it starts another screen (returned) or has nothing more to do (null, after printing). */
    public static Activity follow(Activity screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // At most 20 rounds, each settle moving the looper 2 s and sleeping about 0.3 s, which
        // limits how long one screen is followed.
        for (int i = 0; i < 20; i++) {
            settle();
            // A prompt just answered restarts the round, since the answer may start more work.
            if (answer(screen, true)) continue;
            Intent started = shadowOf(app).getNextStartedActivity();
            // An intent with no component is a request to the system, such as a chooser or a
            // picker; it is taken off the queue and logged, but nothing is opened.
            if (started != null && started.getComponent() == null) System.out.println("[app asks] " + describe(started));
            if (started != null && started.getComponent() != null) {
                print(screen);
                ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
                Activity next = open(started);
                // The same Intent object in the for-result request means this screen asked for a
                // result.
                if (request != null && request.intent == started) callers.put(next, screen);
                return next;
            }
            // A finished screen returns only if it was opened for a result; one with no caller
            // stays current until the rounds run out.
            if (screen.isFinishing() && callers.containsKey(screen)) {
                print(screen);
                return returnResult(screen);
            }
        }
        print(screen);
        return null;
    }

    /** A request the app makes of the system (a chooser, a picker): its action, the one it wraps, and its text. */
    static String describe(Intent intent) {
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        // Choosers carry their target in EXTRA_INTENT, which is described recursively; newlines in
        // EXTRA_TEXT become spaces, keeping the log line whole.
        return intent.getAction() + (inner != null ? " of " + describe(inner) : "") + (text != null ? ": " + text.replace('\n', ' ') : "");
    }

    /** The finished screen's result goes to the screen that asked for it, which comes back to the front. */
    static Activity returnResult(Activity screen) {
        Activity caller = callers.remove(screen);
        // The caller is paused, given the result and then resumed, as a device brings it back; the
        // finished screen's own intent identifies which request the result answers.
        controllers.get(caller).pause();
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        controllers.get(caller).resume();
        return caller;
    }

    /** Lets the main looper, its delayed posts and the app's background threads run for a while. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            // Each round moves the main looper's clock 200 ms and runs the posts due in that time,
            // then gives background threads 30 ms of real time: ten rounds make 2 s and 0.3 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.interrupted();  // the app may interrupt its main thread, which a device's looper ignores
            // With the interrupt flag cleared, this sleep does not throw InterruptedException.
            Thread.sleep(30);
        }
    }

    /**
     * Notifications already printed, so print reports each one only once across all screens.
     */
    static final List<Notification> notificationsShown = new ArrayList<>();

    static void print(Activity screen) {
        // The "(finished)" mark shows a screen printed while finishing, before its result is
        // returned.
        System.out.println("== " + screen.getClass().getName() + (screen.isFinishing() ? " (finished)" : ""));
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        Dialog dialog = openDialog();
        if (dialog != null) {
            texts.add("[dialog]");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        for (String text : texts) System.out.println("   " + text);
        // Every posted notification is checked, and only new ones are printed.
        List<Notification> posted = shadowOf(screen.getSystemService(NotificationManager.class)).getAllNotifications();
        for (Notification notification : posted) {
            if (notificationsShown.contains(notification)) continue;
            notificationsShown.add(notification);
            // The tap target is shown only when the notification's intent carries data.
            Intent opens = notification.contentIntent == null ? null : shadowOf(notification.contentIntent).getSavedIntent();
            System.out.println("[notification] " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                    + (opens != null && opens.getData() != null ? " (opens " + opens.getData() + ")" : ""));
        }
    }

    public static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree
        // prints nothing.
        if (!view.isShown()) return;
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            // Example: "<b>Hi</b>\n there" becomes " Hi  there", which is then trimmed and its
            // spaces squeezed to "Hi there".
            texts.add("[page] " + shadowOf((WebView) view).getLastLoadDataWithBaseURL().data.replaceAll("<[^>]*>|\\s+", " ").trim().replaceAll(" +", " "));
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString().trim();
            // An empty field shows its hint in parentheses; buttons are TextViews too, so their
            // labels print.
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
            // Split at the first = only, so the text itself may contain =.
            String[] keyValue = pair.split("=", 2);
            if (keyValue[0].equals("click")) {
                // The toolbar case presses the last visible child with a click listener inside the
                // view whose id is toolbar.
                View button = keyValue[1].equals("toolbar") ? lastChild(screen.findViewById(id(screen, "toolbar")))
                        : find(screen, keyValue[1]);
                System.out.println("[user] presses " + keyValue[1]);
                button.performClick();
            } else {
                // "mail:ADDRESS" is the login code the server mailed to that address.
                String text = keyValue[1].startsWith("mail:") && server != null ? server.loginCodeFor(keyValue[1].substring(5)) : keyValue[1];
                System.out.println("[user] types " + text + " into " + keyValue[0]);
                View field = find(screen, keyValue[0]);
                // A year-month-day text fills a DatePicker, which counts months from zero, hence
                // the minus one; a RatingBar takes the text as a float, and any other view is
                // treated as a TextView.
                String[] day = text.split("-");
                if (field instanceof RatingBar) ((RatingBar) field).setRating(Float.parseFloat(text));
                else if (field instanceof DatePicker) ((DatePicker) field).updateDate(Integer.parseInt(day[0]), Integer.parseInt(day[1]) - 1, Integer.parseInt(day[2]));
                else ((TextView) field).setText(text);
            }
        }
    }

    /** The view with that id on the screen, or else in its open dialog. */
    static View find(Activity screen, String name) {
        View view = screen.findViewById(id(screen, name));
        Dialog dialog = openDialog();
        // Dialog views are looked up by the id the screen's resources resolve, as both come from
        // the app's package.
        if (view == null && dialog != null) view = dialog.findViewById(id(screen, name));
        return view;
    }

    /** The newest dialog still showing (one closed on top of it leaves it open), or null. */
    static Dialog openDialog() {
        // The shadow lists every dialog shown during the run, so the list is scanned from the
        // newest for one still showing.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    static int id(Activity screen, String name) {
        // Turns an id name such as toolbar into its R.id value; an unknown name gives 0.
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    static View lastChild(View toolbar) {
        ViewGroup group = (ViewGroup) toolbar;
        // Scanning from the end returns the last visible child that has a click listener, or null
        // when there is none.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            if (group.getChildAt(i).isShown() && group.getChildAt(i).hasOnClickListeners()) return group.getChildAt(i);
        }
        return null;
    }
}
