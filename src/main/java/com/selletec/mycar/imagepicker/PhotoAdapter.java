/*
 * RecyclerView adapter that shows each PhotoItem's image in a grid cell. When a cell is tapped, it
 * reports that item through OnPhotoSelectedListener, using a PhotoClickListener created at bind
 * time. It keeps a reference to the list the caller passes in, not a copy.
 */
package com.selletec.mycar.imagepicker;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selletec.mycar.R;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    /**
     * Read by PhotoClickListener when a cell is tapped.
     */
    OnPhotoSelectedListener clickListener;

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;
        private ImageView thumbnail;

        public PhotoViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.thumbnail_container);
            thumbnail = view.findViewById(R.id.thumbnail_image);
        }
    }


    private ArrayList<PhotoItem> photos;

    PhotoAdapter(ArrayList<PhotoItem> photos, OnPhotoSelectedListener clickListener) {
        this.photos = photos;
        this.clickListener = clickListener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {

        PhotoItem photo = photos.get(position);
        holder.thumbnail.setImageURI(photo.uri);
        // A fresh listener is attached on every bind, so a recycled cell reports the item
        // currently bound to it.
        holder.container.setOnClickListener(new PhotoClickListener(this, photo));


    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photo_grid_item, parent, false);
        return new PhotoViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return photos.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public interface OnPhotoSelectedListener {
        void onPhotoSelected(Uri uri, String path);
    }


}
