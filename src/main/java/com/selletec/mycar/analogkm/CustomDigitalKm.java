/*
 * Inflates a layout holding twelve digit images, a km counter, a unit label, a status label and a
 * speed text, and publishes each view through static fields. refreshDisplay sets the unit label
 * and animates the counter from 0 to the stored distance over 500 ms. It then calls setSpeed,
 * which picks what the speed text shows from G.carUpdateMode, G.gpsTracking and G.hasGpsFix.
 * Because the fields are static, every reference sees the views of the most recently built
 * instance.
 */
package com.selletec.mycar.analogkm;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;

/**
 * Custom kilometer/speed digit view.
 */
public class CustomDigitalKm extends LinearLayout {

    public static TextView kmCounterText, speedText, distanceUnitText;
    public static TextView statusLabel;
    public static ImageView digitImage0, digitImage1, digitImage2, digitImage3, digitImage4, digitImage5, digitImage6, digitImage7, digitImage8, digitImage9, digitImage10, digitImage11;

    public CustomDigitalKm(Context context) {
        super(context);
        initViews(context);
    }

    public CustomDigitalKm(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the layout is added under this LinearLayout and v is this same
        // root, so v.findViewById and findViewById search the same tree.
        View v = inflater.inflate(R.layout.custom_digital_km, this, true);

        digitImage0 = (ImageView) findViewById(R.id.digit0);
        digitImage1 = (ImageView) findViewById(R.id.digit1);
        digitImage2 = (ImageView) findViewById(R.id.digit2);
        digitImage3 = (ImageView) findViewById(R.id.digit3);
        digitImage4 = (ImageView) findViewById(R.id.digit4);
        digitImage5 = (ImageView) findViewById(R.id.digit5);
        digitImage6 = (ImageView) findViewById(R.id.digit6);
        digitImage7 = (ImageView) findViewById(R.id.digit7);
        digitImage8 = (ImageView) findViewById(R.id.digit8);
        digitImage9 = (ImageView) findViewById(R.id.digit9);
        digitImage10 = (ImageView) findViewById(R.id.digit10);
        digitImage11 = (ImageView) findViewById(R.id.digit11);
        kmCounterText = (TextView) v.findViewById(R.id.km_text);
        statusLabel = (TextView) v.findViewById(R.id.status_label);
        distanceUnitText = (TextView) v.findViewById(R.id.km_label_text);
        speedText = (TextView) v.findViewById(R.id.speed_text);
        // Size 30 and the LCD typeface are starting values; setSpeed may change the speed text's
        // size and typeface right after.
        kmCounterText.setTextSize(30);
        speedText.setTextSize(30);
        kmCounterText.setTypeface(G.lcdTypeface);
        speedText.setTypeface(G.lcdTypeface);
        // Runs once during construction, so the view shows stored data before any outside refresh.
        refreshDisplay();
    }


    /**
     * With G.carUpdateMode 0 there are three states. Tracking with a fix shows G.smoothedSpeed at
     * size 30. Tracking without a fix shows a receiving message at size 14. Otherwise it shows the
     * time since the last km update at size 10. Any other mode always shows the last-update time.
     */
    public void setSpeed() {
        // Computed up front because both the no-tracking branch and the non-zero-mode branch show
        // it; lastUpdateKm is read with G.defaultKmUpdateTime as the default.
        String date = MC.formatTimeDifference(MC.readWriteLong("read","lastUpdateKm", G.defaultKmUpdateTime),System.currentTimeMillis());

        if ((G.carUpdateMode == 0)) {
            // Mode 0 restores the LCD typeface because the other branch switches to the bold one.
            speedText.setTypeface(G.lcdTypeface);
            if ((G.gpsTracking & G.hasGpsFix)) {
                statusLabel.setVisibility(View.VISIBLE);
                speedText.setTextColor(Color.rgb(255, 255, 255));
                speedText.setTextSize(30);
                speedText.setText("" + G.smoothedSpeed);
                // Only the fix branch makes the whole view visible; the other branches leave its
                // visibility as it was.
                setVisibility(View.VISIBLE);
            } else if ((G.gpsTracking & !G.hasGpsFix)) {
                speedText.setTextColor(Color.GRAY);
                speedText.setTextSize(14);
                speedText.setText(getResources().getString(R.string.receiving_gps_data));
                statusLabel.setVisibility(View.INVISIBLE);
            } else {
                speedText.setTextColor(Color.GRAY);
                speedText.setTextSize(10);
                speedText.setText(MC.translate(R.string.last_update) + " " + date);
                statusLabel.setVisibility(View.INVISIBLE);
            }
        } else {
            speedText.setTypeface(G.boldTypeface);
            speedText.setTextSize(12);
            speedText.setText(MC.translate(R.string.last_update) + " " + date);
            statusLabel.setVisibility(View.INVISIBLE);


        }


    }

    public void refreshDisplay() {
        // Swaps the translated km word in G.distanceUnitLabel for the literal "km"; a label
        // without that word passes through unchanged.
        distanceUnitText.setText(G.distanceUnitLabel.replace(MC.translate(R.string.km), "km"));
        // The distance for the stored CAR_DISTANCE_UNIT (default "km") is turned into text and
        // parsed, so it must be an integer string or parseInt throws. A value of 12345, for
        // example, animates the counter from 0 up to 12345 in 500 ms.
        MC.animateTextValue(kmCounterText, 0, Integer.parseInt("" + G.getDistanceForUnit(MC.readWriteString("read","CAR_DISTANCE_UNIT", "km"))), 500);
        // setSpeed runs last so the speed area matches the current mode and GPS state.
        setSpeed();


    }
}
