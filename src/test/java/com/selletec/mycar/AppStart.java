package com.selletec.mycar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/**
 * The start: Robolectric is the device. It starts the server stand-in, launches the manifest's launcher activity,
 * answers each permission prompt as a user who allows it, lets the main looper and the app's threads run, follows
 * each activity the app starts and prints which screen is open and its visible text.
 * -Dmycar.input="id=text;...;click=id" is what a user types on the last screen (click=toolbar presses the toolbar's
 * own button); the run then goes on from there.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Device.start();
        Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(launch);
        String input = System.getProperty("mycar.input", "");
        while (true) {
            Activity next = follow(screen);
            if (next != null) { screen = next; continue; }
            if (input.isEmpty()) break;
                type(screen, input);
                input = "";
            }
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
                return open(started);
            }
        }
        print(screen);
        return null;
    }

    /** Lets the main looper, its delayed posts and the app's background threads run for a while. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(30);
        }
    }

    static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName() + (screen.isFinishing() ? " (finished)" : ""));
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.add("[dialog]");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        for (String text : texts) System.out.println("   " + text);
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
                        : screen.findViewById(id(screen, keyValue[1]));
                System.out.println("[user] presses " + keyValue[1]);
                button.performClick();
            } else {
                System.out.println("[user] types " + keyValue[1] + " into " + keyValue[0]);
                ((TextView) screen.findViewById(id(screen, keyValue[0]))).setText(keyValue[1]);
            }
        }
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
