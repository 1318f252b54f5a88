package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * Stand-in for the Drive Android API's DriveId (see Drive): names a file of the local Drive folder
 * by its path; the picker returns it.
 */
public class DriveId implements Parcelable {

    private final String path;

    DriveId(String path) {
        this.path = path;
    }

    public DriveFile asDriveFile() {
        return new DriveFile(new File(path));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<DriveId> CREATOR = new Creator<DriveId>() {
        @Override
        public DriveId createFromParcel(Parcel source) {
            return new DriveId(source.readString());
        }

        @Override
        public DriveId[] newArray(int size) {
            return new DriveId[size];
        }
    };
}
