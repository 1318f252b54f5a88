/*
 * Opens the car action dialog for a car picked in CarAdapter, reaching the fragment through the
 * LoadCarsTask that built the adapter.
 */
package com.selletec.mycar.car;

class ShowDialogListener implements CarAdapter.CarSelectListener {
    final CarListFragment.LoadCarsTask task;
    ShowDialogListener(CarListFragment.LoadCarsTask task) {
        this.task = task;
    }


    @Override
    public void onCarSelected(int carId, String carName) {
        task.outer.showCarDialog(carName, carId, null);

    }
}
