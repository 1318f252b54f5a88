/*
 * Builds the purchase screen and holds the billing helper, which the Buy listeners and the
 * inventory listener reach through package fields. onCreate wires one BuyClickListener per product
 * and starts an inventory query at once. Every inventory answer ends in showSkuState, which reads
 * the flags in G.
 */
package com.selletec.mycar.market_util;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.BaseActivity;
import com.selletec.mycar.global.G;

import billing.BillingHelper;

/**
 * The purchase screen: the silver and gold versions, whether each is bought, and a Buy button for
 * each. Bought products unlock the features MC.canUseFeature gates (through G.isActiveSilverSku
 * and G.isActiveGoldSku, saved by saveSkuState).
 */
public class DonateActivity extends BaseActivity {

    /**
     * The Buy buttons and the inventory listener use these same product ids, so a purchase and its
     * later lookup name the same product.
     */
    static final String SILVER_SKU = "my_car_silver";
    static final String GOLD_SKU = "my_car_gold";

    TextView silverStatus, goldStatus;
    BillingHelper billingHelper;

    /** Saves both purchase flags, which G reads at start. */
    public static void saveSkuState(boolean silver, boolean gold) {
        // Both flags are written every time, so a product missing from the inventory is saved as
        // not bought.
        MC.readWriteBoolean("save", "isActive_SILVER_SKU", silver);
        MC.readWriteBoolean("save", "isActive_GOLD_SKU", gold);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);
        silverStatus = findViewById(R.id.donate_silver_status);
        goldStatus = findViewById(R.id.donate_gold_status);
        Button buySilver = findViewById(R.id.donate_buy_silver);
        Button buyGold = findViewById(R.id.donate_buy_gold);
        // The helper is created before the listeners, and the views are found before the inventory
        // query, because that query's answer calls showSkuState on them.
        billingHelper = new BillingHelper(this);
        buySilver.setOnClickListener(new BuyClickListener(this, SILVER_SKU));
        buyGold.setOnClickListener(new BuyClickListener(this, GOLD_SKU));
        billingHelper.queryInventory(new DonateInventoryListener(this));
    }

    /** Shows whether each version is bought. */
    void showSkuState() {
        silverStatus.setText(MC.translate(G.isActiveSilverSku ? R.string.donate_bought : R.string.donate_not_bought));
        goldStatus.setText(MC.translate(G.isActiveGoldSku ? R.string.donate_bought : R.string.donate_not_bought));
    }
}
