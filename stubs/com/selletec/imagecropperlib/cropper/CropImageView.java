/*
 * Stand-in for the app maker's image cropper library (com.selletec.imagecropperlib.cropper), which
 * cannot be had: only the result type the app reads, CropImageView.CropResult with getUri().
 */
package com.selletec.imagecropperlib.cropper;

import android.net.Uri;

public final class CropImageView {

    private CropImageView() {
    }

    public static class CropResult {
        private final Uri uri;

        CropResult(Uri uri) {
            this.uri = uri;
        }

        /** The file Uri of the resulting image. */
        public Uri getUri() {
            return uri;
        }
    }
}
