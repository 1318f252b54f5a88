/*
 * Exercises the backup screen end to end: a Drive backup under the app's files dir and a restore
 * through the picker, a failed backup of a missing database file, and a folder backup restored
 * from the local list. Each restore test sets car 1 from 777 to 5 km, restores, and expects 777
 * again plus a start of the splash screen. Backups run on AsyncTask's serial executor, so settle
 * waits for that executor before files and toasts are checked.
 */
package com.selletec.mycar.backup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.*;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.drive.DrivePickerActivity;
import com.selletec.mycar.R;
import com.selletec.mycar.commands.*;
import com.selletec.mycar.global.G;
import com.selletec.mycar.setup_splash.SplashActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.*;
import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    @Before public void database() {
        Environment.getExternalStorageDirectory().mkdirs();
        MC.prepareDatabase();
        setKm(777);
    }

    static void setKm(int km) {
        // Writes through the app's own G.database connection, while km reads through a separate
        // read-only connection, so the check sees what is stored in the file.
        G.database.execSQL("UPDATE car SET car_km=? WHERE car_id=1", new Object[]{km});
    }

    static int km() {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(G.dataFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT car_km FROM car WHERE car_id=1", null)) {
            c.moveToNext();
            return c.getInt(0);
        }
    }

    static void settle() throws Exception {
        // A no-op task queued behind the app's tasks: the serial executor runs tasks in order, so
        // once it finishes every earlier task has too. idle then runs the main-thread posts they
        // made, such as the toast and the dialog dismissal; the 10 s limit fails the test with a
        // timeout.
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> started() {
        List<String> names = new ArrayList<>();
        // Drains every intent the application recorded, so a later call sees only the starts made
        // after this one.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            names.add(next.getComponent().getClassName());
        }
        return names;
    }

    /**
     * The expected file name is the current date with its dashes removed, followed by
     * "database.sqlite".
     */
    static String backupName() { return MC.getCurrentDate().replace("-", "") + "database.sqlite"; }

    @Test public void driveBackupThenDriveRestoreBringsTheDatabaseBack() throws Exception {
        ActivityBackupHom screen = Robolectric.buildActivity(ActivityBackupHom.class).setup().get();
        screen.findViewById(R.id.button_backup).performClick();
        settle();
        assertTrue(new File(new File(screen.getFilesDir(), "drive"), backupName()).isFile());
        assertEquals(MC.translate(R.string.dbrs), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.progressDialog.isShowing());

        setKm(5);
        screen.findViewById(R.id.button_restore).performClick();
        // The restore button only records an intent. The test builds RetrieveBackup from it, plays
        // the picker by clicking its first file, and hands the picker's result code and intent
        // back through receiveResult.
        ActivityController<RetrieveBackup> restore = Robolectric.buildActivity(RetrieveBackup.class, shadowOf(screen).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult pick = shadowOf(restore.get()).getNextStartedActivityForResult();
        DrivePickerActivity picker = Robolectric.buildActivity(DrivePickerActivity.class, pick.intent).setup().get();
        ListView files = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        files.performItemClick(null, 0, 0);
        shadowOf(restore.get()).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Pause, resume and idle let the restore finish on the main thread before the km is read.
        restore.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(777, km());
        assertTrue(started().contains(SplashActivity.class.getName()));
    }

    @Test public void driveBackupOfADatabaseFileThatCannotBeReadSaysSoAndSavesNothing() throws Exception {
        ActivityBackupHom screen = Robolectric.buildActivity(ActivityBackupHom.class).setup().get();
        // Deleting the database file makes the backup's read fail, and the test expects the
        // storage error toast and no file under drive.
        assertTrue(G.dataFile.delete());
        screen.findViewById(R.id.button_backup).performClick();
        settle();
        assertFalse(new File(new File(screen.getFilesDir(), "drive"), backupName()).exists());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(MC.translate(R.string.storerr)));
        assertFalse(screen.progressDialog.isShowing());
    }

    @Test public void folderBackupThenLocalRestoreBringsTheDatabaseBack() throws Exception {
        ActivityBackupHom screen = Robolectric.buildActivity(ActivityBackupHom.class).setup().get();
        screen.findViewById(R.id.button_folder_pick).performClick();
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        FolderChooser chooser = Robolectric.buildActivity(FolderChooser.class, pick.intent).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chooser's result code is handed back with no data intent, and that alone must
        // produce the backup file in the storage root.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(chooser).getResultCode(), null);
        assertTrue(new File(Environment.getExternalStorageDirectory(), backupName()).isFile());

        setKm(5);
        // Discards the starts recorded so far, so the final check sees only the start made by the
        // restore.
        started();
        Activity reopened = Robolectric.buildActivity(ActivityBackupHom.class).setup().get();
        reopened.findViewById(R.id.button_store_restore).performClick();
        ListView files = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Only the entry equal to today's backup name is clicked, so other files listed in the
        // folder are ignored.
        for (int i = 0; i < files.getCount(); i++) {
            if (files.getItemAtPosition(i).equals(backupName())) files.performItemClick(null, i, 0);
        }
        assertEquals(777, km());
        assertTrue(started().contains(SplashActivity.class.getName()));
    }
}
