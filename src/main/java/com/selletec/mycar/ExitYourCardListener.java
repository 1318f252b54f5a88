/*
 * Dismisses, then starts ActivityCardTell from G.currentActivity with no extras. The tell-a-friend
 * choice builds the very same intent.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.global.G;

/**
 * Your card, in the exit dialog: opens the car card (ActivityCardTell).
 */
final class ExitYourCardListener implements OnClickListener {

    final Dialog dialog;

    ExitYourCardListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(G.currentActivity, ActivityCardTell.class);
        G.currentActivity.startActivity(intent);
    }
}
