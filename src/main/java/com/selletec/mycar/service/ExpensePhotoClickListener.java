/*
 * Opens PhotoPickerDialog over the edit fragment's activity and registers a callback that carries
 * the picked photo back to that fragment.
 */
package com.selletec.mycar.service;

import android.app.FragmentManager;
import android.view.View;

import com.selletec.mycar.imagepicker.PhotoPickerDialog;

class ExpensePhotoClickListener implements View.OnClickListener {
    final ServiceEditFragment fragment;

    ExpensePhotoClickListener(ServiceEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = fragment.getActivity().getFragmentManager();
        new PhotoPickerDialog().show(fragmentManager, "DrawableImageListFragment");
        // The new callback holds this listener, and through it reaches fragment.imageName and
        // fragment.photoView when a result arrives.
        PhotoPickerDialog.setResultListener(new ExpensePhotoPickedCallback(this));
    }
}
