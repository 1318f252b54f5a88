/*
 * Checks that DonateActivity shows each purchase state taken from BillingHelper and saves the
 * store's answer into preferences. setPurchased is static, so the gold purchase is reset in the
 * finally block to keep later tests unpaid.
 */
package com.selletec.mycar.market_util;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import billing.BillingHelper;

@RunWith(RobolectricTestRunner.class)
public class DonateActivityTest {

    static String status(DonateActivity screen, int id) { return ((TextView) screen.findViewById(id)).getText().toString(); }

    @Test public void showsUnpaidAndSavesTheStoresAnswer() {
        // A stale true is saved first; both flags then read false even with a default of true, so
        // the screen must have written them.
        MC.readWriteBoolean("save", "isActive_GOLD_SKU", true);
        DonateActivity screen = Robolectric.buildActivity(DonateActivity.class).setup().get();
        assertEquals("Not bought", status(screen, R.id.donate_silver_status));
        assertEquals("Not bought", status(screen, R.id.donate_gold_status));
        assertFalse(MC.readWriteBoolean("read", "isActive_GOLD_SKU", true) || MC.readWriteBoolean("read", "isActive_SILVER_SKU", true));
    }

    @Test public void boughtGoldIsShownAndUnlocksGoldFeatures() {
        BillingHelper.setPurchased(DonateActivity.GOLD_SKU, true);
        try {
            DonateActivity screen = Robolectric.buildActivity(DonateActivity.class).setup().get();
            assertEquals("Bought", status(screen, R.id.donate_gold_status));
            assertEquals("Not bought", status(screen, R.id.donate_silver_status));
        } finally {
            BillingHelper.setPurchased(DonateActivity.GOLD_SKU, false);
        }
        // This runs after the purchase was reset, so it rests on what the screen saved, not on the
        // current billing state.
        assertTrue(MC.canUseFeature(MC.optionAddMoreCar, false, 0));
    }
}
