/*
 * Reloads the car list when the confirmation reports back, whether the result is true or false,
 * reaching the fragment through the click listener.
 */
package com.selletec.mycar.car;

import com.selletec.mycar.controller.BooleanResultCallback;

class DeleteResultListener implements BooleanResultCallback{
    final DeleteCarClickListener outer;

    DeleteResultListener(DeleteCarClickListener deleteCarClickListener) {
        outer = deleteCarClickListener;
    }

    @Override
    public void onResult(boolean result) {
        outer.outer.loadCars("");
    }
}
