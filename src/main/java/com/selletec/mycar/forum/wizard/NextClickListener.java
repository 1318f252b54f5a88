/*
 * Advances the activity's static pager by one page on each click. It reads the current index at
 * click time rather than counting clicks, so taps and swipes never disagree.
 */
package com.selletec.mycar.forum.wizard;

import android.view.View;

/**
 * The toolbar's next button: moves the wizard to the next page. ViewPager stays on the last page
 * when there is none after it.
 */
public class NextClickListener implements View.OnClickListener {

    /** Takes the activity as the other listeners do; the pager it moves is the static one. */
    public NextClickListener(NewQuestionActivity activity) {
    }

    @Override
    public void onClick(View v) {
        NewQuestionActivity.pager.setCurrentItem(NewQuestionActivity.pager.getCurrentItem() + 1);
    }
}
