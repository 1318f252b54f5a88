/*
 * Draws a square analogue gauge: a dial bitmap cached once per size, a needle rotated from
 * currentSpeed, and two numbers read from BackProcess and ActivitySingelDigitalKm. All geometry
 * lives in unit coordinates scaled by the view width, so one unit equals the width in pixels. The
 * constructors build paints and shapes through initPaints, which also starts a
 * NeedleAnimationRunnable thread. onSizeChanged rebuilds the background bitmap, which onDraw
 * copies before drawing the needle and text.
 */
package com.selletec.mycar;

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

public final class SpeedMeter extends View {
    private static final String LOG_TAG = SpeedMeter.class.getSimpleName();
	

	// The bitmap containing the drawn background content
    private Bitmap backgroundBitmap;

    // The buffer canvas that draws the background
    Canvas bufferCanvas;

	// Realtime data
    private boolean isRunning = false;

    /**
     * The initializer's 110 only seeds targetSpeed; startAnimation, run from every constructor,
     * then resets this to 0.
     */
    float currentSpeed = 110.0f;
    
    private float targetSpeed = currentSpeed; 

    private long lastFrameTime = -1;

    // Associated handler and runnables
    private Handler handler;

    // Specific sizes (in range 0..1 as percentage of canvas dimensions)
	private RectF unitRect;

	// Normal paint
    private Paint backgroundPaint;
    
    private Paint speedPaint,distancePaint;

    private Paint antiAliasPaint,basePaint,dialPaint,fillPaint,outlinePaint;
    
    private Bitmap dialBitmap;

    private RectF dialRect;
    
    // Car related drawables
    private Matrix carMatrix;

    private Bitmap carBitmap;
    
    private float carScale;
	
    private Paint carPaint;
	private RectF carRect;
	
	// Needle related
	private Path needlePath;
	private Paint needlePaint, centerPaint;
	private float lastSpeed=0.0f, previousSpeed=0.0f;


	public SpeedMeter(Context context) {
		super(context);
		initPaints();
	}

	public SpeedMeter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public SpeedMeter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	/**
	 * Degrees clockwise from the upright needle at 1.6 degrees per unit of speed: 110 maps to 0,
	 * 160 to 80 and 0 to -176.
	 */
	private float speedToAngle(float speed) {
		return (speed - 110f) / 1f * 1.6f;
	}

	// Exact and at-most specs use the given size, anything else falls back to the default
	private int chooseDimension(int spec, int size) {
		int result = size;
		switch (spec) {
		case MeasureSpec.EXACTLY:
		case MeasureSpec.AT_MOST:
			result = size;
			break;
		case MeasureSpec.UNSPECIFIED:
		default:
			// UNSPECIFIED gives 300 pixels, which onMeasure may shrink further to match the other
			// side.
			result = defaultSize();
			break;
		}
		return result;
	}

    /**
     * Initializes all the drawables and paints
     */
    private void initPaints() {
    	// Bound to the looper of the thread running the constructor.
    	handler = new Handler();
    	
    	// Initialize all drawables
    	initDrawables();
    	
    	// Initiate animation 
    	startAnimation();
    	
    	// The drawables already exist when the animation thread starts. These text paints use
    	// pixel sizes because onDraw draws text after undoing the unit scale.
    	speedPaint = new Paint();
		speedPaint.setColor(Color.rgb(222, 148, 13));
    	speedPaint.setAntiAlias(true);
    	speedPaint.setTextAlign(Paint.Align.CENTER);
    	speedPaint.setTextSize(34);
    	speedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
   	 	speedPaint.setTypeface(AppGlobals.meterTypeface);
   	 	
    	distancePaint = new Paint();
    	distancePaint.setColor(Color.rgb(222, 148, 13));
    	distancePaint.setAntiAlias(true);
    	distancePaint.setTextAlign(Paint.Align.CENTER);
    	distancePaint.setTextSize(34);
    	distancePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    	distancePaint.setTypeface(AppGlobals.meterTypeface);
	}

	private void drawDial(Canvas c) {
		c.drawOval(dialRect,dialPaint);
	}

