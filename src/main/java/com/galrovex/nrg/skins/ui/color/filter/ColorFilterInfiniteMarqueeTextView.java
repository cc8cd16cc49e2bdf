/*
 * Colour-filtered text view that always reports itself as focused and ignores losses of view or
 * window focus. Behaviour that depends on focus, such as marquee scrolling, therefore keeps
 * running.
 */
package com.galrovex.nrg.skins.ui.color.filter;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

public class ColorFilterInfiniteMarqueeTextView extends ColorFilterTextView {
    public ColorFilterInfiniteMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorFilterInfiniteMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        // Always true, whatever the real focus state is.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Only gains of focus reach TextView, so losing focus changes nothing in it.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Window focus losses are dropped the same way, so scrolling is not paused when the window
        // loses focus.
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }
}
