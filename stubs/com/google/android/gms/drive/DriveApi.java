package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * Stand-in for the Drive Android API's DriveApi (see Drive).
 */
public interface DriveApi {

    interface DriveContentsResult extends Result {
        DriveContents getDriveContents();
    }

    PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client);

    DriveFolder getRootFolder(GoogleApiClient client);

    OpenFileActivityBuilder newOpenFileActivityBuilder();
}
