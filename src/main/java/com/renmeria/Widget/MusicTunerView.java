/*
 * Draws a tuner dial: a grid, a blue centre line for zero deviation, and a pointer bitmap shifted
 * sideways in proportion to how far the current frequency is from the standard.
 * setCurrentPitchSize clamps the frequency, computes a target offset and starts a Scroller from
 * the last offset. computeScroll feeds each animated offset to onDraw and marks the end of the
 * scroll. New frequencies are dropped while a scroll runs or when started is false. onDraw shows a
 * tick and notifies OnTunerListener once when the target lies within tolerance.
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
import android.widget.Scroller;

import com.renmeria.R;

/**
 * 音调仪表盘
 */
public class MusicTunerView extends View {
	/** 尺的滚动时间ms */
	public static int scrollDuration = 300;
	/** 音阶名称 */
	private String pitchName = "G3";
	/** 音准偏差文字 */
	private String pitchOffsetText = "+14";

	/** 滚动对象 */
	private Scroller scroller;
	/** 当前偏移量 */
	private float currentOffset = 10;
	/** 上一次的偏移量 */
	private float lastOffset = 10;
	/** 目标偏移量 */
	private float targetOffset = 10;
	/** 标准音音频频率 */
	public float standardSize = 429.0f;
	/** 音频频率上限 */
	public float maxPitchSize = 500.0f;
	/** 音频频率下限 */
	public float minPitchSize = 329.0f;
	/** 当前音频频率 */
	private float currentPitchSize = 409.0f;

	/** 刻度之间的间距 */
	float tickSpacing = 60;
	/** 竖向间距倍数 */
	float tickDivisor = 8;
	/** 仪表盘宽度 */
	float viewWidth = 1080.0f;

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

	/**
	 * Recomputed from the measured size on every onDraw by updateLayoutBounds.
	 */
	float viewLeft;
	float viewTop;
	float viewHeight;
	float viewRight;
	float viewBottom;
	float centerX;
	float centerY;

    public float getMaxPitchSize(){
        return maxPitchSize;
    }
    public float getMinPitchSize(){
        return minPitchSize;
    }
	/**
	 * 判断是否开始了
	 */
	public boolean started = true;

	WindowManager windowManager;
	/**
	 * Pointer image; its width is used to centre it on the offset.
	 */
	private Bitmap indicatorBitmap;

	/** 是否滚动结束 */
	private boolean scrollFinished = true;

	public MusicTunerView(Context context) {
		super(context);
		initView(context, null);
	}

	public MusicTunerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public MusicTunerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

    /**
     * Passing false makes setCurrentPitchSize ignore input.
     */
    public void setStart(boolean isstart){
        started = isstart;
    }

	/**
	 * The tickSpacing attribute defaults to 60 but is replaced by height/8 on every draw. The
	 * remaining assignments repeat the field initial values.
	 */
	private void initView(Context context, AttributeSet attrs) {
		scroller = new Scroller(getContext());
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
	 * 当前音频频率
	 */
	public void setCurrentPitchSize(float frequency) {
		// Input that arrives during a scroll is discarded, not queued.
		if (started && scrollFinished) {
            currentPitchSize=frequency;
            currentPitchSize=currentPitchSize<minPitchSize? minPitchSize:currentPitchSize;
            // Clamps to [min, max]; with the defaults, 600 becomes 500 and 300 becomes 329.
            currentPitchSize=currentPitchSize> maxPitchSize? maxPitchSize :currentPitchSize;
			// The cast truncates only the difference. With standard 429, input 450 and width 1080:
			// (int)21 / 429 * 1080 / 2 ≈ 26.43. viewWidth stays 1080 until the first draw.
			targetOffset=(int) (currentPitchSize - standardSize)/ standardSize * viewWidth / 2;
			// Truncated Hz difference; negatives carry a minus sign, positives no plus.
			pitchOffsetText = "" + (int) (currentPitchSize - standardSize);

			animateToTarget();
		}
	}

	private void animateToTarget() {
		startScroll();
	}

	/**
	 * 开始滚动
	 */
	private void startScroll() {
		currentOffset = 0;
		// Start and distance are truncated to int. For example, last 10 and target 26.43 scroll
		// from 10 by 16 over 300 ms, ending at 26.
		scroller.startScroll((int) lastOffset, 0,
				(int) (targetOffset - lastOffset), 0, scrollDuration);
		scrollFinished = false;
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			currentOffset = scroller.getCurrX();
			postInvalidate();
		} else {
			scrollFinished = true;
			lastOffset = targetOffset;
		}
		super.computeScroll();
	}


