/*
 * Forwards a click on a car row to the adapter's CarSelectListener, passing the id and name of the
 * car bound when the listener was made.
 */
package com.selletec.mycar.car;

import android.view.View;

class CarClickListener implements View.OnClickListener {
	final Car car;
	final CarAdapter adapter;

	CarClickListener(CarAdapter carAdapter, Car car){
		adapter = carAdapter;
		this.car = car;
	}

	@Override
	public void onClick(View view) {
		adapter.listener.onCarSelected(car.id, car.name);
	}
}
