/*
 * Closes the shared progress dialog, if one exists; Net.send schedules this.
 */
package com.selletec.mycar.network;

final class DismissDialogTask implements Runnable {

    @Override
    public void run() {

        if (Net.progressDialog!=null){
            Net.progressDialog.dismiss();
        }
    }
}