	/**
	 * Generate shaders and transformation matrices for the various drawables
	 */
	private void initDrawables() {
		// Prepare a unit size virtual rectangle for the entire canvas
		unitRect = new RectF(0, 0, 1, 1.1f);

		antiAliasPaint = new Paint();
		antiAliasPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		basePaint = new Paint();
		basePaint.setAntiAlias(true);

		// The dial is inset slightly from the unit rectangle
		dialRect = new RectF();
		// The inset leaves 0.02 units on each side, giving an oval 0.96 wide and 1.06 tall in unit
		// space.
		dialRect.set(unitRect.left + 0.02f, 
				unitRect.top + 0.02f, 
				unitRect.right - 0.02f, 
				unitRect.bottom - 0.02f);;

		// Initialize dial paint
		dialBitmap = BitmapFactory.decodeResource(
				getContext().getResources(), R.drawable.speedometer);

		// Shader that maps the dial bitmap onto the unit rectangle
		BitmapShader shader = 
			new BitmapShader(dialBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);

		Matrix matrix = new Matrix();
		dialPaint = new Paint();
		dialPaint.setFilterBitmap(true);
		// Scales the bitmap down to exactly one unit square, so it fills the dial whatever its
		// pixel size; past that square the MIRROR tiling reflects it.
		matrix.setScale(1.0f / (float) dialBitmap.getWidth(), 1.0f / (float) dialBitmap.getHeight());
		shader.setLocalMatrix(matrix);
		dialPaint.setStyle(Paint.Style.FILL);
		dialPaint.setShader(shader);
		
		// Initialize dial fill paint
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		
		// Initialize outline paint
		outlinePaint = new Paint();
		outlinePaint.setAntiAlias(true);

    	carRect = new RectF();

    	carPaint = new Paint();
    	carPaint.setFilterBitmap(true);
		carBitmap = BitmapFactory.decodeResource(
				getContext().getResources(), R.drawable.car_parked);

		carMatrix = new Matrix();
		// Makes the car bitmap 0.30 units wide: a 200-pixel bitmap gives a scale of 0.0015, and
		// 200 × 0.0015 = 0.3.
		carScale = (1.0f / (float) carBitmap.getWidth()) * 0.30f;
    	carMatrix.setScale(carScale, carScale);
    	
    	// Needle paints
    	needlePaint = new Paint();
    	needlePaint.setAntiAlias(true);
    	needlePaint.setColor(Color.rgb(222, 148, 13));
    	// Shadow offsets are in unit coordinates, because the needle is drawn under the width
    	// scale.
    	needlePaint.setShadowLayer(0.01f, -0.005f, -0.005f, 0x7f000000);
    	needlePaint.setStyle(Paint.Style.FILL);
    	
    	// A thin wedge from 0.7 up to 0.18 in unit y, centred on x 0.5, plus a hub circle of
    	// radius 0.025 at the pivot (0.5, 0.5); at angle 0 it points straight up.
    	needlePath = new Path();
    	needlePath.moveTo(0.5f, 0.7f);
    	needlePath.lineTo(0.49f, 0.693f);
    	needlePath.lineTo(0.498f, 0.18f);
    	needlePath.lineTo(0.502f, 0.18f);
    	needlePath.lineTo(0.51f, 0.693f);
    	needlePath.lineTo(0.5f, 0.7f);
    	needlePath.addCircle(0.5f, 0.5f, 0.025f, Path.Direction.CW);

    	// Needle cover paint
		centerPaint =  new Paint();
		centerPaint.setAntiAlias(true);
		centerPaint.setColor(0xff493f3c);
		centerPaint.setStyle(Paint.Style.FILL);
    		
    	// Initialize background paint
		backgroundPaint = new Paint();
 		backgroundPaint.setFilterBitmap(true);
	}

	private void drawNeedle(Canvas c) {
    	float angle = speedToAngle(currentSpeed);
    	c.save(Canvas.MATRIX_SAVE_FLAG);
    	// Rotates about the pivot in unit space; the save and restore keep this rotation from
    	// reaching anything drawn afterwards.
    	c.rotate(angle, 0.5f, 0.5f);
       	c.drawPath(needlePath, needlePaint);
       	c.restore();
	}

	private int defaultSize() {
		return 300;
	}
	
	private void drawBackground(Canvas canvas) {
        // If background has not been initialized, we can't go on
        if (backgroundBitmap == null) {
			// Happens when onDraw runs before onSizeChanged has built the bitmap.
			Log.w(LOG_TAG, "Background not created");
		} else {
			canvas.drawBitmap(backgroundBitmap, 0, 0, backgroundPaint);
		}		
	}

	private void createBackground() {
		// Frees the old bitmap's pixels before replacing it, since each size change makes a new
		// one.
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
		}
		// create the bitmap for the background and get its canvas
		backgroundBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		bufferCanvas = new Canvas(backgroundBitmap);
		float center = getWidth();
		// Scaling by the width maps the unit dial onto the square view; for example, 1 unit
		// becomes 720 pixels in a 720-pixel view.
		bufferCanvas.scale(center, center);
		drawDial(bufferCanvas);
	}

	private boolean isAnimating() {
		return Math.abs(currentSpeed - targetSpeed) > 0.01f; 
	}
	
	private void startAnimation() {
		currentSpeed = 0f;
    	Thread t = new Thread(new NeedleAnimationRunnable(this));
    	t.start();
	}

	// Overridden methods 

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
        drawBackground(canvas);

        // Uses the same width scale as the cached background, so the needle and dial line up.
        float center = getWidth();

		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		canvas.scale(center, center);
    	drawNeedle(canvas);
		canvas.restore();
        
        isAnimating();
        
		int center2 = getHeight()/2;
		// Text appears only once lastUpdateTime exceeds 1; both numbers are drawn in pixels on the
		// unscaled canvas.
		if(ActivitySingelDigitalKm.lastUpdateTime>1)
		{
			// % binds before -, so once center2 exceeds 60 the offsets are plain 45 and 60 pixels.
			// A 300-pixel height gives center2 150 and baselines at 105 and 210, and the first
			// number sits 10 pixels left of centre.
			canvas.drawText(""+BackProcess.finalKilometers, getWidth()/2-10, center2-45%center2, speedPaint);
			canvas.drawText(""+ActivitySingelDigitalKm.lastUpdateTime, getWidth()/2, center2+60%center2, distancePaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d(LOG_TAG, "Width spec: " + MeasureSpec.toString(widthMeasureSpec));
		Log.d(LOG_TAG, "Height spec: " + MeasureSpec.toString(heightMeasureSpec));
		
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
    	
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		
    	int measureWidth = chooseDimension(widthSpecMode, widthSpecSize);
    	int measureHeight = chooseDimension(heightSpecMode, heightSpecSize);
    	// The smaller side wins so the gauge stays square: EXACTLY 720 by AT_MOST 1000 measures
    	// 720 × 720.
    	int d = Math.min(measureWidth, measureHeight);
    	
        setMeasuredDimension(d, d);
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldw, int oldh) {
		Log.d(LOG_TAG, "Size changed to " + width + "x" + height);
		
		// Create the background bitmap on every size change
		createBackground();
	}
}
