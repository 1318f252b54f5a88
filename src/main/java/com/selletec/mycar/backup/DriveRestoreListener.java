/*
 * Restore from Drive opens RetrieveBackup and closes the current activity; RetrieveBackup reopens
 * the backup screen if its file picker is cancelled.
 */
package com.selletec.mycar.backup;

import android.content.Intent;
import android.view.View;

import com.selletec.mycar.global.G;

class DriveRestoreListener implements View.OnClickListener {

    final ActivityBackupHom activity;

    DriveRestoreListener(ActivityBackupHom activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent it = new Intent(G.currentActivity, RetrieveBackup.class);
        G.currentActivity.startActivity(it);
        G.currentActivity.finish();
    }
}
