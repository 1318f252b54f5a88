/*
 * Writes a downloaded Drive backup over the app database. The contents are first copied to
 * rest_database.sqlite in G.appDirectory. Only if that copy exists is G.dataFile deleted and the
 * copy renamed to database.sqlite, so a copy that throws leaves the old data untouched. On success
 * the current activity is closed and SplashActivity is started.
 */
package com.selletec.mycar.backup;

import android.content.Intent;
import android.widget.Toast;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.commands.StreamUtils;
import com.selletec.mycar.global.G;
import com.selletec.mycar.setup_splash.SplashActivity;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveApi;

import java.io.File;

class DriveRestoreCallback implements ResultCallback<DriveApi.DriveContentsResult> {
    final RetrieveBackup activity;

    DriveRestoreCallback(RetrieveBackup activity) {
      this.activity = activity;
    }

    @Override
    public void onResult(DriveApi.DriveContentsResult result) {
        // A failed open result, or any exception during the copy, shows the storage error toast
        // and leaves the current screen open.
        if (result.getStatus().isSuccess()) {
            try {
                StreamUtils.copyToFile(result.getDriveContents().getInputStream(), G.appDirectory+"/rest_database.sqlite");
                File restoredF = new File(G.appDirectory+"/rest_database.sqlite");
                boolean isOldFileExists = G.dataFile.exists();

                if(restoredF.exists()) {
                    if (isOldFileExists) G.dataFile.delete();

                    File from = new File(G.appDirectory, "rest_database.sqlite");
                    File to = new File(G.appDirectory, "database.sqlite");
                    if (from.exists()) from.renameTo(to);
                }

                Toast.makeText(G.appContext, MC.translate(R.string.dbrs), Toast.LENGTH_LONG ).show();
                G.currentActivity.finish();

                Intent splashIntent = new Intent(G.currentActivity, SplashActivity.class);
                G.currentActivity.startActivity(splashIntent);

            } catch (Exception e) { e.printStackTrace(); activity.showToast(MC.translate(R.string.storerr)); }

        } else {
                activity.showToast(MC.translate(R.string.storerr));
        }
    }
}
