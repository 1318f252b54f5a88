package com.selletec.mycar.commands;

import android.app.Activity;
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
        // code is RESULT_CANCELED.
        FolderChooser.selectedPath = "null";
        chooser.setResult(Activity.RESULT_CANCELED);
        G.currentActivity.finish();
    }
}
