/*
 * EditText that recolors its text and background through a ColorBitmapPaint, with no ripple
 * handling. Colors are reapplied after invalidate and layout once the view has a width, but only
 * when the paint reports its state stale, and each only if its color name attribute is set.
 */
package com.galrovex.nrg.skins.ui.color.bitmap;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

public class ColorBitmapEditText extends EditText {

  private ColorBitmapPaint paint;

  public ColorBitmapEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaint(context, attrs);
  }

  public ColorBitmapEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint(context, attrs);
  }

  private void applyPaint() {
    // Skips calls made before initPaint has run and before the first layout gives the view a
    // width.
    if (paint != null && getWidth() > 0) {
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

}
