/*
 * One object is both the click listener and the purchase callback for one product, so the product
 * it launches and the result it handles always match. A click passes this object to the activity's
 * billingHelper. The result either shows a toast or starts a new inventory query, whose listener
 * updates the screen.
 */
package com.selletec.mycar.market_util;

import android.view.View;
import android.widget.Toast;

import com.selletec.mycar.global.G;

import billing.BillingHelper;
import billing.BillingResult;

/**
 * Buy button of the purchase screen: starts the store's purchase of one product. A finished
 * purchase reloads the inventory, which saves the new flags; a failed one shows the store's
 * message.
 */
final class BuyClickListener implements View.OnClickListener, BillingHelper.PurchaseCallback {

    final DonateActivity activity;
    final String sku;

    BuyClickListener(DonateActivity activity, String sku) {
        this.activity = activity;
        this.sku = sku;
    }

    @Override
    public void onClick(View v) {
        activity.billingHelper.launchPurchaseFlow(sku, this);
    }

    @Override
    public void onPurchaseFinished(BillingResult result, String sku) {
        if (result.isFailure()) {
            Toast.makeText(G.appContext, result.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        // The flags are not set from this result; they come from a fresh inventory, so the saved
        // state follows what the store lists.
        activity.billingHelper.queryInventory(new DonateInventoryListener(activity));
    }
}
