package com.selletec.mycar.car;

import com.selletec.mycar.controller.F;

/**
 * Reloads the list whether or not the delete was confirmed.
 */
class DeleteResultListener implements F{
    final DeleteCarClickListener outer;

    DeleteResultListener(DeleteCarClickListener deleteCarClickListener) {
        outer = deleteCarClickListener;
    }

    @Override
    public void onResult(boolean result) {
        // outer.outer is the CarListFragment that owns the options dialog.
        outer.outer.loadCars("");
    }
}
