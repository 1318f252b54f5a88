/*
 * Selection handler that reports a picked icon's Uri as a success to the static
 * PhotoPickerDialog.resultListener and then closes the dialog. The path argument is ignored.
 */
package com.selletec.mycar.imagepicker;

import android.net.Uri;

class PhotoSelectListener implements PhotoAdapter.OnPhotoSelectedListener {
    final PhotoPickerDialog picker;
    PhotoSelectListener(PhotoPickerDialog photoPickerDialog){
        picker=photoPickerDialog;
    }

    @Override
    public void onPhotoSelected(Uri uri, String path) {
        PhotoPickerDialog.resultListener.onResult(true,uri);
        picker.closeDialog();
    }
}
