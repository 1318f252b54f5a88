/*
 * On click, dismisses the dialog, starts MainActivity, and finishes every activity of this task's
 * affinity, which leaves the new MainActivity in place of the old stack.
 */
package com.selletec.mycar.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.selletec.mycar.home.MainActivity;

final class RestartAppClickListener
        implements android.view.View.OnClickListener
{

    final Dialog dialog;
    final Activity activity;

    RestartAppClickListener(Dialog dialog1, Activity activity1)
    {
        dialog = dialog1;
        activity = activity1;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finishAffinity();
    }
}
