package com.selletec.mycar.commands;

import android.util.Log;
import android.widget.TextView;

import android.animation.ValueAnimator;

import com.selletec.mycar.global.G;

/**
 * Writes animation.getAnimatedValue() as text on each callback. Any exception, including one from a null value,
 * is only logged.
 */
final class TextUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TextView view;
    TextUpdateListener(TextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        try {
            view.setText(animation.getAnimatedValue().toString());
        } catch (Exception e) {
            Log.i(G.logTag, "startCountAnimation=>" + e);
        }
    }
}
