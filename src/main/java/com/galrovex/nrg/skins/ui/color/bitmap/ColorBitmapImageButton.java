/*
 * ImageButton that tints its image and its pressed background through a ColorBitmapPaint, with
 * drawing, resizing and touches routed through a ripple from SkinController. Its resource setters
 * hand the id to the paint and then invalidate, which reapplies the colors. The field is protected
 * so that subclasses share the same paint.
 */
package com.galrovex.nrg.skins.ui.color.bitmap;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.galrovex.nrg.skins.SkinController;
import com.galrovex.nrg.skins.ui.material.ripple.RippleHelper;

public class ColorBitmapImageButton extends ImageButton {

  protected ColorBitmapPaint paint;
  private RippleHelper ripple;

  public ColorBitmapImageButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaint(context, attrs);
  }

  public ColorBitmapImageButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint(context, attrs);
  }

  private void applyPaint() {
    // Guards against calls made before paint exists and before layout.
    if (paint != null && getWidth() > 0) {
      if (!TextUtils.isEmpty(paint.defaultColorName)) {
        paint.applyToImageView(this);
      }
      // The pressed color name is resolved to a color and used for the background; without a
      // pressed color, the background is left as it is.
      if (!TextUtils.isEmpty(paint.pressedColorName)) {
        paint.applyBackground(this, paint.resolveColorName(paint.pressedColorName));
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
        ColorBitmapImageButton.super.draw(canvas);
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
        ColorBitmapImageButton.super.onSizeChanged(w, h, oldw, oldh);
      }
    });
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    // Whether the event counts as consumed is whatever the ripple helper returns, with
    // super.onTouchEvent reachable through the callback.
    return RippleHelper.handleTouch(ripple, event, new RippleHelper.TouchCallback() {
      @Override
      public boolean superTouchEvent(MotionEvent event) {
        return ColorBitmapImageButton.super.onTouchEvent(event);
      }
    });
  }

  @Override
  public void setBackgroundResource(int resId) {
    // The superclass setter is not called; the paint's secondary style receives the id, and
    // invalidate then triggers applyPaint to recolor.
    paint.applySecondaryStyle(this, resId);
    invalidate();
  }

  @Override
  public void setImageResource(int resId) {
    // Same pattern as the background setter, using the primary style for the image.
    paint.applyPrimaryStyle(this, resId);
    invalidate();
  }

}
