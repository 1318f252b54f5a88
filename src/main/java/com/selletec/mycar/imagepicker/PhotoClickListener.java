/*
 * Click handler bound to one grid cell. It passes its PhotoItem's uri and name to the adapter's
 * selection listener, with the name going in as the path argument.
 */
package com.selletec.mycar.imagepicker;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
    final PhotoAdapter adapter;
    final PhotoItem photo;
    PhotoClickListener(PhotoAdapter photoAdapter, PhotoItem photo){
        this.adapter=photoAdapter;
        this.photo=photo;
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onPhotoSelected(photo.uri,photo.name);
    }
}
