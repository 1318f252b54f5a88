/*
 * Turns one inventory answer into the G flags, their saved copies and the screen labels, in that
 * order, so the labels show the state that was just saved.
 */
package com.selletec.mycar.market_util;

import com.selletec.mycar.global.G;

import billing.BillingHelper;
import billing.BillingResult;
import billing.Inventory;

/**
 * Receives the store's inventory on the purchase screen: sets and saves both purchase flags, then
 * shows them. On a failed result the flags stay as they were.
 */
final class DonateInventoryListener implements BillingHelper.InventoryCallback {

    final DonateActivity activity;

    DonateInventoryListener(DonateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInventory(BillingResult result, Inventory inventory) {
        if (!result.isFailure()) {
            G.isActiveSilverSku = inventory.hasPurchase(DonateActivity.SILVER_SKU);
            G.isActiveGoldSku = inventory.hasPurchase(DonateActivity.GOLD_SKU);
            DonateActivity.saveSkuState(G.isActiveSilverSku, G.isActiveGoldSku);
        }
        // This runs on a failed query too, so the labels are filled even then.
        activity.showSkuState();
    }
}
