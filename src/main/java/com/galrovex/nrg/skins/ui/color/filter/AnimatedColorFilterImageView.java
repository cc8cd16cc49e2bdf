/*
 * Colour-filtered ImageView that reads an optional animation resource from its XML attributes and
 * starts it while it is being built. Each constructor reads the attribute right after the parent
 * constructor has set up the filter and the ripple.
 */
package com.galrovex.nrg.skins.ui.color.filter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galrovex.nrg.skins.SkinResources;

public class AnimatedColorFilterImageView extends ColorFilterImageView {
    private int animationResId;

    public AnimatedColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAnimation(attrs);
    }

    public AnimatedColorFilterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAnimation(attrs);
    }

    private void applyAnimation(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, SkinResources.Styleable.AnimatedColorFilterImageView);

        // A resource id of 0 means the attribute is absent, and then no animation is started.
        animationResId = a.getResourceId(SkinResources.Styleable.AnimatedColorFilterImageView_animation, 0);
        if (animationResId != 0) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), animationResId);
            startAnimation(animation);
        }

        // The TypedArray is recycled only after the id has been read and the animation started.
        a.recycle();
    }

    @Override
    public void invalidate() {
        // Hands on to the parent's invalidate, which also re-applies the colour filter without
        // forcing it.
        super.invalidate();
    }
}
