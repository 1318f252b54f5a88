/*
 * Opens the add-car dialog from the list's add button. With no cars counted the dialog always
 * opens; otherwise MC.canUseFeature must first allow the add-more-cars option.
 */
package com.selletec.mycar.car;

import android.app.FragmentManager;
import android.view.View;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;

class AddCarClickListener implements View.OnClickListener {
    final CarListFragment outer;

    AddCarClickListener(CarListFragment carListFragment) {
        outer = carListFragment;
    }

    @Override
        public void onClick(View view) {
            // G.carCount is written by the latest LoadCarsTask, so this check uses the count from
            // that load.
            if (G.carCount < 1) {
                FragmentManager fm = outer.getActivity().getFragmentManager();
                AddCarDialog dialogFragment = new AddCarDialog();
                dialogFragment.show(fm, "addCarDialogFragment");
            } else {
                if (MC.canUseFeature(MC.optionAddMoreCar, true, 0)) {
                    FragmentManager fm = outer.getActivity().getFragmentManager();
                    AddCarDialog dialogFragment = new AddCarDialog();
                    dialogFragment.show(fm, "addCarDialogFragment");
                }
            }
        }
    }
