/*
 * Runnable that leaves the current screen after the car list is checked: with the callback's
 * hasCars set it opens MainActivity, otherwise CarActivity, and in both cases finishes
 * G.currentActivity.
 */
package com.selletec.mycar.commands;

import android.content.Intent;

import com.selletec.mycar.car.CarActivity;
import com.selletec.mycar.global.G;
import com.selletec.mycar.home.MainActivity;

class StartActivityRunnable implements Runnable{
    final MC.CarListLoader callback;
    StartActivityRunnable(MC.CarListLoader callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.hasCars) {
            Intent intent = new Intent(G.currentActivity, MainActivity.class);
            G.currentActivity.startActivity(intent);
            G.currentActivity.finish();
        } else {
            Intent intent = new Intent(G.currentActivity, CarActivity.class);
            G.currentActivity.startActivity(intent);
            G.currentActivity.finish();
        }
    }
}
