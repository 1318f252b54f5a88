/*
 * Converts dp and sp values to pixels using the display metrics of the given resources.
 */
package com.selletec.mycar.controller;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DisplayUnits
{

    public static float dpToPx(Resources resources, float f)
    {
        DisplayMetrics displaymetrics = resources.getDisplayMetrics();
        // Adding 0.5 makes an int cast round to the nearest value: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0.
        return (f * displaymetrics.density) + 0.5F;
    }

    public static float spToPx(Resources resources, float f)
    {
        DisplayMetrics displaymetrics = resources.getDisplayMetrics();
        return f * displaymetrics.scaledDensity;
    }
}
