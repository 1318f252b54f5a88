/*
 * Shows a message as a long, translucent dark snackbar over G.currentActivity, in the
 * IRANSansMobile font and laid out right to left for fa and ar. The message is wrapped in a white
 * font tag and parsed as HTML, so markup inside it is rendered. For the three control words
 * mobile_data_enabled, wifi_enabled and dismiss nothing is shown; a hidden snackbar is shown
 * instead. Any exception is swallowed, so a failure just shows nothing.
 */
package com.selletec.mycar.commands;

import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.selletec.mycar.R;
import com.selletec.mycar.global.G;
import com.google.android.material.snackbar.Snackbar;

final class SnackbarRunnable implements Runnable {
    final String message;
    SnackbarRunnable(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        try {
            Spanned title;
            int time;
            Snackbar snackbar;
            View view;
            title = Html.fromHtml("<font color=#ffffff>" + message + "</font>");
            time = Snackbar.LENGTH_LONG;
            // The snackbar is anchored on the window's decor root view rather than on a layout of
            // the screen.
            snackbar = Snackbar.make(G.currentActivity.getWindow().getDecorView().getRootView(), title, time);
            view = snackbar.getView();

            TextView snackbarText = view.findViewById(R.id.snackbar_text);
            MC.setFont(snackbarText, "IRANSansMobile");

            // setLayoutDirection exists only from API 17, hence the version check.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (G.languageCode.equals("fa")
                        | G.languageCode.equals("ar")) {
                    view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                }
            }

            // Alpha 150 of 255 leaves the grey background partly see-through.
            view.setBackgroundColor(Color.argb(150, 62, 62, 62));
            if (!message.equals("mobile_data_enabled")
                    & !message.equals("wifi_enabled")
                    & !message.equals("dismiss")) {
                view.setVisibility(View.VISIBLE);
                snackbar.show();
            } else {
                // an invisible snackbar replaces the one currently shown
                snackbar = Snackbar.make(G.currentActivity.getWindow().getDecorView().getRootView(), title, 1);
                view = snackbar.getView();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (G.languageCode.equals("fa")
                            | G.languageCode.equals("ar")) {
                        view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    }
                }
                view.setBackgroundColor(Color.argb(150, 62, 62, 62));
                view.setVisibility(View.GONE);
                snackbar.show();
            }
        } catch (Exception e) {

        }
    }
}
