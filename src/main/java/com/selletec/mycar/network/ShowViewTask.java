/*
 * Makes a loading view visible; Net.send runs it through G.handler.
 */
package com.selletec.mycar.network;

import android.view.View;

final class ShowViewTask implements Runnable {
    ShowViewTask(View view) {
        this.view = view;
    }

    final View view;

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);

    }
}
