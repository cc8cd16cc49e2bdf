/*
 * Colour swatch split into a left half for the previous colour and a right half for the current
 * one, with a one-pixel grey outline around both.
 */
package com.galrovex.nrg.skins.ui.color.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PreviewView extends View {
    private Paint currentPaint;
    private Paint previousPaint;
    private final Paint borderPaint;

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentPaint = new Paint();
        previousPaint = new Paint();
        borderPaint = new Paint();
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(1);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w / 2, h, previousPaint);
        canvas.drawRect(w / 2, 0, w, h, currentPaint);
        // The outline stops at w - 1 and h - 1 so the stroke stays inside the view.
        canvas.drawRect(0, 0, w - 1, h - 1, borderPaint);
    }

    /**
     * The right half keeps the caller's Paint object itself, so later changes to it show after a
     * redraw, while the left half gets a copy of it as it is now.
     */
    public void setPaint(Paint color) {
        currentPaint = color;
        previousPaint = new Paint(color);
        invalidate();
    }
}
