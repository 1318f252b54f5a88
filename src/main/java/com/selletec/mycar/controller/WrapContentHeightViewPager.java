/*
 * A ViewPager whose height follows its first child. After the normal measure pass, the child at
 * index 0 is measured with the same specs, and its height sets the pager's height unless the
 * parent fixes the height exactly.
 */
package com.selletec.mycar.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentHeightViewPager extends ViewPager
{
    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int measureHeight(int measureSpec, View view) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY keeps the parent's size. AT_MOST caps the child's height, so a 400 px child
        // under AT_MOST 300 gives 300. UNSPECIFIED uses the child's height as it is.
        if (specMode != MeasureSpec.EXACTLY) {
            int h = 0;
            // With no child, the height is 0 unless the spec is EXACTLY.
            if (view != null) {
                h = view.getMeasuredHeight();
            }
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(h, specSize);
            } else {
                result = h;
            }
        } else {
            result = specSize;
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View view = getChildAt(0);
        if (view != null) {
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }
        int h = measureHeight(heightMeasureSpec, view);
        setMeasuredDimension(getMeasuredWidth(), h);
    }
}
