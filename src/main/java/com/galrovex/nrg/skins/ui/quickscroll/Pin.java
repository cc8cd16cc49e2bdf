/*
 * Draws a small filled triangle in a fixed translucent dark grey that fills the view's bounds and
 * points right. The triangle path is built in onLayout and only drawn in onDraw, so drawing
 * allocates nothing.
 */
package com.galrovex.nrg.skins.ui.quickscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class Pin extends View {

    private static final int pinColor = Color.argb(224, 66, 66, 66);

    private Paint paint;

    private Path path;

    public Pin(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public Pin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pinColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The path is rebuilt only when the bounds change. For a 20x40 view its corners are
        // (0,40), (20,20) and (0,0), a wedge whose tip sits at the middle of the right edge.
        if (changed) {
            path.reset();
            path.moveTo(0, getHeight());
            path.lineTo(getWidth(), getHeight() / 2);
            path.lineTo(0, 0);
            path.close();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

}
