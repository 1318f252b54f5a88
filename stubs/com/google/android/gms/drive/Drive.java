package com.google.android.gms.drive;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import java.io.File;

/**
 * Stand-in for the Google Drive Android API (play-services-drive, retired and not served), as the
 * backup screens use it. "Drive" is a local folder, files/drive in the app's private storage: a
 * file created in the root folder is saved there under its title, and the picker lists it.
 */
public final class Drive {

    public static final Api API = new Api("Drive.API");
    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");
    public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");
    public static final DriveApi DriveApi = new LocalDriveApi();

    private Drive() {
    }

    /** The local folder that stands in for the user's Drive. */
    static File folder(Context context) {
        File folder = new File(context.getFilesDir(), "drive");
        folder.mkdirs();
        return folder;
    }
}
