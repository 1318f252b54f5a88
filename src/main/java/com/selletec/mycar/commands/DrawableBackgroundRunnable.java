/*
 * Runnable that sets a view's background when it runs, using the given drawable when there is one.
 */
package com.selletec.mycar.commands;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.selletec.mycar.R;
import com.selletec.mycar.global.G;

final class DrawableBackgroundRunnable implements Runnable {
    final Drawable background;
    final View view;
    DrawableBackgroundRunnable(Drawable background, View view) {
        this.background = background;
        this.view = view;
    }

    @Override
    public void run() {
        // A null drawable falls back to the app's backgroundColor resource, so the view's old
        // background is replaced in either case.
        if (background != null) {
            view.setBackground(background);
        } else {
            view.setBackgroundColor(G.appContext.getResources().getColor(R.color.backgroundColor));
        }
    }
}
