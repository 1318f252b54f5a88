// Stand-in for the Appodeal ad SDK: the three calls the help screen makes. It loads and shows no ads.
package com.appodeal.ads;

import android.app.Activity;

public class Appodeal {

    private static int bannerViewId;

    public static void setBannerViewId(int id) {
        bannerViewId = id;
    }

    public static void initialize(Activity activity, String appKey) {
    }

    public static boolean show(Activity activity, int adTypes) {
        return false;
    }
}
