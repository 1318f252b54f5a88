/*
 * OK handler of the folder dialog: it stores the shown path in FolderChooser.selectedPath, picks a
 * result code from G.folderChooserCaller and finishes G.currentActivity.
 */
package com.selletec.mycar.commands;

import android.content.DialogInterface;
import android.widget.TextView;

import com.selletec.mycar.global.G;

class FolderPositiveClickListener implements DialogInterface.OnClickListener {
    final TextView pathView;
    final FolderChooser chooser;
    FolderPositiveClickListener(FolderChooser chooser, TextView pathView) {
        this.pathView = pathView;
        this.chooser = chooser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FolderChooser.selectedPath = pathView.getText().toString();
        // "profile" gives 10, "backup" gives 21 and any other caller gives 1.
        if (G.folderChooserCaller.equals("profile")) {
            chooser.setResult(10);
        } else if (G.folderChooserCaller.equals("backup")) {
            chooser.setResult(21);
        } else {
            chooser.setResult(1);
        }
        G.currentActivity.finish();
    }
}
