/*
 * Forwards each toolbar click to the activity's goToPreviousPage, so both back paths share one
 * implementation and cannot drift apart.
 */
package com.selletec.mycar.forum.wizard;

import android.view.View;

/**
 * The toolbar's back button: the same step back as the device's Back.
 */
public class BackClickListener implements View.OnClickListener {

    private final NewQuestionActivity activity;

    public BackClickListener(NewQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToPreviousPage();
    }
}
