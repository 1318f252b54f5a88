/*
 * Starts a Drive backup on each click with a new BackupTask, since an AsyncTask runs only once,
 * set to upload G.dataFile as an SQLite file.
 */
package com.selletec.mycar.backup;

import android.view.View;

import com.selletec.mycar.global.G;

class DriveBackupListener implements View.OnClickListener {

    final ActivityBackupHom activity;

    DriveBackupListener(ActivityBackupHom activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityBackupHom.BackupTask bt = activity.new BackupTask();
        bt.threadName = "Thread";
        bt.backupFile = G.dataFile;
        bt.mimeType = "application/x-sqlite3";

        bt.execute();
    }
}
