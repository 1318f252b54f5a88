/*
 * A Picasso callback that replaces the ImageView's picture with a fixed drawable resource when an
 * image fails to load, and does nothing on success.
 */
package com.selletec.mycar.service;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

class PhotoLoadCallback implements Callback {
    final ServiceListFragment host;
    final ImageView imageView;

    PhotoLoadCallback(ServiceListFragment host, ImageView imageView) {
        this.host = host;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Exception e) {
        imageView.setImageResource(2131165393);
    }
}
