/*
 * Builds a market: URI from the package name of G.appContext. It hands that URI, with
 * G.currentActivity, to MC.openUrl after the dialog is dismissed.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;

/**
 * Rating, in the exit dialog: opens the app's page in the store.
 */
final class ExitRatingListener implements OnClickListener {

    final Dialog dialog;

    ExitRatingListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        MC.openUrl(G.currentActivity, "market://details?id=" + G.appContext.getPackageName());
    }
}
