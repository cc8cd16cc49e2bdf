/*
 * Horizontal slider that picks only the alpha of a colour whose hue, saturation and value come
 * from setColor. setColor stores the colour and its HSV and rebuilds the track gradient, which
 * runs from opaque at the left to transparent at the right; onSizeChanged rebuilds it for each new
 * size. A touch turns the x position into an alpha, combines it with the stored HSV, stores the
 * result in a Bundle tag under "color" and then calls the listener given to
 * setOnColorChangedListener.
 */
package com.galrovex.nrg.skins.ui.color.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class AlphaPicker extends View implements Picker {
    private final Paint colorPaint;
    private final Paint trackPaint;
    private final Paint thumbPaint;
    /**
     * Hue, saturation and value of the current colour; the alpha lives only in colorPaint, so the
     * two together make up the picked colour.
     */
    private float[] hsv;
    private OnClickListener colorChangedListener = null;

    public AlphaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        colorPaint = new Paint();
        hsv = new float[3];

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setStrokeWidth(1);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Both gradient ends share the stored HSV and differ only in alpha, so the track shows the
     * current colour fading out from left to right.
     */
    private void updateGradient(int width, int height) {
        int[] colors = new int[2];
        colors[0] = Color.HSVToColor(255, hsv);
        colors[1] = Color.HSVToColor(0, hsv);
        trackPaint.setShader(new LinearGradient(0, 0, width, 0, colors[0], colors[1], Shader.TileMode.CLAMP));
        trackPaint.setStrokeWidth(height);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 4, getWidth(), getHeight() - 4, trackPaint);
        // Alpha 255 gives x 0, alpha 0 gives the full width; with width 200 and alpha 51 it is 160.
        float x = (1 - colorPaint.getAlpha() / 255f) * getWidth();

        RectF rect = new RectF();
        rect.left = x - 4;
        rect.right = x + 4;
        rect.top = 0;
        rect.bottom = getHeight();

        canvas.drawRoundRect(rect, 4, 4, thumbPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateGradient(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The touch x is clamped to 0..width before being normalised, so drags past either
                // edge give alpha 255 or 0; with width 200, a touch at 40 gives 0.2 and alpha 204.
                float x = Math.max(0, Math.min(getWidth(), event.getX())) / getWidth();
                int a = (int) (255 * (1 - x));
                // The colour is rebuilt from hsv rather than changing only the alpha, so setColor
                // must have run first for the hue to be right.
                colorPaint.setColor(Color.HSVToColor(a, hsv));
                Bundle bundle = new Bundle();
                bundle.putInt("color", colorPaint.getColor());
                setTag(bundle);
                colorChangedListener.onClick(this);
                invalidate();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setColor(int color) {
        colorPaint.setColor(color);
        hsv = ColorConverter.toHsv(color);
        // Uses the current size, so a call before layout builds a gradient of width 0 that
        // onSizeChanged later replaces.
        updateGradient(getWidth(), getHeight());
    }

    @Override
    public void setOnColorChangedListener(OnClickListener listener) {
        this.colorChangedListener = listener;
    }
}
