/*
 * Dismisses the dialog, then sends plain text joining the app's name with a market: link built
 * from the package name of G.appContext.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;

/**
 * Share, in the exit dialog: the system's chooser sends the app's name and its store page.
 */
final class ExitShareListener implements OnClickListener {

    final Dialog dialog;

    ExitShareListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_SEND);
        // With the text/plain type, any app that accepts shared text can be offered.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, MC.translate(R.string.app_name) + " market://details?id=" + G.appContext.getPackageName());
        // createChooser makes the system show the picker every time, titled with the app's name,
        // instead of going to a default app.
        G.currentActivity.startActivity(Intent.createChooser(intent, MC.translate(R.string.app_name)));
    }
}
