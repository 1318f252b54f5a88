/*
 * Draws a circular percentage gauge: a centered ring, a progress arc starting at the top, tick
 * marks along that arc, a knob at the arc's end and the percent as text in the middle. setPercent
 * stores the whole-number percent and the sweep in degrees, then asks for a redraw. onLayout
 * caches the view size, and onDraw derives every size from that cached size on each pass. Paints
 * are created once in the constructors, but stroke widths and text size are set in onDraw because
 * they depend on the view size.
 */
package com.selletec.mycar.controller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class CustomProgress extends View {
    /**
     * Size fields recomputed on every onDraw; viewWidth and viewHeight come only from onLayout and
     * stay 0 until the first layout, so a draw before that has zero size.
     */
    float viewWidth = 0.0f, viewHeight = 0.0f, unitSize = 0.0f, innerStrokeWidth = 0.0f, outerStrokeWidth = 0.0f;

    private Paint outerRingPaint, innerRingPaint, knobFillPaint, knobOuterPaint, knobRingPaint, progressArcPaint, textPaint, tickPaint;

    /**
     * Geometry values written by onDraw; they hold the last drawn layout and are not read by any
     * other method.
     */
    private float centerX = 0.0f,
            centerY = 0.0f,
            knobX = 0.0f,
            knobY = 0.0f,
            radius = 0.0f,
            angle = 0.0f,
            sweepAngle = 0.0f,
            diameter = 0.0f,
            offsetX = 0.0f,
            offsetY = 0.0f;

    /**
     * Whole-number percent drawn as text; changed only by setPercent.
     */
    private int percent = 0;
    public Typeface typeface;

    /**
     * Each constructor loads the typeface before calling initPaints, because initPaints hands it
     * to the text paint; in the other order the text paint would get no custom typeface.
     */
    public CustomProgress(Context context) { super(context); typeface=Typeface.createFromAsset(context.getAssets(), "fonts/font.ttf"); initPaints();}
    public CustomProgress(Context context, AttributeSet attrs) { super(context, attrs);typeface=Typeface.createFromAsset(context.getAssets(), "fonts/font.ttf"); initPaints();}
    public CustomProgress(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle);typeface=Typeface.createFromAsset(context.getAssets(), "fonts/font.ttf"); initPaints(); }

    public void initPaints() {
        outerRingPaint = new Paint();
        outerRingPaint.setColor(Color.parseColor("#1e1e1e"));
        outerRingPaint.setAntiAlias(true);
        outerRingPaint.setStyle(Paint.Style.STROKE);

        innerRingPaint = new Paint();
        innerRingPaint.setColor(Color.parseColor("#282828"));
        innerRingPaint.setAntiAlias(true);
        innerRingPaint.setStyle(Paint.Style.STROKE);

        knobFillPaint = new Paint();
        knobFillPaint.setColor(Color.parseColor("#33b5e5"));
        knobFillPaint.setAntiAlias(true);
        knobFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        knobOuterPaint = new Paint();
        knobOuterPaint.setColor(Color.parseColor("#2b7995"));
        knobOuterPaint.setAntiAlias(true);
        knobOuterPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        knobRingPaint = new Paint();
        knobRingPaint.setColor(Color.parseColor("#32aad6"));
        knobRingPaint.setAntiAlias(true);
        knobRingPaint.setStyle(Paint.Style.STROKE);

        progressArcPaint = new Paint();
        progressArcPaint.setColor(Color.parseColor("#02c2db"));
        progressArcPaint.setAntiAlias(true);
        progressArcPaint.setStyle(Paint.Style.STROKE);

        tickPaint = new Paint();
        tickPaint.setColor(Color.parseColor("#1e1e1e"));
        tickPaint.setAntiAlias(true);
        tickPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(typeface);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The gauge fits the smaller side and is centered along the larger one. Example: a 300 x
        // 450 view gives diameter 300, unitSize 20, offsetX 0 and offsetY 75.
        if (viewWidth < viewHeight) {
            diameter = viewWidth;
            unitSize = diameter / 15;
            offsetY = (viewHeight - diameter) / 2;
            offsetX = 0.0f;
        } else {
            diameter = viewHeight;
            unitSize = diameter / 15;
            offsetX = (viewWidth - diameter) / 2;
            offsetY = 0.0f;
        }

        // With unitSize 20 the inner ring stroke is 5, the arc stroke 6, and the outer ring and
        // ticks are 20 wide.
        innerStrokeWidth = unitSize * 0.25f;
        outerStrokeWidth = unitSize * 0.30f;
        outerRingPaint.setStrokeWidth(unitSize);
        innerRingPaint.setStrokeWidth(innerStrokeWidth);
        progressArcPaint.setStrokeWidth(outerStrokeWidth);
        tickPaint.setStrokeWidth(unitSize);

        // Draw the rings
        final RectF oval = new RectF(offsetX + unitSize, offsetY + unitSize, offsetX + diameter - unitSize, offsetY + diameter - unitSize);

        // Draw the text
        float fontSize = diameter / 4.0f;
        textPaint.setTextSize(fontSize);
        // The baseline is moved down by a third of the font size so the digits sit near the
        // vertical center; with diameter 300 the font is 75 and the baseline 25 below center.
        canvas.drawText("" + percent + " %", viewWidth / 2.0f, (viewHeight / 2.0f) + (fontSize / 3.0f), textPaint);

        // Center progress ring
        canvas.drawArc(oval, 0, 360, false, outerRingPaint);
        // Inner ring
        canvas.drawArc(oval, 0, 360, false, innerRingPaint);
        // Progress arc
        canvas.drawArc(oval, -90, sweepAngle, false, progressArcPaint);

        // Draw the ticks
        int j = 0;
        // One 2-degree tick every 10 degrees from the top while i is below a tenth of the sweep.
        // Example: sweep 135 gives i from 0 to 13, fourteen ticks starting at -90, -80, and so on
        // up to 40 degrees.
        for (int i = 0; i < (sweepAngle / 10.0f); i++) {
            canvas.drawArc(oval, j - 90, 2.0f, false, tickPaint);

            j += 10;
        }

        // Draw the knob
        centerX = viewWidth / 2.0f;
        centerY = viewHeight / 2.0f;
        // Equals half the oval's width, so the knob sits on the ring; with diameter 300 and
        // unitSize 20 it is 130.
        radius = (diameter - (unitSize * 2.0f)) / 2.0f;
        angle = sweepAngle;
        knobRingPaint.setStrokeWidth(innerStrokeWidth / 5.0f);
        // Angles run clockwise from the top, matching the arc drawn from -90 degrees: x uses sine
        // and y uses minus cosine. Example: angle 135 puts the knob about 0.707 of the radius
        // right of and below the center.
        knobX = (float) (centerX + (radius * Math.sin(Math.toRadians(angle))));
        knobY = (float) (centerY + ((-1.0f * radius) * Math.cos(Math.toRadians(angle))));
        // The knob is three circles: an outer disc of twice the inner stroke, a filled disc of the
        // inner stroke, and a thin ring just inside unitSize; with unitSize 20 their radii are 10,
        // 5 and about 18.2.
        canvas.drawCircle(knobX, knobY, innerStrokeWidth * 2.0f, knobOuterPaint);
        canvas.drawCircle(knobX, knobY, innerStrokeWidth, knobFillPaint);
        canvas.drawCircle(knobX, knobY, (unitSize / 1.1f), knobRingPaint);
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached here because onDraw reads only these fields, never getWidth or getHeight.
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
    }

    /**
     * Both values drop the fraction, but the sweep is computed from the full float first. Example:
     * 37.5 gives percent 37 and sweepAngle 135, not 133. postInvalidate lets this be called from a
     * non-UI thread.
     */
    public void setPercent(float percent) {
        this.percent = (int)percent;
        this.sweepAngle = (int)(percent * 360.0f / 100);
        this.postInvalidate();
    }
}
