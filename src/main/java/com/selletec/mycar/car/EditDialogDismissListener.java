/*
 * Reloads the owning fragment's car list when EditCarFragment's dismiss listener fires;
 * CarListFragment registers it through EditCarFragment.setListener.
 */
package com.selletec.mycar.car;

import com.selletec.mycar.language.DismissListener;

class EditDialogDismissListener implements DismissListener {
    final CarListFragment outer;
    EditDialogDismissListener(CarListFragment carListFragment) {
        this.outer = carListFragment;
    }

    @Override
    public void onDismiss() {
        outer.loadCars("");
    }
}
