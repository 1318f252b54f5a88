/*
 * Dismisses, then starts DonateActivity from G.currentActivity with an explicit intent. No extras
 * are passed, so the purchase screen gets nothing from this dialog.
 */
package com.selletec.mycar;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.selletec.mycar.global.G;
import com.selletec.mycar.market_util.DonateActivity;

/**
 * Shopping, in the exit dialog: opens the purchase screen.
 */
final class ExitShoppingListener implements OnClickListener {

    final Dialog dialog;

    ExitShoppingListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        G.currentActivity.startActivity(new Intent(G.currentActivity, DonateActivity.class));
    }
}
