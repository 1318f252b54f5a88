/*
 * Passes the local-restore button's click to the activity's pickLocalBackup, which opens the file
 * dialog.
 */
package com.selletec.mycar.backup;

import android.view.View;

class PickLocalBackupListener implements View.OnClickListener {

    final ActivityBackupHom activity;

    PickLocalBackupListener(ActivityBackupHom activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pickLocalBackup();
    }
}