	/**
	 * 设置标准音距离
	 */
	public void setStandardSize(float frequency) {
		standardSize = frequency;
        // For standard 429 the bounds become 715 and 143; the field defaults apply only until this
        // is called.
        maxPitchSize=standardSize/3*5;
        minPitchSize=standardSize/3;
		invalidate();
	}

	public void setPitchName(String pitchName) {
		pitchName = pitchName;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Bounds are updated first so the grid and centre match the current measurement.
		updateLayoutBounds();
		canvas.drawColor(Color.TRANSPARENT);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#000000"));
		paint.setStrokeWidth(3);
		int linePosition;
		int horizontalLineCount;
		linePosition = (int) centerX;
		// With tickSpacing = height/8 this gives 9 lines; for a height of 400 they fall at 0, 50,
		// …, 400.
		horizontalLineCount = (int) (viewBottom / tickSpacing + 1);
		// Vertical lines are drawn outward from the centre in both directions; any beyond the
		// edges are clipped.
		int verticalLineCount = (int) (viewRight / tickSpacing * 2 + 1);
		linePosition = 0;
		for (int i = 0; i < horizontalLineCount; i++) {
			canvas.drawLine(viewLeft, linePosition, (viewRight), linePosition, paint);
			linePosition += tickSpacing;
		}
		linePosition = (int) centerX;

		for (int i = 0; i < verticalLineCount; i++) {
			canvas.drawLine(linePosition, viewTop, linePosition, viewBottom, paint);
			linePosition += tickSpacing;
		}
		linePosition = (int) centerX;
		for (int i = 0; i < verticalLineCount; i++) {
			canvas.drawLine(linePosition, viewTop, linePosition, viewBottom, paint);
			linePosition -= tickSpacing;
		}
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(Color.parseColor("#45C1FF"));
		canvas.drawLine(centerX, viewTop, centerX, viewBottom, paint);

		paint.setColor(Color.YELLOW);

		float x = centerX + currentOffset - indicatorBitmap.getWidth() / 2;
		// The pointer sits at a fixed height of 2 × 30 = 60 px.
		float y = pointerOffsetY * 2;
		float ctX = x + indicatorBitmap.getWidth() / 2;
		float ctY = y + indicatorBitmap.getHeight() / 2;
		canvas.drawBitmap(indicatorBitmap, x, y, paint);

		paint.setStrokeWidth(0);
		// When the target is within 5 px and the scroll is done, the draw shows "√"; onInTune is
		// called only when inTune was false. Any other draw clears inTune.
		if (Math.abs(targetOffset) < tolerance && scrollFinished) {
			paint.setColor(Color.YELLOW);
			pitchOffsetText = "√";
			if (!inTune) {
				inTune = true;
				if (listener != null) {
					listener.onInTune();
				}
			}
		} else {
			inTune = false;
			paint.setColor(Color.RED);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		paint.setTextSize(25);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		float textw = paint.measureText(pitchOffsetText);
		// The label is centred on the pointer and placed at y + height/3 + 12.
		canvas.drawText(pitchOffsetText, ctX - textw / 2,
				ctY - indicatorBitmap.getHeight() / 2
						+ indicatorBitmap.getHeight() / 3 + 12, paint);
	}

	private void updateLayoutBounds() {
		viewLeft = 0;
		viewTop = 0;

		// The cast requires a parent that supplies MarginLayoutParams; viewWidth excludes the
		// horizontal margins.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
		viewWidth = getMeasuredWidth() - params.leftMargin - params.rightMargin;
		viewHeight = getMeasuredHeight();
		viewRight = viewLeft + viewWidth;
		viewBottom = viewTop + viewHeight;
		tickSpacing = viewHeight / tickDivisor;

		centerX = (viewLeft + viewRight) / 2;
		centerY = (viewTop + viewBottom) / 2;

	}

	/**
	 * Edge flag so onInTune fires once each time the tuner enters the tolerance band.
	 */
	private boolean inTune = false;

	private OnTunerListener listener;

	public interface OnTunerListener {
		void onInTune();
	}

	public void setMusicTunerViewListener(OnTunerListener listener) {
		this.listener = listener;
	}

}
