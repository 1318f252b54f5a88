/*
 * A single callback whose argument is the ViewPager's zero-based page index.
 */
package com.selletec.mycar.forum.wizard.listener;

/**
 * Told the wizard's new page index on each page change (NewQuestionActivity.setPageListener).
 */
public interface PageSelectionListener {

    void onPageSelected(int page);
}
