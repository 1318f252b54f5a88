/*
 * Handles taps in FileChooserDialog's list. A name that resolves to a directory is listed in place
 * with the same filter. Any other entry is passed to the owner's listener, if one is set, and the
 * dialog then closes.
 */
package com.selletec.mycar.commands;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class FileClickListener implements AdapterView.OnItemClickListener {
    final String filter;
    final FileChooserDialog owner;
    FileClickListener(FileChooserDialog owner, String filter) {
        this.owner = owner;
        this.filter = filter;

    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int position, long id) {
        String fileChosen = (String) owner.listView.getItemAtPosition(position);
        File chosenFile = owner.resolveFile(fileChosen);
        if (chosenFile.isDirectory()) {
            owner.listDirectory(chosenFile, filter);
        } else {
            if (owner.listener != null) {
                owner.listener.onFileSelected(chosenFile);
            }
            owner.dialog.dismiss();
        }
    }
}
