/*
 * Takes the same steps as the card choice: dismiss, then start ActivityCardTell from
 * G.currentActivity with an intent carrying no extras. Both choices therefore open that screen the
 * same way.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.global.G;

/**
 * Tell a friend, in the exit dialog: opens the car card with its share button (ActivityCardTell).
 */
final class ExitTellFriendListener implements OnClickListener {

    final Dialog dialog;

    ExitTellFriendListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(G.currentActivity, ActivityCardTell.class);
        G.currentActivity.startActivity(intent);
    }
}
