/*
 * The Context is ignored, and bought products sit in one static set shared by every helper, so a
 * setPurchased mark lasts across helpers and tests until cleared.
 */
package billing;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app store's in-app billing helper (IAB v3 style: query the inventory of the
 * user's purchases, answered through a listener). No store is reached: the inventory is always
 * unpaid, unless a test itself marks a product as bought with setPurchased.
 */
public class BillingHelper {

    public interface InventoryCallback {
        void onInventory(BillingResult result, Inventory inventory);
    }

    public interface PurchaseCallback {
        void onPurchaseFinished(BillingResult result, String sku);
    }

    private static final Set<String> purchased = new HashSet<>();

    public BillingHelper(Context context) {
    }

    /** Answers at once with a successful result and the current inventory. */
    public void queryInventory(InventoryCallback callback) {
        callback.onInventory(new BillingResult(BillingResult.OK, "Inventory refresh successful."), new Inventory(new HashSet<>(purchased)));
    }

    /**
     * Buying needs the store, which is not here: answers at once with a failed result, and the
     * product stays unpaid.
     */
    public void launchPurchaseFlow(String sku, PurchaseCallback callback) {
        callback.onPurchaseFinished(new BillingResult(BillingResult.BILLING_UNAVAILABLE, "The store is not available."), sku);
    }

    /** For tests only: marks a product (SKU) as bought or not. */
    public static void setPurchased(String sku, boolean bought) {
        if (bought) purchased.add(sku);
        else purchased.remove(sku);
    }
}
