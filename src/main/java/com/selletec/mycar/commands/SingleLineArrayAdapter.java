/*
 * Array adapter for FileChooserDialog's rows that keeps each row on one line, so long file names
 * are clipped rather than wrapped.
 */
package com.selletec.mycar.commands;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class SingleLineArrayAdapter extends ArrayAdapter {
    final FileChooserDialog owner;
    SingleLineArrayAdapter(FileChooserDialog owner, Context context, int rowLayoutId, Object[] objects) {
        super(context, rowLayoutId, objects);
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on the row layout being a bare TextView, as simple_list_item_1 is.
        TextView text = (TextView) super.getView(position, convertView, parent);
        text.setSingleLine(true);
        return text;
    }
}
