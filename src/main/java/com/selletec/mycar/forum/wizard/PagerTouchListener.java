/*
 * Observes nothing and changes nothing: because it returns false, every event passes on, so touch
 * behaviour is the same whether or not this listener is set.
 */
package com.selletec.mycar.forum.wizard;

import android.view.MotionEvent;
import android.view.View;

/**
 * The wizard pager's touch listener: it consumes nothing, so the pager handles each touch itself.
 */
public class PagerTouchListener implements View.OnTouchListener {

    /** Takes the activity as the other listeners do; it needs nothing of it. */
    public PagerTouchListener(NewQuestionActivity activity) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
