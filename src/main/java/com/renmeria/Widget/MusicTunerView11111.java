/*
 * Draws the same tuner dial as the animated version, but setCurrentPitchSize writes the pointer
 * offset directly and requests a redraw. Frequencies outside half to one and a half times the
 * standard are ignored. onDraw shows a tick when the offset is within tolerance. OffsetAnimator
 * can also step the offset from lastOffset toward targetOffset in 5 px steps on a background
 * thread, writing the view's fields directly. setDeviationX sets the offset by hand and remembers
 * the previous one.
 */
package com.renmeria.Widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.renmeria.R;

/**
 * 音调仪表盘
 */
public class MusicTunerView11111 extends View {
	/** 尺的滚动时间ms */
	public static int scrollDuration = 100;
	/** 音阶名称 */
	private String pitchName = "G3";
	/** 音准偏差文字 */
	private String pitchOffsetText = "+14";
	/** 当前偏移量 */
	private float currentOffset = 0;
	/** 上一次的偏移量 */
	private float lastOffset = 0;
	/** 目标偏移量 */
	private float targetOffset = 0;
	/** 标准音音频频率 */
	private float standardSize = 329.0f;
	/** 当前音频频率 */
	private float currentPitchSize = 329.0f;

	/** 刻度之间的间距 */
	float tickSpacing = 60;
	/**
	 * tickSpacing is recomputed as height divided by this value on every draw.
	 */
	float tickDivisor = 8;

	/** 偏移量单位像素 */
	float baseUnit = 10;
	/** 允许最大偏移 */
	float maxOffset = baseUnit * 4;
	/** 箭头偏移像素 */
	float pointerOffsetY = 30;

	/** 绘图线宽 */
	float strokeWidth;

	/** 允许的偏移误差 */
	int tolerance = 5;

	float viewLeft;
	float viewTop;
	/**
	 * Zero until the first draw, because no initial value is given.
	 */
	float viewWidth;
	float viewHeight;
	float viewRight;
	float viewBottom;
	float centerX;
	float centerY;

	WindowManager windowManager;
	private Bitmap indicatorBitmap;

	public MusicTunerView11111(Context context) {
		super(context);
		initView(context, null);
	}

	public MusicTunerView11111(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public MusicTunerView11111(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	/**
	 * The tickSpacing attribute defaults to 60 but is overwritten on every draw; the other
	 * assignments repeat the field initial values.
	 */
	private void initView(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs,
					R.styleable.MusicTunerView);

			tickSpacing = ta.getDimension(R.styleable.MusicTunerView_tickSpacing, 60);
			ta.recycle();
		}

		indicatorBitmap = BitmapFactory.decodeResource(getResources(),
				R.mipmap.pick);
		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);

		strokeWidth = 5;

