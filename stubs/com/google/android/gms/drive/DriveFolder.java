package com.google.android.gms.drive;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Drive Android API's DriveFolder (see Drive): createFile saves the written
 * contents in the local Drive folder under the title, replacing a file of the same title.
 */
public class DriveFolder {

    public interface DriveFileResult extends Result {
        DriveFile getDriveFile();
    }

    private final File folder;

    DriveFolder(File folder) {
        this.folder = folder;
    }

    public PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet metadata, DriveContents contents) {
        // A file of the same title is overwritten here, whereas real Drive keeps both files;
        // client is ignored and the copy finishes before createFile returns.
        final File target = new File(folder, metadata.getTitle());
        boolean copied;
        try (InputStream in = new FileInputStream(contents.file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            copied = true;
        } catch (IOException e) {
            copied = false;
        }
        final boolean saved = copied;
        final Status status = new Status(saved ? CommonStatusCodes.SUCCESS : CommonStatusCodes.ERROR);
        return new PendingResult<DriveFileResult>(new DriveFileResult() {
            @Override
            public DriveFile getDriveFile() {
                return saved ? new DriveFile(target) : null;
            }

            @Override
            public Status getStatus() {
                return status;
            }
        });
    }
}
