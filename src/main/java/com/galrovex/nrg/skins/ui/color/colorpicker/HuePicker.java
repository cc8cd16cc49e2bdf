/*
 * Vertical hue strip: the track is a gradient through the seven hueColors stops from top to
 * bottom, and the thumb is drawn at the height matching the hue of the current colour, with hue 0
 * at the bottom. A touch turns the y position into a colour by interpolating linearly between the
 * two stops around it, stores it through setColor, puts it in a Bundle tag under "color" and calls
 * the registered listener. setColor only stores the colour; the track stays the same.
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

public class HuePicker extends View implements Picker {
    private final Paint colorPaint;
    private final Paint trackPaint;
    private final Paint thumbPaint;
    private OnClickListener colorChangedListener = null;
    /**
     * Seven stops make six equal segments, and red at both ends lets the strip close the hue
     * circle.
     */
    private final static int[] hueColors = {
            Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN,
            Color.GREEN, Color.YELLOW, Color.RED
    };

    public HuePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        colorPaint = new Paint();

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.FILL);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setStrokeWidth(1);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Rounds the scaled difference before adding it back; for a=255, b=0 and proportion 0.25 it
     * gives round(-63.75) = -64, so 191.
     */
    private static int interpolate(int a, int b, float proportion) {
        return (Math.round((b - a) * proportion) + a);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(4, 0, getWidth() - 4, getHeight(), trackPaint);
        float[] hsv = ColorConverter.toHsv(colorPaint.getColor());
        // Treats hsv[0] as degrees out of 360 and flips the result, so with height 600 a hue of
        // 300 lands at y 100, where the magenta stop is drawn.
        float y = hsv[0] * getHeight() / 360;
        y = getHeight() - y;

        RectF rect = new RectF();
        rect.left = 0;
        rect.right = getWidth();
        rect.top = y - 4;
        rect.bottom = y + 4;

        canvas.drawRoundRect(rect, 4, 4, thumbPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
        // Width is the smaller of the two spec sizes and height is 4 * size + 30, so a size of 50
        // gives 50 by 230.
        setMeasuredDimension(size, (size + 10) * 4 - 10);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans the full new height, so it has to be rebuilt on each size change to
        // keep stops and touch positions aligned.
        Shader shader = new LinearGradient(0, 0, 0, h, hueColors, null, Shader.TileMode.CLAMP);
        trackPaint.setShader(shader);
        trackPaint.setStrokeWidth(w);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Position is a fraction of the height; touches above or below the strip fall into
                // the two clamping branches and give red.
                float position = event.getY() / getHeight();

                int color;
                if (position <= 0f) {
                    color = hueColors[0];
                } else if (position >= 1f) {
                    color = hueColors[hueColors.length - 1];
                } else {
                    // With position 0.25, p becomes 1.5, so i is 1 and the fraction is 0.5,
                    // halfway from MAGENTA to BLUE: red 128, green 0, blue 255.
                    float p = position * (hueColors.length - 1);
                    int i = (int) p;
                    p -= i;

                    int c0 = hueColors[i];
                    // Because position is below 1, p stays below 6 and i at most 5, so i + 1 is
                    // still inside the array.
                    int c1 = hueColors[i + 1];
                    int a = interpolate(Color.alpha(c0), Color.alpha(c1), p);
                    int r = interpolate(Color.red(c0), Color.red(c1), p);
                    int g = interpolate(Color.green(c0), Color.green(c1), p);
                    int b = interpolate(Color.blue(c0), Color.blue(c1), p);

                    color = Color.argb(a, r, g, b);
                }

                // Stores the colour before it is tagged, since the tag reads it back from
                // colorPaint.
                setColor(color);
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
    }

    @Override
    public void setOnColorChangedListener(OnClickListener listener) {
        this.colorChangedListener = listener;
    }
}
