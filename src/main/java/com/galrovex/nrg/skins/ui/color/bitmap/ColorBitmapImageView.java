/*
 * ImageView that tints its image through a ColorBitmapPaint, routing drawing, resizing and touches
 * through a ripple from SkinController. After every invalidate or layout with a nonzero width, it
 * reapplies the tint without any staleness check. setImageResource passes the id to the paint's
 * primary style instead of ImageView's own setter, then invalidates.
 */
package com.galrovex.nrg.skins.ui.color.bitmap;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.galrovex.nrg.skins.SkinController;
import com.galrovex.nrg.skins.ui.material.ripple.RippleHelper;

public class ColorBitmapImageView extends ImageView {

  protected ColorBitmapPaint paint;
  private RippleHelper ripple;

  public ColorBitmapImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaint(context, attrs);
  }

  public ColorBitmapImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint(context, attrs);
  }

  private void applyPaint() {
    // paint is null during the superclass constructor, and the width is zero until the view is
    // laid out; either case skips.
    if (paint != null && getWidth() > 0) {
      paint.applyToImageView(this);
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
        ColorBitmapImageView.super.draw(canvas);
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
    // The ripple helper receives the new and old sizes, and the callback lets it complete the
    // normal ImageView size change.
    RippleHelper.changeSize(ripple, w, h, oldw, oldh, new RippleHelper.SizeCallback() {
      @Override
      public void superSizeChanged(int w, int h, int oldw, int oldh) {
        ColorBitmapImageView.super.onSizeChanged(w, h, oldw, oldh);
      }
    });
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    return RippleHelper.handleTouch(ripple, event, new RippleHelper.TouchCallback() {
      @Override
      public boolean superTouchEvent(MotionEvent event) {
        return ColorBitmapImageView.super.onTouchEvent(event);
      }
    });
  }

  @Override
  public void setImageResource(int resId) {
    // Since super.setImageResource is never called, the image shown depends on what
    // applyPrimaryStyle sets.
    paint.applyPrimaryStyle(this, resId);
    invalidate();
  }

}
