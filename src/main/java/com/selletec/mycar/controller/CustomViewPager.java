/*
 * Adds no behaviour to ViewPager: both constructors only forward to super, and the nested types
 * are plain holders used by this package's helpers.
 */
package com.selletec.mycar.controller;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.core.os.ParcelableCompat;
import androidx.customview.view.AbsSavedState;
import androidx.viewpager.widget.ViewPager;

/**
 * The app's ViewPager (layout tag com.selletec.mycar.controller.CustomViewPager). Paging is the
 * androidx ViewPager's. SavedState (read back by SavedStateCreator) and ViewPagerItem (ordered by
 * ViewPagerItemComparator) are the pieces of a pager's own state that the helpers of this package
 * name.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class SavedState extends AbsSavedState {
        /**
         * Android unparcels through the public static CREATOR. ParcelableCompat adapts
         * SavedStateCreator, which receives a ClassLoader as well as the Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());

        /**
         * Reads only the superclass's saved state; no fields of its own are parceled.
         */
        SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
        }
    }

    static class ViewPagerItem {
        int position;
    }
}
