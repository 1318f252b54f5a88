/*
 * Builds a store-page link from the running app's package name and opens it with MC.openUrl from
 * the current activity; the class has no state and cannot be instantiated.
 */
package com.selletec.mycar.market_util;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;

/**
 * Opens the app's page in the store, where the user can rate and review it.
 */
public final class ReviewLauncher {

    private ReviewLauncher() {
    }

    public static void openReviewPage() {
        MC.openUrl(G.currentActivity, "market://details?id=" + G.appContext.getPackageName());
    }
}
