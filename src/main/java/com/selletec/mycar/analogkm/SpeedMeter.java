/*
 * Square analog speedometer view. Whenever the size changes, the dial image is painted once into
 * an offscreen bitmap. Each draw then copies that bitmap, rotates a needle path to currentSpeed
 * and writes G.carKm and the smoothed speed as amber text. Drawing uses unit coordinates: the
 * canvas is scaled by the view width, so 0..1 spans the view. A SpeedRefreshTask thread, started
 * from every constructor, feeds currentSpeed and requests redraws, so the needle follows
 * ActivitySingelDigitalKm.smoothedSpeed in 300 ms steps.
 */
package com.selletec.mycar.analogkm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.selletec.mycar.R;
import com.selletec.mycar.controller.AppTypefaces;
import com.selletec.mycar.global.G;

public final class SpeedMeter extends View {

    private static final String TAG = SpeedMeter.class.getSimpleName();

    private Bitmap dialBitmap;

    private RectF clipRect;

    private Bitmap logoBitmap;

    private Matrix logoMatrix;
    private float logoScale;

    private boolean dirty = false;

    private RectF unitRect;
    private RectF dialRect;

    private Paint facePaint;
    private Paint ringPaint;

    private Paint dialPaint;
    private Paint scalePaint;
    private Paint hubPaint;
    private Paint glassPaint;

    private Paint needlePaint;
    private Paint tickPaint;


    private Path needlePath;

    /**
     * Written by the refresh thread and read in onDraw, where angleFor turns it into the needle's
     * rotation.
     */
    float currentSpeed = 110;

    private float targetSpeed = currentSpeed;
    private float pendingSpeed = 0f;

    private Handler handler;

    private Paint bufferPaint;
    private Bitmap bufferBitmap;
    Canvas bufferCanvas;
    private Paint labelPaint;
    private Paint valuePaint;
    private float lastSpeed = 0f;
    private long lastUpdate = -1;


    public SpeedMeter(final Context context) {
        super(context);
        initPaints();
    }

    public SpeedMeter(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SpeedMeter(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Every constructor ends up here, so each SpeedMeter instance starts its own refresh thread.
     */
    private void initPaints() {
        handler = new Handler();
        initDrawables();
        startAnimation();
        labelPaint = new Paint();
        labelPaint.setColor(Color.rgb(222, 148, 13));

        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(34f);
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTypeface(AppTypefaces.lcdTypeface);
        valuePaint = new Paint();
        valuePaint.setColor(Color.rgb(222, 148, 13));
        valuePaint.setAntiAlias(true);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(34f);
        valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        valuePaint.setTypeface(G.lcdTypeface);


    }


    private void initDrawables() {
        // create rect of unit size
        unitRect = new RectF(0, 0, 1, 1.1f);

        // create paint objects
        facePaint = new Paint();
        facePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);

        dialRect = new RectF();
        // Insets the unit rect by 0.02 on every side, giving 0.02..0.98 across and 0.02..1.08
        // down, because unitRect is 1.1 tall.
        dialRect.set(unitRect.left + 0.02f, unitRect.top + 0.02f,
                unitRect.right - 0.02f, unitRect.bottom - 0.02f);


        dialBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.analog_speedometer);
        BitmapShader fillerShader = new BitmapShader(dialBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        Matrix m = new Matrix();


        // dial paint
        dialPaint = new Paint();
        dialPaint.setFilterBitmap(true);

        // Shrinks the shader by the bitmap's size so the whole image maps onto one unit; for
        // example, a 500 px wide bitmap is scaled by 0.002. MIRROR tiling fills any part of the
        // oval beyond that unit with a reflected copy.
        m.setScale(1f / dialBitmap.getWidth(), 1f / dialBitmap.getHeight());
        fillerShader.setLocalMatrix(m);


        dialPaint.setStyle(Paint.Style.FILL);

        dialPaint.setShader(fillerShader);

        hubPaint = new Paint();

        hubPaint.setStyle(Paint.Style.FILL);


        glassPaint = new Paint();
        glassPaint.setAntiAlias(true);


        // scale paint
        clipRect = new RectF();
        scalePaint = new Paint();
        scalePaint.setFilterBitmap(true);


        // logo
        logoBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.logo);
        logoMatrix = new Matrix();

        // The bitmap width times this scale equals 0.3 units, which is 30% of the view width once
        // the canvas is scaled.
        logoScale = (1f / logoBitmap.getWidth()) * 0.3f;
        logoMatrix.setScale(logoScale, logoScale);


        // needle
        needlePaint = new Paint();
        needlePaint.setAntiAlias(true);
        needlePaint.setColor(Color.rgb(0xde, 0x94, 0x0d));
        needlePaint.setShadowLayer(0.01f, -0.005f, -0.005f, 0x7f000000);

        needlePaint.setStyle(Paint.Style.FILL);

        needlePath = new Path();
        // Needle outline in unit space: a thin spike from its base at y 0.7 up to a 0.004-wide tip
        // at y 0.18, plus a hub circle of radius 0.025 at the pivot (0.5, 0.5). With no rotation
        // it points straight up.
        needlePath.moveTo(0.5f, 0.7f);
        needlePath.lineTo(0.49f, 0.693f);
        needlePath.lineTo(0.498f, 0.18f);
        needlePath.lineTo(0.502f, 0.18f);
        needlePath.lineTo(0.51f, 0.693f);
        needlePath.lineTo(0.5f, 0.7f);
        needlePath.addCircle(0.5f, 0.5f, 0.025f, Path.Direction.CW);


        // ticks
        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(0xff493f3c);

        tickPaint.setStyle(Paint.Style.FILL);


        // bufferPaint
        bufferPaint = new Paint();
        bufferPaint.setFilterBitmap(true);

    }

