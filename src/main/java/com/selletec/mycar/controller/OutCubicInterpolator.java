/*
 * Ease-out cubic curve 1 + (t - 1)^3, which starts fast and slows toward 1: t = 0.5 gives 1 -
 * 0.125 = 0.875.
 */
package com.selletec.mycar.controller;

import android.view.animation.Interpolator;

final class OutCubicInterpolator
        implements Interpolator
{

    public float getInterpolation(float f)
    {
        f--;
        return 1.0F + f * (f * f);
    }
}
