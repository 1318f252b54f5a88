/*
 * Click handler for the picker's add button: it starts the image cropper through CropImage's
 * builder, then dismisses the picker dialog.
 */
package com.selletec.mycar.imagepicker;

import android.view.View;

import com.selletec.imagecropperlib.cropper.CropImage;

class CropClickListener implements View.OnClickListener{
    final PhotoPickerDialog picker;
    CropClickListener(PhotoPickerDialog photoPickerDialog){
        this.picker=photoPickerDialog;
    }

    @Override
    public void onClick(View v) {
        CropImage.builder()
                .start(picker.getActivity(),PhotoPickerDialog.pickerDialog);
        picker.closeDialog();
    }
}
