/*
 * Handles the result of the permission request that RadioCheckListener starts. It sets that
 * listener's two radio buttons and the shared Dialogs.locationPermissionGranted flag to match the
 * result.
 */
package com.selletec.mycar.controller;

import android.widget.Toast;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;
import com.selletec.mycar.global.PermissionHelper;

class CarModeCallback
        implements PermissionHelper.PermissionCallback
{

    final RadioCheckListener owner;
    final boolean checked;

    CarModeCallback(RadioCheckListener listener, boolean checked1)
    {
        this.owner = listener;
        this.checked = checked1;
    }

    @Override
    public void onGranted()
    {
        // Records the grant. SaveCarClickListener reads it to choose update mode 0.
        Dialogs.locationPermissionGranted = true;
        // The value of checked comes from RadioCheckListener, which builds this callback only when
        // a button turns on.
        owner.firstRadio.setChecked(checked);
    }

    @Override
    public void onDenied()
    {
        // On denial the second radio is checked instead and the flag is cleared, so a later save
        // falls back to update mode 1.
        owner.firstRadio.setChecked(false);
        owner.secondRadio.setChecked(true);
        Dialogs.locationPermissionGranted = false;
        Toast.makeText(G.appContext, MC.translate(0x7f0f01c2), Toast.LENGTH_LONG).show();
    }
}
