/*
 * Gives tests two helpers around the app's SQLite file and threads: rows runs one query on
 * G.dataFile and flattens each result row into a string, and waitFor advances the main looper in
 * 100 ms steps while real time passes for background threads, until a condition holds.
 */
package com.selletec.mycar;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.selletec.mycar.global.G;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test help: reads the app's database file, and waits for the app's background tasks. */
public final class TestDb {

    /** The rows of a query on G.dataFile, each row's columns joined by "|". */
    public static List<String> rows(String sql, String... args) {
        // A read-only connection is opened for each call and closed in finally, so even a failing
        // query leaves no open handle on the file.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(G.dataFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        List<String> rows = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) row.append(i > 0 ? "|" : "").append(c.getString(i));
                rows.add(row.toString());
            }
        } finally {
            db.close();
        }
        return rows;
    }

    /** Runs the main looper (and its delayed posts) while background threads work, until done holds; 10 s at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 100 ms looper time plus a 50 ms sleep give about 10 s of real time before
        // the final check fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        if (!done.getAsBoolean()) throw new AssertionError("background work did not finish");
    }
}
