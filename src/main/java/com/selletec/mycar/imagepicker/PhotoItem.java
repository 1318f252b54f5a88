/*
 * One pickable icon: its resource Uri and its drawable name, both filled in by
 * PhotoPickerDialog.loadIcons.
 */
package com.selletec.mycar.imagepicker;

import android.net.Uri;

public class PhotoItem {
    Uri uri;
    String name;
}
