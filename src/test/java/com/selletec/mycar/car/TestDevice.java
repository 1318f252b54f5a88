/*
 * Gives the car and service tests plain helpers: typing into and reading text views, laying out a
 * RecyclerView so its rows exist, and opening the home screen as the splash does. It also polls
 * the main looper until a condition holds or a fragment appears. Setup writes and single-row reads
 * each use their own short SQLite connection to the app's database file.
 */
package com.selletec.mycar.car;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selletec.mycar.global.G;
import com.selletec.mycar.home.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** For the car and service tests: a user's hands, waiting, the app's database file. */
public class TestDevice {

    public static void type(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The list laid out on a tall screen: its row at position. */
    public static View row(RecyclerView list, int position) {
        // Without an exact measure and layout the RecyclerView creates no row views, and
        // findViewByPosition would return null; 1000 by 5000 px is tall enough for the few rows
        // these tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The home screen as the splash opens it: the splash is still G.currentActivity while the home builds. */
    public static Activity home() {
        ActivityController<MainActivity> opening = Robolectric.buildActivity(MainActivity.class);
        G.currentActivity = opening.get();
        return opening.setup().get();
    }

    public static DialogFragment dialog(Activity screen, String tag) {
        // If the fragment never appears, waitFor fails the test before the cast.
        waitFor(() -> screen.getFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) screen.getFragmentManager().findFragmentByTag(tag);
    }

    /** Runs the main looper, the app's threads working, until the condition holds (~10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        // 500 rounds of idle and a 20 ms sleep give about 10 s; the sleep gives background threads
        // real time, while idle runs what they posted.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        fail("condition not reached");
    }

    public static void sql(String sql, Object... args) {
        // Each call opens, runs and closes its own connection on G.appDirectory plus
        // G.databaseFileName.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(G.appDirectory + G.databaseFileName, null, 0);
        db.execSQL(sql, args);
        db.close();
    }

    /** The first row of the query, its columns joined by "|". */
    public static String query(String sql, String... args) {
        // Idling first runs pending main-thread work, such as a save posted by a click, before the
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(G.appDirectory + G.databaseFileName, null, 0);
        Cursor c = db.rawQuery(sql, args);
        StringBuilder out = new StringBuilder();
        // Only the first row is read, and a query with no rows gives an empty string.
        if (c.moveToFirst()) for (int i = 0; i < c.getColumnCount(); i++) out.append(i > 0 ? "|" : "").append(c.getString(i));
        c.close();
        db.close();
        return out.toString();
    }
}
