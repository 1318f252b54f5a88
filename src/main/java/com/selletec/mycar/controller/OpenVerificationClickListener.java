/*
 * On click, calls MC.setLoggedOut(true) and opens VerificationActivity in a new task, clearing the
 * stack above it. It then finishes every activity in this task's affinity, so back cannot return
 * to them.
 */
package com.selletec.mycar.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.verification.VerificationActivity;

final class OpenVerificationClickListener
        implements android.view.View.OnClickListener
{

    final Activity activity;

    OpenVerificationClickListener(Activity activity1)
    {
        activity = activity1;
    }

    public void onClick(View view)
    {
        MC.setLoggedOut(true);
        Intent intent = new Intent(activity, VerificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finishAffinity();
    }
}
