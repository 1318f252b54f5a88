package com.selletec.mycar.backup;

import android.util.Log;

import com.selletec.mycar.global.G;
import com.google.android.gms.drive.DriveFile;

/**
 * Feeds Drive download progress into RetrieveBackup's 0–100 progress bar.
 */
class DriveDownloadProgressListener implements DriveFile.DownloadProgressListener {
    final RetrieveBackup activity;

    DriveDownloadProgressListener(RetrieveBackup activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long bytesDownloaded, long bytesExpected) {
        // Update the progress bar with the latest progress.
        // A size of 0 (empty or not yet known) shows no progress.
        int progress = bytesExpected > 0 ? (int)(bytesDownloaded*100/bytesExpected) : 0;
        Log.d(G.logTag, String.format("Loading progress: %d percent", progress));
        this.activity.progressBar.setProgress(progress);
    }

}
