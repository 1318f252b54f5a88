package com.google.android.gms.drive;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Drive Android API's file picker builder (see Drive): it opens
 * DrivePickerActivity, which answers with the picked file's DriveId under
 * EXTRA_RESPONSE_DRIVE_ID.
 */
public class OpenFileActivityBuilder {

    public static final String EXTRA_RESPONSE_DRIVE_ID = "response_drive_id";

    private String[] mimeTypes;

    public OpenFileActivityBuilder setMimeType(String[] mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    public IntentSender build(GoogleApiClient client) {
        Intent intent = new Intent(client.getContext(), DrivePickerActivity.class);
        intent.putExtra("mime_types", mimeTypes);
        return PendingIntent.getActivity(client.getContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).getIntentSender();
    }
}
