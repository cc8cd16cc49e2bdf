/*
 * Tints a list from the skin colors in its layout attributes: the constructors build a
 * ColorFilterPaint from them, and each invalidate and layout pass hands the view to it with force
 * set, re-applying every part the parts bits select, such as the divider under bit 64.
 */
package com.galrovex.nrg.skins.ui.color.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ColorFilterListView extends ListView {
    protected ColorFilterPaint paint;

    public ColorFilterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    public ColorFilterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context, attrs);
    }

    private void applyColorFilter() {
        // paint is null until initPaint runs after the super constructor, so earlier calls do
        // nothing.
        if (paint != null) {
            paint.applyTo(this, true);
        }
    }

    private void initPaint(Context context, AttributeSet attrs) {
        paint = new ColorFilterPaint(context, attrs);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        applyColorFilter();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyColorFilter();
    }
}
