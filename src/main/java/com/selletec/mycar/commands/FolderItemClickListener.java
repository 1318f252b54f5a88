/*
 * Moves the folder dialog one level up or down. The text of pathView is the current folder. Each
 * tap computes a new path, refills the shared folder list from FolderChooser.listFolders and
 * refreshes the adapter.
 */
package com.selletec.mycar.commands;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final TextView pathView;
    final ListView listView;
    final ArrayList folders;
    final ArrayAdapter adapter;
    final FolderChooser folderChooser;
    FolderItemClickListener(FolderChooser folderChooser, ListView listView, TextView pathView, ArrayList folders, ArrayAdapter adapter) {
        this.folderChooser = folderChooser;
        this.listView = listView;
        this.pathView = pathView;
        this.folders = folders;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String item = listView.getItemAtPosition(position).toString().trim();
        String newPath;

        if (item.compareTo("...") == 0) {
            // Going up cuts the text at its last slash, so "/a/b/c" becomes "/a/b".
            int cutAt = pathView.getText().toString().lastIndexOf("/");
            newPath = pathView.getText().toString().substring(0, cutAt);
        } else
            newPath = pathView.getText().toString() + "/" + item;

        // The list is refilled in place because the adapter holds this same ArrayList.
        folders.clear();
        folders.addAll(FolderChooser.listFolders(newPath));
        pathView.setText(newPath);
        adapter.notifyDataSetChanged();
    }
}
