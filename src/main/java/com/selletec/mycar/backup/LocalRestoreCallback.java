/*
 * Restores the database from a file picked in the local file dialog. The file is copied to
 * rest_database.sqlite first. When that copy exists, the old G.dataFile is deleted, the copy is
 * renamed to database.sqlite, and the backup activity is replaced by SplashActivity. An
 * IOException, such as an unreadable file, is only logged, so the user stays on the backup screen
 * with no message.
 */
package com.selletec.mycar.backup;

import android.content.Intent;
import android.widget.Toast;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.FileChooserDialog;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.commands.StreamUtils;
import com.selletec.mycar.global.G;
import com.selletec.mycar.setup_splash.SplashActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class LocalRestoreCallback implements FileChooserDialog.OnFileSelectedListener {

    final ActivityBackupHom activity;

    LocalRestoreCallback(ActivityBackupHom activity) {
        this.activity = activity;
    }

    @Override
    public void onFileSelected(File selectedFile) {
        String chosenPath = selectedFile.getAbsolutePath();
        try {
            StreamUtils.copyToFile(new FileInputStream(chosenPath), G.appDirectory+"/rest_database.sqlite");

            File restoredF = new File(G.appDirectory+"/rest_database.sqlite");
            boolean isOldFileExists = G.dataFile.exists();

            if(restoredF.exists()) {
                if (isOldFileExists) G.dataFile.delete();

                File from = new File(G.appDirectory, "rest_database.sqlite");
                File to = new File(G.appDirectory, "database.sqlite");
                if (from.exists()) from.renameTo(to);

                Toast.makeText(G.appContext, MC.translate(R.string.dbrs), Toast.LENGTH_LONG ).show();
                this.activity.finish();

                Intent it = new Intent(this.activity, SplashActivity.class);
                this.activity.startActivity(it);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