		baseUnit = 10;
		maxOffset = baseUnit * 4;
		pointerOffsetY = 30;
	}

	/**
	 * 设置当前的偏移量
	 * 
	 * @param offsetX
	 */
	public void setDeviationX(float offsetX) {
		// Only stores the values; the new offset appears on the next draw.
		lastOffset = currentOffset;
		currentOffset = offsetX;
	}

	/**
	 * 当前音频频率
	 * 
	 * @param frequency
	 */
	public void setCurrentPitchSize(float frequency) {
		currentPitchSize=frequency;
		// With standard 329 the accepted range is 164.5 to 493.5. currentPitchSize is stored
		// before this check, but a rejected value leaves the offset unchanged.
		if(currentPitchSize<standardSize/2|| currentPitchSize>standardSize/2*3) {
			return;
		}

		// For 350 with width 1080: (int)21 / 329 * 540 ≈ 34.47. Before the first draw viewWidth is
		// 0, so the offset is 0.
		currentOffset= (int) (currentPitchSize - standardSize)/ standardSize * viewWidth / 2;
		pitchOffsetText = "" + (int) (currentPitchSize - standardSize);
		// postInvalidate may be called from a non-UI thread.
		postInvalidate();
	}

	/**
	 * 开始滚动
	 */
	private void startAnimation() {
		// Runs one OffsetAnimator on a new thread; the duration acts as the maximum number of
		// steps.
		OffsetAnimator animator = new OffsetAnimator(lastOffset, targetOffset,
				scrollDuration);
		new Thread(animator).start();
	}

	/**
	 * 设置标准音
	 * 
	 * @param frequency
	 */
	public void setStandardSize(float frequency) {
		// The accepted range and offset change only for frequencies set after this.
		standardSize = frequency;
		invalidate();
	}

	public void setPitchName(String pitchName) {
		pitchName = pitchName;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		updateLayoutBounds();
		canvas.drawColor(Color.TRANSPARENT);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#33000000"));
		paint.setStrokeWidth(3);
		int linePosition;
		int horizontalLineCount;
		linePosition = (int) centerX;
		horizontalLineCount = (int) (viewBottom / tickSpacing + 1);
		int verticalLineCount = (int) (viewRight / tickSpacing * 2 + 1);
		linePosition = 0;
		for (int i = 0; i < horizontalLineCount; i++) {
			canvas.drawLine(viewLeft, linePosition, (viewRight) , linePosition,
					paint);
			linePosition += tickSpacing;
		}
		linePosition = (int) centerX;
		
		for (int i = 0; i < verticalLineCount; i++) {
			canvas.drawLine(linePosition, viewTop, linePosition , viewBottom,
					paint);
			linePosition += tickSpacing;
		}
		linePosition = (int) centerX;
		for (int i = 0; i < verticalLineCount; i++) {
			canvas.drawLine(linePosition, viewTop, linePosition,
					viewBottom, paint);
			linePosition -= tickSpacing;
		}
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(Color.parseColor("#45C1FF"));
		canvas.drawLine(centerX, viewTop, centerX, viewBottom, paint);

		paint.setColor(Color.YELLOW);

		float x = centerX+ currentOffset - indicatorBitmap.getWidth() / 2 ;
		float y = pointerOffsetY * 2;
		float ctX = x + indicatorBitmap.getWidth() / 2;
		float ctY = y + indicatorBitmap.getHeight() / 2;
		canvas.drawBitmap(indicatorBitmap, x, y, paint);

		paint.setStrokeWidth(0);
		// Uses the displayed offset directly, and no listener is notified.
		if (Math.abs(currentOffset) < tolerance) {
			pitchOffsetText = "√";
			paint.setColor(Color.YELLOW);
		} else {
			paint.setColor(Color.RED);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		paint.setTextSize(25);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		float textw = paint.measureText(pitchOffsetText);
		canvas.drawText(pitchOffsetText, ctX - textw / 2,
				ctY - indicatorBitmap.getHeight() / 2
						+ indicatorBitmap.getHeight() / 3 + 12, paint);
	}

	// 以固定步长把偏移量从起点移动到目标
	private class OffsetAnimator implements Runnable {
		private int startOffset;
		private int targetOffset;
		private int steps;

		/**
		 * Positions are truncated to int, and the duration becomes a step count, not a time.
		 */
		public OffsetAnimator(float start, float target, int duration) {
			this.startOffset = (int) start;
			this.targetOffset = (int) target;
			this.steps = duration;
		}

		@Override
		public void run() {
			int currentSteps = steps;
			int step = 0;
			// Step is +5 toward a larger target and -5 otherwise, including when start equals
			// target.
			if (targetOffset - startOffset > 0) {
				step = 5;
			} else {
				step = -5;
			}
			if (step == 0 && targetOffset > startOffset) {
				step = 1;
			}
			if (step == 0 && targetOffset < startOffset) {
				step = -1;
			}
			// With zero steps the offset jumps straight to the target.
			if (steps == 0) {
				currentOffset = targetOffset;
				postInvalidate();
			} else {
				int offset = this.startOffset + step;
				// The stop test depends on the target's sign, not the direction of travel. For
				// example, 40 to 20 stops at once and jumps to 20.
				if (targetOffset > 0 && offset >= targetOffset) {
					currentSteps = 0;
				}
				if (targetOffset <= 0 && offset <= targetOffset) {
					currentSteps = 0;
				}
				// For example, 0 to 23 shows 5, 10, 15 and 20, stops when 25 passes 23, then sets
				// 23. Each step sleeps 1 ms.
				while (currentSteps > 0) {
					currentSteps--;
					currentOffset = offset;
					postInvalidate();
					offset += step;
					if (targetOffset > 0 && offset >= targetOffset) {
						currentSteps = 0;
					}
					if (targetOffset <= 0 && offset <= targetOffset) {
						currentSteps = 0;
					}
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				currentOffset = targetOffset;
				postInvalidate();
			}
			// Written from the background thread, so a later start begins where this run ended.
			lastOffset = currentOffset;
		}
	}

	/**
	 * The cast requires MarginLayoutParams. The width excludes margins, and the spacing is
	 * height/8.
	 */
	private void updateLayoutBounds() {
		viewLeft = 0;
		viewTop = 0;

		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
		viewWidth = getMeasuredWidth() - params.leftMargin - params.rightMargin;
		viewHeight = getMeasuredHeight();
		viewRight = viewLeft + viewWidth;
		viewBottom = viewTop + viewHeight;
		tickSpacing = viewHeight / tickDivisor;

		centerX = (viewLeft + viewRight) / 2;
		centerY = (viewTop + viewBottom) / 2;

	}
}
