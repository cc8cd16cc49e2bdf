/*
 * Button whose colors come from a ColorBitmapPaint read from the XML attributes, with drawing,
 * resizing and touch handling routed through a ripple built by SkinController. The paint is
 * reapplied after every invalidate and layout pass once the view has a width. Drawing, size
 * changes and touches each hand RippleHelper a callback that reaches the plain Button behaviour
 * through super.
 */
package com.galrovex.nrg.skins.ui.color.bitmap;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.galrovex.nrg.skins.SkinController;
import com.galrovex.nrg.skins.ui.material.ripple.RippleHelper;

public class ColorBitmapButton extends Button {

  private ColorBitmapPaint paint;
  private RippleHelper ripple;

  public ColorBitmapButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaint(context, attrs);
  }

  public ColorBitmapButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint(context, attrs);
  }

  private void applyPaint() {
    // paint is still null if invalidate runs inside the superclass constructor, and a zero width
    // means there has been no layout yet; both cases skip.
    if (paint != null && getWidth() > 0) {
      // Colors are set only when the paint reports its state stale for the resolved default color.
      // Each color is then applied only when its name attribute was given.
      if (paint.isStateStale(paint.resolveDefaultColor())) {
        if (!TextUtils.isEmpty(paint.textColorName)) {
          paint.applyToTextView(this);
        }
        if (!TextUtils.isEmpty(paint.defaultColorName)) {
          paint.applyDefaultBackground(this);
        }
      }
    }
  }

  private void initPaint(Context context, AttributeSet attrs) {
    paint = new ColorBitmapPaint();
    paint.init(context, attrs);

    ripple = SkinController.createRippleEffect(this, attrs);
  }

  @Override
  public void draw(final Canvas canvas) {
    RippleHelper.drawWithRipple(ripple, canvas, new RippleHelper.DrawCallback() {
      @Override
      public void superDraw(Canvas canvas) {
        ColorBitmapButton.super.draw(canvas);
      }
    });
  }

  @Override
  public void invalidate() {
    super.invalidate();
    applyPaint();
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    applyPaint();
  }

  @Override
  protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
    RippleHelper.changeSize(ripple, w, h, oldw, oldh, new RippleHelper.SizeCallback() {
      @Override
      public void superSizeChanged(int w, int h, int oldw, int oldh) {
        ColorBitmapButton.super.onSizeChanged(w, h, oldw, oldh);
      }
    });
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    return RippleHelper.handleTouch(ripple, event, new RippleHelper.TouchCallback() {
      @Override
      public boolean superTouchEvent(MotionEvent event) {
        return ColorBitmapButton.super.onTouchEvent(event);
      }
    });
  }

}
