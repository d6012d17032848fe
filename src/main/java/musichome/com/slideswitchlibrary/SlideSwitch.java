/*
 * Holds one boolean that onDraw turns into the track colour and the thumb position. The click
 * listener set in the constructor flips it through setState and then calls open or close on the
 * listener, according to the new state.
 */
package musichome.com.slideswitchlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track with a round thumb. A tap flips it and tells the listener;
 * setState only moves it, without telling the listener.
 */
public class SlideSwitch extends View {

    public interface SlideListener {
        void open();

        void close();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean isOpen;
    private SlideListener listener;

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state changes before the listener runs, so the callback always matches what
                // is drawn.
                setState(!isOpen);
                if (listener != null) {
                    if (isOpen) {
                        listener.open();
                    } else {
                        listener.close();
                    }
                }
            }
        });
    }

    public void setState(boolean isOpen) {
        this.isOpen = isOpen;
        // Only a redraw is requested; the view's size does not depend on the state.
        invalidate();
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the height, so the track's corners become full semicircles and the thumb's
        // centre sits r from either end. For example, h 30 and w 60 put the thumb at x 15 when
        // closed or 45 when open, with radius 13.
        float h = getHeight(), w = getWidth(), r = h / 2;
        track.set(0, 0, w, h);
        paint.setColor(isOpen ? 0xFF4CD964 : Color.LTGRAY);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(Color.WHITE);
        // The 2 px inset leaves a ring of track colour visible around the thumb.
        canvas.drawCircle(isOpen ? w - r : r, r, r - 2, paint);
    }
}