    /**
     * Recycles the previous buffer before replacing it, then allocates one at the current pixel
     * size and paints the dial into it once; onDraw only copies this bitmap.
     */
    private void rebuildBuffer() {
        if (bufferBitmap != null) {
            bufferBitmap.recycle();
        }
        bufferBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bufferCanvas = new Canvas(bufferBitmap);

        float scale = getWidth();
        bufferCanvas.scale(scale, scale);

        drawDial(bufferCanvas);
    }

    private void drawDial(Canvas cX) {

        cX.drawOval(dialRect, dialPaint);
    }

    /**
     * Resets the needle to 0 and starts a SpeedRefreshTask thread that loops until it is
     * interrupted.
     */
    private void startAnimation() {
        currentSpeed = (float) 0;
        new Thread(new SpeedRefreshTask(this)).start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn first, in pixels. The needle follows under a saved width scale,
        // and restore returns to pixels before the text is drawn.
        drawBackground(canvas);

        float scale = getWidth();
        canvas.save();
        canvas.scale(scale, scale);
        drawNeedle(canvas);

        canvas.restore();
        isAnimating();

        // When textBias exceeds 60, the modulos leave 45 and 60 unchanged: a height of 300 puts
        // the km text at y 105 and the speed at y 210. For a height of 80, textBias is 40, so 45 %
        // 40 = 5 and 60 % 40 = 20, giving y 35 and y 60.
        int textBias = (getHeight() / 2);
        canvas.drawText("" + G.carKm, getWidth() / 2 - 10, textBias - (45 % textBias), labelPaint);
        canvas.drawText("" + ActivitySingelDigitalKm.smoothedSpeed, getWidth() / 2, textBias + (60 % textBias), valuePaint);


    }

    private void drawNeedle(Canvas canvas) {
        float angle = angleFor(currentSpeed);

        canvas.save();
        // Rotates about the hub centre. Android treats positive degrees as clockwise, so speeds
        // above 110 swing the needle right.
        canvas.rotate(angle, 0.5f, 0.5f);

        canvas.drawPath(needlePath, needlePaint);

        canvas.restore();
    }

    // 1.6 degrees per unit, upright at 110
    private float angleFor(float speed) {
        // Example: 0 gives -176 degrees, pointing almost straight down on the left; 60 gives -80;
        // 220 gives +176.
        float angle = speed - 110f;
        return (angle / 1f) * 1.6f;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        Log.d(TAG, "Width spec: " + MeasureSpec.toString(widthMeasureSpec));
        Log.d(TAG, "Height spec: " + MeasureSpec.toString(heightMeasureSpec));

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        final int chosenWidth = chooseSize(widthMode, widthSize);
        final int chosenHeight = chooseSize(heightMode, heightSize);

        // Each axis takes the spec size unless the mode is UNSPECIFIED, which falls back to 300,
        // and the smaller axis wins so the view is square. Example: width EXACTLY 400 with height
        // UNSPECIFIED gives 300 x 300.
        final int chosenDimension = Math.min(chosenWidth, chosenHeight);

        setMeasuredDimension(chosenDimension, chosenDimension);
    }

    private int chooseSize(final int mode, final int size) {
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY) {
            return size;
        }

        return getPreferredSize();
    }

    private int getPreferredSize() {
        return 300;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.d(TAG, "Size changed to " + w + "x" + h);
        rebuildBuffer();
    }

    private void drawBackground(Canvas cX) {
        // Before the first onSizeChanged there is no buffer, so only a warning is logged and that
        // frame has no dial.
        if (bufferBitmap == null) {
            Log.w(TAG, "Background not created");
        } else {
            cX.drawBitmap(bufferBitmap, 0, 0, bufferPaint);
        }

    }


    private boolean isAnimating() {
        return (Math.abs(currentSpeed - targetSpeed) > 0.01f);
    }
}
