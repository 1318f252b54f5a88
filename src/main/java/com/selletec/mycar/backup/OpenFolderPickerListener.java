/*
 * Opens FolderChooser for a result under request code 21. It is started from the activity itself,
 * so the result returns to ActivityBackupHom.onActivityResult, which performs the copy.
 */
package com.selletec.mycar.backup;

import android.content.Intent;
import android.view.View;

import com.selletec.mycar.commands.FolderChooser;
import com.selletec.mycar.global.G;

class OpenFolderPickerListener implements View.OnClickListener {

    final ActivityBackupHom activity;

    OpenFolderPickerListener(ActivityBackupHom activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent it = new Intent(G.currentActivity, FolderChooser.class);
        activity.startActivityForResult(it, 21);
    }
}
