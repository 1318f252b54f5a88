/*
 * Callback that receives whether an image was chosen and that image's Uri.
 */
package com.selletec.mycar.imagepicker;

import android.net.Uri;

public interface CropResultListener {
    void onResult(boolean success, Uri uri);
}
