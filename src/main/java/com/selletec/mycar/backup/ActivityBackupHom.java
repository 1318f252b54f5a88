/*
 * Backup screen offering four actions on the app's SQLite database. Drive backup runs a BackupTask
 * whose DriveUploadCallback uploads the file. Drive restore hands over to the RetrieveBackup
 * activity. Local backup opens FolderChooser for a result and copies the database into the chosen
 * folder. Local restore opens a FileChooserDialog whose LocalRestoreCallback replaces the
 * database. The parts share state through the G globals (current activity, app context, app
 * directory) and FolderChooser.selectedPath, and the Drive client comes from BackupBase.getClient.
 */
package com.selletec.mycar.backup;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.FileChooserDialog;
import com.selletec.mycar.commands.FolderChooser;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.commands.StreamUtils;
import com.selletec.mycar.global.G;
import com.selletec.mycar.home.MainActivity;
import com.selletec.mycar.setup_splash.SplashActivity;
import com.google.android.gms.drive.Drive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ActivityBackupHom extends BackupBase {

    ImageButton driveBackupButton, driveRestoreButton, folderPickerButton, localRestoreButton;
    ProgressDialog progressDialog;
    /**
     * Holds the most recent file dialog in a static field; each call to pickLocalBackup replaces
     * it with a new one.
     */
    @SuppressLint("StaticFieldLeak")
    static FileChooserDialog fileSearcher;

    /**
     * doInBackground only queues the Drive request and returns. The upload itself happens in
     * DriveUploadCallback, which closes the dialog and tells the user how it ended.
     */
    class BackupTask extends AsyncTask<String, String, String> {
        /**
         * Name given to the worker thread in doInBackground; DriveBackupListener sets it before
         * execute.
         */
        public String threadName;
        /**
         * File that DriveUploadCallback reads; its name, after the date digits, also becomes the
         * Drive title.
         */
        public File backupFile;
        public String mimeType;
        /**
         * Stays at 0 in this class and is published once, as "0", from doInBackground.
         */
        public int progress = 0;
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog exists by the time a
            // callback calls uploadEnded. The dialog is stored in the activity's field, not in the
            // task.
            progressDialog = new ProgressDialog(G.currentActivity);
            progressDialog.setMessage(MC.translate(R.string.gstdm));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The user cannot close it; it stays until uploadEnded dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Thread.currentThread().setName(this.threadName);
            // getClient builds the client if needed and asks it to connect before the request is
            // queued. The result goes to DriveUploadCallback, which keeps this task to report back
            // through.
            Drive.DriveApi.newDriveContents(getClient()).setResultCallback(new DriveUploadCallback(this));
            publishProgress("" + progress);
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        // Called once the upload has ended, with the message for the user.
        void uploadEnded(String message) {
            progressDialog.dismiss();
            Toast.makeText(G.appContext, message, Toast.LENGTH_LONG ).show();
        }

        // Lets callbacks outside this class report progress and reach the activity.
        void reportProgress(String value) {
            publishProgress(value);
        }

        ActivityBackupHom getActivity() {
            return ActivityBackupHom.this;
        }
    }

    /**
     * Copies G.appDirectory/database.sqlite into dir. The new name is the current date with its
     * hyphens removed, followed by "database.sqlite". A missing source or a failed write raises
     * IOException, which is shown to the user with the exception text.
     */
    private void backupToFolder(String dir) {
        String toPath;
        try {
            String fileName = "/" + MC.getCurrentDate().replace("-", "") + "database.sqlite";
            toPath = dir + fileName;
            StreamUtils.copyToFile(
                    new FileInputStream(G.appDirectory+"/database.sqlite"),
                    toPath);
            Toast.makeText(G.appContext, MC.translate(R.string.dbrs), Toast.LENGTH_LONG ).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(G.appContext, MC.translate(R.string.storerr) + " " + e, Toast.LENGTH_LONG ).show();
        }
    }

    /**
     * Opens a file dialog given the ".sqlite" extension; the chosen file is handed to
     * LocalRestoreCallback, which overwrites the database.
     */
    final void pickLocalBackup() {
        fileSearcher = new FileChooserDialog(G.currentActivity, ".sqlite");
        fileSearcher.setListener(new LocalRestoreCallback(this));
        fileSearcher.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A folder pick is accepted when the result code is 21 and the chooser's shared
        // selectedPath is not the text "null". Otherwise a request code of 21 shows the
        // choose-folder message.
        if(resultCode == 21 & !FolderChooser.selectedPath.equals("null")) {
            backupToFolder(FolderChooser.selectedPath);
        } else if (requestCode == 21) {
            Toast.makeText(G.appContext, G.appContext.getString(R.string.cfoldport), Toast.LENGTH_LONG).show();
        }
        // Other results (the Drive connection's) are passed on to BackupBase.
        if (requestCode != 21) super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Replaces BackupBase's empty back handler: the back key goes to SplashActivity and closes
        // the current activity.
        Intent it = new Intent(G.currentActivity, SplashActivity.class);
        G.currentActivity.startActivity(it);
        G.currentActivity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);

        driveBackupButton = findViewById(R.id.button_backup);
        folderPickerButton = findViewById(R.id.button_folder_pick);
        driveRestoreButton = findViewById(R.id.button_restore);
        localRestoreButton = findViewById(R.id.button_store_restore);

        folderPickerButton.setOnClickListener(new OpenFolderPickerListener(this));
        localRestoreButton.setOnClickListener(new PickLocalBackupListener(this));

        driveBackupButton.setOnClickListener(new DriveBackupListener(this));

        driveRestoreButton.setOnClickListener(new DriveRestoreListener(this));

        // The toolbar is optional in the layout; when it is present, its home arrow is routed to
        // onOptionsItemSelected.
        final Toolbar tb = findViewById(R.id.toolbar);
        if(tb != null) {
            setSupportActionBar(tb);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            tb.setTitleTextColor(Color.WHITE);
            tb.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow goes to MainActivity, while the back key goes to
                // SplashActivity.
                MC.startActivityAndFinish(MainActivity.class);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        // Sets the shared G.folderChooserCaller to "backup" on every resume, before the base
        // class's onResume runs.
        G.folderChooserCaller = "backup"; super.onResume();
        MC.applyLayoutDirection(G.currentActivity);
    }


}
