package com.galrovex.nrg.skins.ui.material.ripple;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Touch ripple for the skin's views: a touch down starts a circle at the touch point that grows
 * until it covers the view and fades out meanwhile. It is drawn after the view's own drawing and
 * clipped to the view. Each static method takes a null helper too, and then only calls back.
 */
public class RippleHelper {

    private static final int RIPPLE_COLOR = 0x40000000;
    private static final long DURATION = 400;

    private final View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int width;
    private int height;
    private float x;
    private float y;
    private long startTime = -DURATION;

    public RippleHelper(View view, AttributeSet attrs) {
        this.view = view;
        paint.setColor(RIPPLE_COLOR);
    }

    /**
     * A ViewGroup skips drawing by default, so it is made to draw to show the ripple.
     */
    public void prepareForLayout() {
        if (view instanceof ViewGroup) {
            view.setWillNotDraw(false);
        }
    }

    private void start(float x, float y) {
        this.x = x;
        this.y = y;
        startTime = SystemClock.uptimeMillis();
        view.invalidate();
    }

    private void draw(Canvas canvas) {
        float fraction = (SystemClock.uptimeMillis() - startTime) / (float) DURATION;
        if (fraction >= 1) {
            return;
        }
        // The radius reaches the farthest corner from the touch point.
        float maxRadius = (float) Math.hypot(Math.max(x, width - x), Math.max(y, height - y));
        paint.setAlpha((int) (Color.alpha(RIPPLE_COLOR) * (1 - fraction)));
        canvas.save();
        canvas.clipRect(0, 0, width, height);
        canvas.drawCircle(x, y, maxRadius * fraction, paint);
        canvas.restore();
        view.postInvalidateOnAnimation();
    }

    public static void drawWithRipple(RippleHelper helper, Canvas canvas, DrawCallback callback) {
        callback.superDraw(canvas);
        if (helper != null) {
            helper.draw(canvas);
        }
    }

    public static void changeSize(RippleHelper helper, int w, int h, int oldw, int oldh, SizeCallback callback) {
        callback.superSizeChanged(w, h, oldw, oldh);
        if (helper != null) {
            helper.width = w;
            helper.height = h;
        }
    }

    public static boolean handleTouch(RippleHelper helper, MotionEvent event, TouchCallback callback) {
        if (helper != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            helper.start(event.getX(), event.getY());
        }
        return callback.superTouchEvent(event);
    }

    public interface DrawCallback {
        void superDraw(Canvas canvas);
    }

    public interface SizeCallback {
        void superSizeChanged(int w, int h, int oldw, int oldh);
    }

    public interface TouchCallback {
        boolean superTouchEvent(MotionEvent event);
    }
}
