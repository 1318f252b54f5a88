package com.google.android.gms.drive;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.IOException;

/**
 * The Drive stand-in's DriveApi: new contents are an empty temporary file, written by the caller
 * and moved into the local Drive folder by DriveFolder.createFile.
 */
final class LocalDriveApi implements DriveApi {

    @Override
    public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
        try {
            File temp = File.createTempFile("contents", ".tmp", client.getContext().getCacheDir());
            return new PendingResult<DriveContentsResult>(new ContentsResult(new Status(CommonStatusCodes.SUCCESS), new DriveContents(temp)));
        } catch (IOException e) {
            return new PendingResult<DriveContentsResult>(new ContentsResult(new Status(CommonStatusCodes.ERROR, e.toString()), null));
        }
    }

    @Override
    public DriveFolder getRootFolder(GoogleApiClient client) {
        return new DriveFolder(Drive.folder(client.getContext()));
    }

    @Override
    public OpenFileActivityBuilder newOpenFileActivityBuilder() {
        return new OpenFileActivityBuilder();
    }

    static final class ContentsResult implements DriveContentsResult {
        private final Status status;
        private final DriveContents contents;

        ContentsResult(Status status, DriveContents contents) {
            this.status = status;
            this.contents = contents;
        }

        @Override
        public DriveContents getDriveContents() {
            return contents;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }
}
