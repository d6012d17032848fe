package com.renmeria.main.release.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.renmeria.R;

/**
 * Draws up to PAINT_COUNT wave lines from a background thread. Index 0 is always the newest, fully
 * opaque wave, and higher indices hold older copies that are squeezed, shifted and more
 * transparent.
 */
public class WaveView extends SurfaceView implements SurfaceHolder.Callback {

	private static final int PAINT_COUNT = 10;
	public volatile boolean running = false;
	private volatile Thread drawThread;
	float phase = 0.0f;
	float scale = 0.0f;
	float maxScale = 0.0f;
	Paint[] paints = new Paint[PAINT_COUNT];
	Path[] paths = new Path[PAINT_COUNT];
	private SurfaceHolder holder;
	private int width;
	private int height;
	private Context context;

	public WaveView(Context context) {
		super(context);
		this.context = context;
		init();

	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public WaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		// Placing the surface on top with a translucent format makes the pixels cleared each frame
		// show the window behind.
		this.setZOrderOnTop(true);
		this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		initPaints();
		holder = getHolder();
		holder.addCallback(this);
	}

	private void initPaints() {
		// With 10 paints, alphaStep is 230 / 10 = 23, so alpha runs 255, 232, ... down to 255 - 9 * 23 =
		// 48 for the oldest layer.
		int alphaStep = 230 / paints.length;
		for (int i = 0; i < paints.length; i++) {
			paints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
			paints[i].setStyle(Paint.Style.STROKE);
			paints[i].setStrokeWidth(1.0f);
			paints[i].setColor(context.getResources().getColor(R.color.colorPrimary));
			paints[i].setTextSize(40.0f);
			paints[i].setAlpha(255 - i * alphaStep);
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The size is cached here because the view has no size before its surface exists. Every
		// frame and the baseline read these cached values.
		width = getWidth();
		height = getHeight();
		drawBaseline();
	}

	private void drawBaseline() {
		
		if(holder != null){
			Canvas canvas = holder.lockCanvas();
			// the surface may already be gone when the drawing thread ends
			if (canvas == null) {
				return;
			}
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			canvas.drawLine(0, height/2, width, height/2, paints[0]);// 基线
			holder.unlockCanvasAndPost(canvas);
		}
		
		
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		stop();
	}

	/**
	 * Sets the wave amplitude to the midpoint between the given value and maxScale.
	 * 
	 * @param scale
	 *            the new amplitude value
	 */
	public void setScale(float scale) {
		// With maxScale at 0, the result is half the input: 0.8 becomes 0.4.
		float difference = maxScale - scale;
		this.scale = difference / 2 + scale;
	}

	public float getScale() {
		return scale;
	}

	public void stop() {
		running = false;
	}

	public void start() {
		if (!running) {
			// Each run starts flat, with no leftover layers from the previous run.
			scale = 0.0f;
			synchronized (this) {
				for (int i = 0; i < paths.length; i++) {
					if (paths[i] != null)
						paths[i].reset();
				}
			}
			running = true;
			drawThread = new Thread(new Runnable() {

				@Override
				public void run() {
					while (running && drawThread == Thread.currentThread()) {
						try {
							synchronized (WaveView.this) {
								updateWave();
								Canvas canvas = holder.lockCanvas();
								drawWaves(canvas);
								holder.unlockCanvasAndPost(canvas);
								shiftPaths();
							}

							// A 16 ms pause gives roughly 60 frames per second.
							Thread.sleep(16);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Once running is cleared, a flat baseline replaces the last wave frame.
					if (drawThread == Thread.currentThread()) {
						drawBaseline();
					}
				}
			});
			drawThread.start();

		}
	}

	/**
	 * Builds the newest wave path from the current phase and scale.
	 */
	private void updateWave() {
		// Phase grows by 0.25 radians per frame and wraps by 2π so the wave stays continuous.
		phase += 0.25f;
		if (phase >= 2 * Math.PI) {
			phase -= (float) (2 * Math.PI);
		}
		float centerY = height / 2;
		float fx;
		float fy;
		float amplitude = height / 4;

		float halfWidth = width / 2;

		paints[0].setStrokeWidth(3.0f);
		paths[0] = new Path();
		paths[0].moveTo(0, centerY);
		for (int x = 0; x < width; x += 2) {
			fx = x;
			// The envelope 1 - (1 - x/halfWidth)^2 is 0 at both edges and 1 at the centre, so the wave
			// stays pinned at the ends. The 4π·x/width term gives two full periods across the
			// width. With height 400 and scale 1, the peak offset at the centre is ±100 px.
			fy = (float) (scale * amplitude * (1 - Math.pow(1.0f - fx / halfWidth, 2.0)) *Math.sin(4*Math.PI*fx/width + phase)) + height/2;
			paths[0].lineTo(fx, fy);
		}

	}

	/**
	 * Draws all wave paths onto the canvas.
	 * 
	 * @param canvas
	 */
	private void drawWaves(Canvas canvas) {
		if (canvas != null) {
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

			for (int i = 0; i < paths.length; i++) {
				if (paths[i] != null)
					canvas.drawPath(paths[i], paints[i]);
			}

		}
	}

	/**
	 * translate paths layer
	 */
	private void shiftPaths() {
		// Scaling by 0.8 about y = 0 and then adding 0.2 · height/2 keeps the centre line at
		// height/2 (0.8 · 200 + 40 = 200 for height 400). Only the amplitude shrinks, by 0.8 per
		// layer.
		float trans = (height / 2) * 0.2f;
		// shift paths layer by layer
		for (int i = paths.length - 1; i > 0; i--) {
			paths[i] = paths[i - 1];
			Matrix matrix = new Matrix();
			matrix.setScale(1.0f, 0.8f);
			if (paths[i] != null) {
				paths[i].transform(matrix);
				paths[i].offset(0, trans);
			}
		}
	}
}
