/*
 * Click handler that opens DonateActivity from G.currentActivity, finishes that activity and then
 * dismisses the dialog it was given, so the dialog does not outlive its screen.
 */
package com.selletec.mycar.commands;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.selletec.mycar.global.G;
import com.selletec.mycar.market_util.DonateActivity;

final class DonateClickListener implements View.OnClickListener {
    final Dialog dialog;
    DonateClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(G.currentActivity, DonateActivity.class);
        G.currentActivity.startActivity(intent);
        G.currentActivity.finish();
        dialog.dismiss();
    }
}
