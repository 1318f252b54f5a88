/*
 * Links row button clicks to local storage and to the dialog's network calls. Saving a service
 * writes it to the local database, shows a success toast and then deletes the remote factor
 * through the dialog, whose callback reloads the list. A record goes straight to the cost table, a
 * request shows a toast and posts a report, and a removal only deletes the factor.
 */
package com.selletec.mycar.service.online_service;

import android.widget.Toast;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.database.DatabaseOps;
import com.selletec.mycar.global.G;

class ServiceActionHandler implements ServiceAdapter.ServiceActionListener {
    final ServiceListDialog dialog;

    ServiceActionHandler(ServiceListDialog serviceListDialog) {
        this.dialog = serviceListDialog;
    }

    @Override
    public void submitService(int serviceId,
                              String title,
                              String date,
                              String gid,
                              String description,
                              String serverName,
                              String product,
                              String km,
                              String price,
                              String dateEfficiency,
                              String kmEfficiency,
                              String serviceKm,
                              String state,
                              String systemItem,
                              String carId) {

        // Only title, date, serverName, product and price to serviceKm come from the caller. The
        // car km, the car id, the "from remote server" note and the remaining values are set here.
        DatabaseOps.saveServiceByName(title,
                date,
                "",
                "from remote server",
                serverName,
                product,
                G.carKm + "",
                price+
                "",
                dateEfficiency +
                "",
                kmEfficiency +
                "",
                serviceKm +
                "",
                "1",
                "0",
                G.onUiCarId + "",
                "");

        Toast.makeText(G.appContext,
                MC.translate(R.string.submission_success),
                Toast.LENGTH_LONG).show();

        // The factor is deleted only after the local save and the toast; ReloadCallback then
        // fetches the list again when the delete succeeds.
        this.dialog.deleteFactor(serviceId);
    }

    @Override
    public void submitRecord(String title,
                             String notes,
                             String amount,
                             String date,
                             String serviceId,
                             String serverName) {

        // Passes the values through unchanged; serviceId here is the local id string that
        // ServiceSendClick looks up by title, not the remote factor id.
        DatabaseOps.insertCost(title,
                notes,
                amount,
                date,
                serviceId,
                serverName);
    }

    @Override
    public void requestServiceSend(int serviceId, String serverEmail) {
        // The toast is shown at once, before the report post has completed.
        Toast.makeText(G.appContext,
                MC.translate(R.string.submission_success),
                Toast.LENGTH_LONG).show();

        // On success ServicePostCallback reloads the list; on failure it shows the error layout.
        this.dialog.reportSpam(serviceId,
                serverEmail,
                MC.readWriteString("read", "user_email", ""));
    }

    @Override
    public void removeService(int serviceId) {
        // Only the remote factor is deleted here; nothing is written to the local database.
        this.dialog.deleteFactor(serviceId);
    }
}
