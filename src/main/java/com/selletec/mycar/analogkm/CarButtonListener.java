/*
 * Click handler that leaves the digital speed screen for CarActivity and finishes the current
 * activity.
 */
package com.selletec.mycar.analogkm;

import android.content.Intent;
import android.view.View;

import com.selletec.mycar.car.CarActivity;

class CarButtonListener implements View.OnClickListener {
    final ActivitySingelDigitalKm activity;

    CarButtonListener(ActivitySingelDigitalKm activitySingelDigitalKm) {
        this.activity = activitySingelDigitalKm;
    }

    @Override
    public void onClick(View view) {
        final Intent toCar
                = new Intent(activity, CarActivity.class);
        activity.startActivity(toCar);
        // Finishing right after starting the new activity drops this screen from the back stack,
        // so Back from CarActivity does not return here.
        activity.finish();
    }
}
