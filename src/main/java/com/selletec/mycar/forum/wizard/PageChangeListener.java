/*
 * Only onPageSelected is overridden. It ignores the position it is given, because
 * notifyPageListener takes no argument.
 */
package com.selletec.mycar.forum.wizard;

import androidx.viewpager.widget.ViewPager;

/**
 * The wizard pager's page changes: each one is passed on to the page listener.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final NewQuestionActivity activity;

    public PageChangeListener(NewQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.notifyPageListener();
    }
}
