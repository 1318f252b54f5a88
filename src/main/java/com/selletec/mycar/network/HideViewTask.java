/*
 * Hides the loading view of the given ResponseListener; run through G.handler after a success.
 */
package com.selletec.mycar.network;

import android.view.View;

class HideViewTask implements Runnable {

    HideViewTask(ResponseListener responseHandler) {
        this.responseHandler = responseHandler;
    }

    final ResponseListener responseHandler;

    @Override
    public void run() {
        responseHandler.view.setVisibility(View.GONE);
    }
}
