/*
 * Square field for choosing saturation and value at the hue taken from setColor. Two gradients are
 * multiplied: white to black from top to bottom for value, and white to the pure hue from left to
 * right for saturation. The thumb sits at saturation times width and one minus value times height;
 * a touch maps its position back the other way, builds an opaque colour at the stored hue, stores
 * it in a Bundle tag under "color" and calls the listener.
 */
package com.galrovex.nrg.skins.ui.color.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SatValPicker extends View implements Picker {
    private final Paint colorPaint;
    private final Paint satValPaint;
    private final Paint thumbPaint;
    private OnClickListener colorChangedListener = null;
    /**
     * Hue in degrees, changed only by setColor; touches keep it and vary saturation and value.
     */
    private float hue;

    public SatValPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        colorPaint = new Paint();
        hue = 0;

        satValPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        satValPaint.setStyle(Paint.Style.STROKE);
        satValPaint.setStrokeWidth(0);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(1);
        thumbPaint.setColor(Color.WHITE);

        // From Honeycomb on, the view draws in a software layer, so the combined shader below is
        // drawn by the software renderer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private void updateShader(int width, int height) {
        Shader gradient0 = new LinearGradient(0, 0, 0, height, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        int hueColor = Color.HSVToColor(new float[]{hue, 1, 1});
        Shader gradient1 = new LinearGradient(0, 0, width, 0, Color.WHITE, hueColor, Shader.TileMode.CLAMP);
        // MULTIPLY makes the top-left white, the top-right the pure hue and the whole bottom edge
        // black.
        Shader composeShader = new ComposeShader(gradient0, gradient1, PorterDuff.Mode.MULTIPLY);
        satValPaint.setShader(composeShader);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // drawPaint fills the whole canvas with the shader, whatever the stroke settings.
        canvas.drawPaint(satValPaint);
        float[] hsv = ColorConverter.toHsv(colorPaint.getColor());
        float x = hsv[1] * getWidth();
        float y = (1 - hsv[2]) * getHeight();
        canvas.drawCircle(x, y, 4, thumbPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
        // Keeps the field square at the smaller of the two offered sizes.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The touch is not clamped; with a 200 by 200 field a touch at (50, 150) gives
                // saturation 0.25 and value 0.25, and touches outside go to HSVToColor unchanged.
                float x = event.getX() / getWidth();
                float y = 1 - event.getY() / getHeight();

                // Alpha is fixed at 255, so a pick here drops any alpha the colour had.
                colorPaint.setColor(Color.HSVToColor(255, new float[]{hue, x, y}));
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
        // Only the hue is kept from the colour; its saturation and value are shown by the thumb
        // through colorPaint.
        hue = ColorConverter.toHsv(color)[0];
        updateShader(getWidth(), getHeight());
    }

    @Override
    public void setOnColorChangedListener(OnClickListener listener) {
        this.colorChangedListener = listener;
    }
}
