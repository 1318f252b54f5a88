/*
 * Creates CustomViewPager.SavedState objects when restoring from a parcel, passing along the class
 * loader, and makes arrays of the requested size.
 */
package com.selletec.mycar.controller;

import android.os.Parcel;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator
        implements ParcelableCompatCreatorCallbacks<CustomViewPager.SavedState>
{

    public CustomViewPager.SavedState createFromParcel(Parcel parcel, ClassLoader classloader)
    {
        return new CustomViewPager.SavedState(parcel, classloader);
    }

    public CustomViewPager.SavedState[] newArray(int i)
    {
        return new CustomViewPager.SavedState[i];
    }
}
