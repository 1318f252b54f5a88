package com.selletec.mycar.analogkm;

import android.content.Intent;
import android.view.View;

import com.selletec.mycar.global.AppGlobals;
import com.selletec.mycar.home.MainActivity;

class HomeButtonListener implements View.OnClickListener {
    final ActivitySingelDigitalKm activity;

    HomeButtonListener(ActivitySingelDigitalKm activitySingelDigitalKm) {
        this.activity = activitySingelDigitalKm;
    }

    @Override
    public void onClick(View view) {
        final Intent toHome = new Intent(AppGlobals.currentActivity, MainActivity.class);
        AppGlobals.currentActivity.startActivity(toHome);
        AppGlobals.currentActivity.finish();
    }
}
