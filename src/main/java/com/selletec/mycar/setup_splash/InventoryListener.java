/*
 * Receives the billing inventory that SplashActivity.checkBilling asks for. When the query
 * succeeded, it records in G whether each of two purchases is owned and saves both flags through
 * DonateActivity.
 */
package com.selletec.mycar.setup_splash;

import com.selletec.mycar.global.G;
import com.selletec.mycar.market_util.DonateActivity;

import billing.BillingHelper;
import billing.BillingResult;
import billing.Inventory;

class InventoryListener implements BillingHelper.InventoryCallback {

    final SplashActivity activity;

    InventoryListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInventory(BillingResult result, Inventory inventory) {
        // On a failed query, the G flags and the saved state keep whatever values they already
        // had.
        if (!result.isFailure()) {
            G.isActiveSilverSku = inventory.hasPurchase("my_car_silver");
            G.isActiveGoldSku = inventory.hasPurchase("my_car_gold");
            DonateActivity.saveSkuState(G.isActiveSilverSku, G.isActiveGoldSku);
        }
    }


}
