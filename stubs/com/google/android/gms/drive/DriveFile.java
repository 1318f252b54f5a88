package com.google.android.gms.drive;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;

/**
 * Stand-in for the Drive Android API's DriveFile (see Drive): a file in the local Drive folder.
 */
public class DriveFile {

    public static final int MODE_READ_ONLY = 268435456;

    public interface DownloadProgressListener {
        void onProgress(long bytesDownloaded, long bytesExpected);
    }

    private final File file;

    DriveFile(File file) {
        this.file = file;
    }

    /** Reads the file; being local, it is "downloaded" at once, reported as one progress step. */
    public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient client, int mode, DownloadProgressListener listener) {
        if (!file.isFile()) {
            return new PendingResult<DriveApi.DriveContentsResult>(
                    new LocalDriveApi.ContentsResult(new Status(CommonStatusCodes.ERROR, "No such file"), null));
        }
        if (listener != null) {
            listener.onProgress(file.length(), file.length());
        }
        return new PendingResult<DriveApi.DriveContentsResult>(
                new LocalDriveApi.ContentsResult(new Status(CommonStatusCodes.SUCCESS), new DriveContents(file)));
    }
}
