/*
 * Draws a clickable round button: a circle in the base colour, or the ripple colour while pressed,
 * with its icon centred at the icon's own size. The icon comes from android:src or a setter. Each
 * icon change and each drawable-state change, such as a press or release, invalidates the view, so
 * onDraw reads isPressed() again. Show and hide go straight to View.setVisibility, and animateShow
 * grows the button from zero scale.
 */
package com.galrovex.nrg.skins.ui.floatingmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round button: a circle in the base colour, or in the ripple colour while pressed, with its icon
 * (android:src) in the middle. Show and hide change the visibility through View itself, so a
 * subclass may map setVisibility onto them.
 */
public class FloatingActionButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both colours start at 0, fully transparent, until set. They are read only in onDraw, so a
     * change shows at the next redraw, for example after refresh().
     */
    private int baseColor;
    private int rippleColor;
    private Drawable imageDrawable;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    protected void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Clickable is needed so that touches set the pressed state, which onDraw uses to pick the
        // ripple colour.
        setClickable(true);
        // defStyle is passed as the default style attribute, so a style can supply the icon. A
        // missing src leaves the icon null, and then only the circle is drawn.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.src }, defStyle, 0);
        Drawable icon = a.getDrawable(0);
        a.recycle();
        if (icon != null) {
            setImageDrawable(icon);
        }
    }

    public void setBaseColor(int color) {
        baseColor = color;
    }

    public void setRippleColor(int color) {
        rippleColor = color;
    }

    public Drawable getImageDrawable() {
        return imageDrawable;
    }

    public void setImageDrawable(Drawable drawable) {
        imageDrawable = drawable;
        refresh();
    }

    public void setImageResource(int resId) {
        setImageDrawable(getResources().getDrawable(resId));
    }

    public void refresh() {
        invalidate();
    }

    public void show() {
        setScaleX(1);
        setScaleY(1);
        super.setVisibility(VISIBLE);
    }

    public void animateShow() {
        setScaleX(0);
        setScaleY(0);
        super.setVisibility(VISIBLE);
        animate().scaleX(1).scaleY(1);
    }

    public void hideForInvisible() {
        super.setVisibility(INVISIBLE);
    }

    public void hideForGone() {
        super.setVisibility(GONE);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        refresh();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(isPressed() ? rippleColor : baseColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        if (imageDrawable != null) {
            // For a 56×56 view and a 24×24 icon, left and top are both (56 - 24) / 2 = 16.
            int left = (getWidth() - imageDrawable.getIntrinsicWidth()) / 2;
            int top = (getHeight() - imageDrawable.getIntrinsicHeight()) / 2;
            imageDrawable.setBounds(left, top, left + imageDrawable.getIntrinsicWidth(), top + imageDrawable.getIntrinsicHeight());
            imageDrawable.draw(canvas);
        }
    }
}
