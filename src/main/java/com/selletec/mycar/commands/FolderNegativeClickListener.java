package com.selletec.mycar.commands;

import android.content.DialogInterface;

import com.selletec.mycar.global.G;

class FolderNegativeClickListener implements DialogInterface.OnClickListener {
    final FolderChooser chooser;

    FolderNegativeClickListener(FolderChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Resets to the "null" string, so a caller reading selectedPath sees no choice. The result
        // code is 0.
        FolderChooser.selectedPath = "null";
        chooser.setResult(0);
        G.currentActivity.finish();
    }
}
