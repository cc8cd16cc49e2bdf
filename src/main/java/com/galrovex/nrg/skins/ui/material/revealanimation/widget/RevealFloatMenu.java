/*
 * A FrameLayout that only passes its constructor arguments through and adds no behaviour of its
 * own.
 */
package com.galrovex.nrg.skins.ui.material.revealanimation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layout that holds a floating menu's items.
 */
public class RevealFloatMenu extends FrameLayout {

    public RevealFloatMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RevealFloatMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
