package com.selletec.mycar.service.online_service;

import android.widget.Toast;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.database.DatabaseOps;
import com.selletec.mycar.global.G;

/**
 * Carries out the adapter's row actions for the dialog that created it.
 */
class ServiceActionHandler implements ServiceAdapter.ServiceActionListener {
    final ServiceListDialog dialog;

    ServiceActionHandler(ServiceListDialog serviceListDialog) {
        this.dialog = serviceListDialog;
    }

    @Override
    public void submitService(int i,
                              String str,
                              String str2,
                              String str3,
                              String str4,
                              String str5,
                              String str6,
                              String str7,
                              String str8,
                              String str9,
                              String str10,
                              String str11,
                              String str12,
                              String str13,
                              String str14) {

        // Only str, str2, str5, str6 and str8 to str11 come from the caller. The car km, the car
        // id, the "from remote server" note and the remaining values are set here.
        DatabaseOps.saveServiceByName(str,
                str2,
                "",
                "from remote server",
                str5,
                str6,
                G.carKm + "",
                str8+
                "",
                str9 +
                "",
                str10 +
                "",
                str11 +
                "",
                "1",
                "0",
                G.onUiCarId + "",
                "");

        Toast.makeText(G.appContext,
                MC.translate(R.string.submission_success),
                Toast.LENGTH_LONG).show();

        // After the local save, the factor is sent to the delete request by id, and the list
        // reloads once that request succeeds.
        this.dialog.loadServicesByFactor(i);
    }

    @Override
    public void submitRecord(String str,
                             String str2,
                             String str3,
                             String str4,
                             String str5,
                             String str6) {

        DatabaseOps.insertCost(str,
                str2,
                str3,
                str4,
                str5,
                str6);
    }

    @Override
    public void requestServiceSend(int i, String str) {
        // The toast is shown before the POST is made and does not depend on its outcome.
        Toast.makeText(G.appContext,
                MC.translate(R.string.submission_success),
                Toast.LENGTH_LONG).show();

        this.dialog.sendServiceByEmail(i,
                str,
                MC.readWriteString("read", "user_email", ""));
    }

    @Override
    public void removeService(int i) {
        this.dialog.loadServicesByFactor(i);
    }
}
