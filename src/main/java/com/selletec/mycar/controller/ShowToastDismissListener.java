/*
 * On click, dismisses the dialog, shows a long toast with MC.translate's result, and then calls
 * ReviewLauncher.openReviewPage.
 */
package com.selletec.mycar.controller;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;
import com.selletec.mycar.market_util.ReviewLauncher;

final class ShowToastDismissListener
        implements android.view.View.OnClickListener
{

    final Dialog dialog;

    ShowToastDismissListener(Dialog dialog1)
    {
        dialog = dialog1;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
        Toast.makeText(G.appContext, MC.translate(0x7f0f014f), Toast.LENGTH_LONG).show();
        ReviewLauncher.openReviewPage();
    }
}
