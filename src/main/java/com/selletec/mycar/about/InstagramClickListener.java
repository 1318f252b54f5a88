package com.selletec.mycar.about;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens Instagram profile links from the About screen. */
class InstagramClickListener implements View.OnClickListener {
    final AboutActivity activity;

    InstagramClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the profile in the Instagram app when available.
     * Otherwise uses an external browser/profile intent.
     */
    @Override
    public void onClick(View v) {

        Uri uri = Uri.parse(activity.instagramUrl);
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
        // Pinning the package makes the first attempt open only the Instagram app. If that app is
        // absent, startActivity throws ActivityNotFoundException.
        instagramIntent.setPackage("com.instagram.android");

        try {
            activity.startActivity(instagramIntent);
        } catch (Exception e) {
            // Same URI without a package, so any handler such as a browser can take it. If none
            // exists, this second call throws out of onClick.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(activity.instagramUrl)));
        }
    }
}
