package com.selletec.mycar.commands;

import android.util.Log;
import android.widget.TextView;

import b.d.a.I;

import com.selletec.mycar.global.G;

/**
 * Writes animation.i() as text on each callback. Any exception, including one from a null value,
 * is only logged.
 */
final class TextUpdateListener implements I.b_2 {
    final TextView view;
    TextUpdateListener(TextView view) {
        this.view = view;
    }

    @Override
    public void a(I animation) {
        try {
            view.setText(animation.i().toString());
        } catch (Exception e) {
            Log.i(G.logTag, "startCountAnimation=>" + e);
        }
    }
}
