/*
 * Base for the Drive screens. It owns one GoogleApiClient with the Drive file and app-folder
 * scopes, builds it lazily, connects it on demand and handles its connection callbacks. A failed
 * connection that has a resolution starts it under request code 1; onActivityResult reconnects if
 * that returns RESULT_OK and otherwise reopens ActivityBackupHom. The client is disconnected in
 * onPause, so subclasses reconnect through getClient or connectClient after each resume.
 */
package com.selletec.mycar.backup;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.selletec.mycar.global.BaseActivity;
import com.selletec.mycar.global.G;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;

public abstract class BackupBase extends BaseActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private GoogleApiClient apiClient;

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Called whenever the API client fails to connect.
        Log.i("BaseDriveActivity", "GoogleApiClient connection failed: " +
                connectionResult.toString());
        // Without a resolution only the Play services error dialog is shown, and no retry follows.
        if (!connectionResult.hasResolution()) {
            // show the localized error dialog.
            GoogleApiAvailability.getInstance().getErrorDialog(this, connectionResult.getErrorCode(), 0)
                    .show();
            return;
        }
        try {
            connectionResult.startResolutionForResult(this, 1);
        } catch (IntentSender.SendIntentException e) {
            Log.e("BaseDriveActivity", "Exception while starting resolution activity", e);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.i("BaseDriveActivity", "GoogleApiClient connection suspended");
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.i("BaseDriveActivity", "GoogleApiClient connected");
    }

    /**
     * Each call asks the client to connect first, so the returned client is never null and is
     * connected or connecting.
     */
    public GoogleApiClient getClient() {
        connectClient();
        return apiClient;
    }

    public void showToast(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * An empty handler makes the back key do nothing on Drive screens unless a subclass overrides
     * it.
     */
    @Override
    public void onBackPressed() {

    }

    public void connectClient() {
        // The client is built once per activity instance and reused across pause and resume.
        if (apiClient == null) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
            builder.addApi(Drive.API);
            builder.addScope(Drive.SCOPE_FILE);
            builder.addScope(Drive.SCOPE_APPFOLDER);
            builder.addConnectionCallbacks(this);
            builder.addOnConnectionFailedListener(this);
            apiClient = builder.build();
        }
        apiClient.connect();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than an approved request 1 closes this activity and G.currentActivity
        // and starts a new ActivityBackupHom, so a cancelled sign-in returns to the backup screen.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            apiClient.connect();
        } else {
            finish();
            G.currentActivity.finish();
            Intent backupIntent = new Intent(G.currentActivity, ActivityBackupHom.class);
            G.currentActivity.startActivity(backupIntent);
        }
    }

    /**
     * Overridden this method to turn off the GoogleApiClient once this activity
     * is no longer visible.
     */
    @Override
    protected void onPause() {
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
