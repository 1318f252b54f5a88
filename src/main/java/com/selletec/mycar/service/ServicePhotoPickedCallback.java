/*
 * Receives the cropped photo chosen in the add-service dialog. It copies the file into the folder
 * at G.tempFilePath under its own file name and shows it in the dialog's photo view. The stored
 * name is what SaveServiceClickListener later saves.
 */
package com.selletec.mycar.service;

import android.net.Uri;

import com.selletec.mycar.commands.StreamUtils;
import com.selletec.mycar.global.G;
import com.selletec.mycar.imagepicker.CropResultListener;

import java.io.IOException;

class ServicePhotoPickedCallback implements CropResultListener {
    final ServicePhotoClickListener clickListener;

    ServicePhotoPickedCallback(ServicePhotoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(boolean result, Uri resultUri) {
        // The non-short-circuit & evaluates both sides; a failed pick or a null URI leaves the
        // photo and photoFileName unchanged.
        if(result&resultUri!=null){
            // The last path segment is the file name: a URI ending in .../cache/pic.jpg gives
            // "pic.jpg", so the copy goes to G.tempFilePath + "/pic.jpg".
            String[] uriString = (""+resultUri).split("/");
            String fileName = uriString[uriString.length-1];

            try {
                StreamUtils.copyToFile(
                        G.appContext.getContentResolver().openInputStream(resultUri),
                        G.tempFilePath+"/"+fileName
                );
                // The name is set only after the copy, so a failed copy keeps the earlier name.
                clickListener.fragment.photoFileName = fileName;
                clickListener.fragment.photoView.setImageURI(resultUri);
            }
            catch (IOException e) {
                // An IOException is only printed, and the photo view keeps its earlier image.
                e.printStackTrace();
            }
        }
    }
}
