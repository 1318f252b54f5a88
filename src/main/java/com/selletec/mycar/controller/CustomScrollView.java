/*
 * ScrollView whose scrolling can be switched off at runtime: while disabled it neither intercepts
 * touches from its children nor handles them itself, so children still get events and the content
 * stays put.
 */
package com.selletec.mycar.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    public CustomScrollView(Context context) {
        super(context);
    }
    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Starts true, so the view acts as a plain ScrollView until setEnableScrolling(false) is
     * called.
     */
    private boolean mScrollingEnabled = true;

    public boolean isScrollingEnabled() {
        return mScrollingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while disabled leaves every touch to the child views instead of the
        // scroll view taking over a drag.
        if (isScrollingEnabled()) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }

    }



    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScrollingEnabled()) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    public void setEnableScrolling(boolean enabled) {
        mScrollingEnabled = enabled;
    }
}
