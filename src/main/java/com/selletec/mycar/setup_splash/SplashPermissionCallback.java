/*
 * Continues the splash once the storage permission request ends. On a grant it prepares the
 * database, then either loads the current car and checks billing or, before setup is done,
 * replaces the splash with the wizard. On a denial it replaces the splash with the permission
 * screen.
 */
package com.selletec.mycar.setup_splash;

import android.content.Intent;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.PermissionHelper;
import com.selletec.mycar.global.PermissionRequestActivity;
import com.selletec.mycar.setup_splash.wizard.WizardActivity;

class SplashPermissionCallback implements PermissionHelper.PermissionCallback {

    final SplashActivity activity;

    SplashPermissionCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {

        // Runs before CarLoadTask, which queries G.database.
        MC.prepareDatabase();

        // Reads the stored flag again rather than G.setupCompleted.
        boolean setupState = MC.readWriteBoolean("read", "SETUP_COMPLETED", false);

        if (setupState) {
            SplashActivity.CarLoadTask carLoadTask = activity.new CarLoadTask();
            carLoadTask.threadName = "Login";
            carLoadTask.execute();
            activity.checkBilling();
        } else {
            Intent wizardIntent = new Intent(activity, WizardActivity.class);
            activity.startActivity(wizardIntent);
            // Finishing the splash means Back from the wizard does not return to it.
            activity.finish();
        }

    }

    @Override
    public void onDenied() {

        Intent intent = new Intent(activity, PermissionRequestActivity.class);
        activity.startActivity(intent);
        activity.finish();

    }


}
