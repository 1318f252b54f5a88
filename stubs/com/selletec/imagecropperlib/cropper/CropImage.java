/*
 * Stand-in for the app maker's image cropper library (com.selletec.imagecropperlib.cropper), which
 * cannot be had. It keeps the calls the app makes: CropImage.builder().start(activity, fragment)
 * opens CropImageActivity for request code 203, and CropImage.getActivityResult(intent) gives the
 * result's Uri. It does not crop: CropImageActivity lets the user pick an image and returns a copy
 * of it unchanged.
 */
package com.selletec.imagecropperlib.cropper;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    /** The request code the crop Activity is started with. */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    /** The result Intent's extra holding the Uri of the (uncropped) image copy. */
    public static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {
    }

    public static ActivityBuilder builder() {
        return new ActivityBuilder();
    }

    /** The result carried by the crop Activity's result Intent, or null when there is none. */
    public static CropImageView.CropResult getActivityResult(Intent data) {
        if (data == null) return null;
        Uri uri = data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT);
        return new CropImageView.CropResult(uri);
    }

    public static final class ActivityBuilder {
        ActivityBuilder() {
        }

        /** Starts the crop Activity; its result goes to the fragment's onActivityResult. */
        public void start(Activity activity, DialogFragment fragment) {
            fragment.startActivityForResult(new Intent(activity, CropImageActivity.class), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
