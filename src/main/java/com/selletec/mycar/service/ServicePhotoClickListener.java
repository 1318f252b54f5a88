/*
 * Opens PhotoPickerDialog over the add-service dialog's activity and registers a callback that
 * hands the picked photo back to that dialog.
 */
package com.selletec.mycar.service;

import android.app.FragmentManager;
import android.view.View;

import com.selletec.mycar.imagepicker.PhotoPickerDialog;

class ServicePhotoClickListener implements View.OnClickListener {
    final AddServiceDialogFragment fragment;

    ServicePhotoClickListener(AddServiceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = fragment.getActivity().getFragmentManager();
        new PhotoPickerDialog().show(fragmentManager, "DrawableImageListFragment");
        // The callback keeps this listener and reaches fragment.photoFileName and
        // fragment.photoView through it.
        PhotoPickerDialog.setResultListener(new ServicePhotoPickedCallback(this));
    }
}
