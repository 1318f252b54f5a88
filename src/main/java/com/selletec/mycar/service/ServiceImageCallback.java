/*
 * Picasso calls this after loading a row's photo into holder.photo. Success needs no action
 * because the image is already in place; failure puts the placeholder in its place.
 */
package com.selletec.mycar.service;

import com.selletec.mycar.R;
import com.squareup.picasso.Callback;

/**
 * Shows the placeholder when Picasso cannot load a row's photo.
 */
class ServiceImageCallback implements Callback {
    final ServiceListAdapter adapter;
    final ServiceListAdapter.ServiceViewHolder holder;

    ServiceImageCallback(ServiceListAdapter adapter, ServiceListAdapter.ServiceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception e) {
        holder.photo.setImageResource(R.drawable.no_photo);
    }
}
