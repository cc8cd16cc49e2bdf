/*
 * CheckBox that colors its button drawable and its text through a ColorBitmapPaint, routing
 * drawing, size changes and touches through a ripple from SkinController. Unlike the button, it
 * applies both on every invalidate or layout with a nonzero width, with no staleness check or name
 * test. The code-only constructor passes null attributes to the paint and ripple setup.
 */
package com.galrovex.nrg.skins.ui.color.bitmap;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CheckBox;

import com.galrovex.nrg.skins.SkinController;
import com.galrovex.nrg.skins.ui.material.ripple.RippleHelper;

public class ColorBitmapCheckBox extends CheckBox {

  private ColorBitmapPaint paint;
  private RippleHelper ripple;

  public ColorBitmapCheckBox(Context context) {
    super(context);
    initPaint(context, null);
  }

  public ColorBitmapCheckBox(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaint(context, attrs);
  }

  public ColorBitmapCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint(context, attrs);
  }

  private void applyPaint() {
    // The null test covers calls made before initPaint has assigned paint, such as from the
    // superclass constructor.
    if (paint != null && getWidth() > 0) {
      paint.applyToCheckBox(this);
      paint.applyToTextView(this);
    }
  }

  private void initPaint(Context context, AttributeSet attrs) {
    paint = new ColorBitmapPaint();
    paint.init(context, attrs);

    ripple = SkinController.createRippleEffect(this, attrs);
  }

  @Override
  public void draw(final Canvas canvas) {
    // The ripple helper decides when the plain CheckBox drawing, passed in as the callback, is
    // done.
    RippleHelper.drawWithRipple(ripple, canvas, new RippleHelper.DrawCallback() {
      @Override
      public void superDraw(Canvas canvas) {
        ColorBitmapCheckBox.super.draw(canvas);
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
        ColorBitmapCheckBox.super.onSizeChanged(w, h, oldw, oldh);
      }
    });
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    return RippleHelper.handleTouch(ripple, event, new RippleHelper.TouchCallback() {
      @Override
      public boolean superTouchEvent(MotionEvent event) {
        return ColorBitmapCheckBox.super.onTouchEvent(event);
      }
    });
  }

  @Override
  public void setButtonDrawable(int resId) {
    // The resource id goes to the paint instead of the CheckBox's own setter, which is never
    // called; invalidate then runs applyPaint.
    paint.applyPrimaryStyle(this, resId);
    invalidate();
  }

}
