/*
 * Reacts to a car chosen in a spinner, mapping the spinner position to an id through the parallel
 * list G.carIds. In report mode it only sets G.onUiCarId. In any other mode it passes the position
 * to MC.readWriteInt with "save". When the car differs from G.onUiCarId, it also passes the new id
 * and restarts SplashActivity. Exceptions, such as a position beyond G.carIds, are logged and
 * ignored.
 */
package com.selletec.mycar.commands;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.selletec.mycar.global.G;
import com.selletec.mycar.setup_splash.SplashActivity;

import java.util.ArrayList;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final Spinner spinner;
    final ArrayList items;
    final String mode;

    SpinnerSelectionListener(Spinner spinner, String mode, ArrayList items) {
        this.spinner = spinner;
        this.mode = mode;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        int index = spinner.getSelectedItemPosition();
        try {
            if (mode.equals("report")) {
                G.onUiCarId = G.carIds.get(index);
            } else {
                // The selected position must fall within the items. For example, position 2
                // needs at least 3 items.
                if (index + 1 <= items.size()) {
                    SplashActivity.lastCarSelection = spinner.getSelectedItemPosition();
                    MC.readWriteInt("save", "carSpinnerLastSelection", SplashActivity.lastCarSelection);
                    int selectedId = G.carIds.get(index);
                    // Choosing the car already in G.onUiCarId only records the position; nothing
                    // restarts.
                    if (G.onUiCarId != selectedId) {
                        MC.readWriteInt("save", "on_ui_car_id", selectedId);
                        G.onUiCarId = selectedId;
                        Intent intent = new Intent(G.currentActivity, SplashActivity.class);
                        G.currentActivity.startActivity(intent);
                        G.currentActivity.finish();
                    }
                }
            }
        } catch (Exception e) {
            Log.i(G.logTag, "Exception578=>" + e);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
