/*
 * Reloads the owning fragment's car list with an empty query whenever AddCarDialog reports that it
 * was dismissed.
 */
package com.selletec.mycar.car;

import com.selletec.mycar.language.DismissListener;

class AddDialogDismissListener implements DismissListener {
    final CarListFragment outer;
    AddDialogDismissListener(CarListFragment carListFragment) {
        outer = carListFragment;
    }

    @Override
    public void onDismiss() {
        outer.loadCars("");
    }
}
