/*
 * Restores the database from a Drive file in two connection passes. The first onConnected has no
 * driveId, so it opens the Drive file picker, limited to SQLite files, under request code 1; the
 * picker's result stores the chosen DriveId. Returning resumes the activity, which reconnects. The
 * second onConnected then downloads the file, shows progress on progressBar and hands the contents
 * to DriveRestoreCallback. A cancelled picker goes to BackupBase, which reopens the backup screen.
 */
package com.selletec.mycar.backup;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;

import com.selletec.mycar.R;
import com.selletec.mycar.global.G;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.OpenFileActivityBuilder;

public class RetrieveBackup extends BackupBase {
    private DriveId driveId;
    ProgressBar progressBar;

    private void downloadBackup() {
        progressBar.setProgress(0);
        PendingResult<DriveApi.DriveContentsResult> pendingResult = driveId.asDriveFile().open(getClient(), DriveFile.MODE_READ_ONLY, new DriveDownloadProgressListener(this));
        pendingResult.setResultCallback(loadCallback);
        // Cleared once the request is queued, so a later reconnect shows the picker again instead
        // of downloading the same file twice.
        driveId = null;
    }

    private ResultCallback<DriveApi.DriveContentsResult> loadCallback = new DriveRestoreCallback(this);

    @Override
    public void onConnected(Bundle connectionHint) {
        super.onConnected(connectionHint);
        if (driveId != null) {
            downloadBackup();
        } else {
            OpenFileActivityBuilder builder = Drive.DriveApi.newOpenFileActivityBuilder();

            String[] mimeTypes = new String[2];
            mimeTypes[0] = "application/x-sqlite3"; mimeTypes[1] = "application/x-sqlite3";
            builder.setMimeType(mimeTypes);
            IntentSender intentSender = builder.build(getClient());
            try {
                startIntentSenderForResult(intentSender, 1, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                Log.w(G.logTag, "Unable to send intent", e);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            driveId = data.getParcelableExtra(OpenFileActivityBuilder.EXTRA_RESPONSE_DRIVE_ID);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opening_file);
        progressBar = findViewById(R.id.progressBar);
        // Matches the 0 to 100 percentages reported by DriveDownloadProgressListener.
        progressBar.setMax(100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects after each resume because BackupBase disconnects in onPause; the resulting
        // onConnected call drives the next step.
        connectClient();
    }
}
