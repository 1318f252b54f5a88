/*
 * Picasso callback for the service edit form's photo: a failed load swaps in the no_photo
 * drawable, and a successful load needs no further step.
 */
package com.selletec.mycar.service;

import com.selletec.mycar.R;
import com.squareup.picasso.Callback;

class ExpensePicassoCallback implements Callback {
    final ServiceEditFragment.LoadServiceTask holder;

    ExpensePicassoCallback(ServiceEditFragment.LoadServiceTask holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Exception e) {
        holder.fragment.photoView.setImageResource(R.drawable.no_photo);
    }
}
