/*
 * Static setters for the view transform properties alpha, pivot, rotation, scale and translation,
 * each choosing between two paths at runtime. When TransformAnimation.LEGACY_SDK is true, each
 * call goes to the TransformAnimation wrapped around the view, which stores the value and applies
 * it as a permanent animation. Otherwise the call goes straight to the matching View setter.
 * Callers use one API on every platform level, and on the legacy path all values for one view
 * build up in the same wrapper until the view's animation is replaced.
 */
package com.galrovex.nrg.skins.ui.quickscroll;

import static com.galrovex.nrg.skins.ui.quickscroll.animation.TransformAnimation.LEGACY_SDK;

import android.view.View;

import com.galrovex.nrg.skins.ui.quickscroll.animation.TransformAnimation;

/**
 * Методы-обертки для View.setTranslationX/Y и т.д. Если версия андроида не ниже 11 - вызываем метод View, иначе
 * переносим все на TransformAnimation
 * 
 */
public final class ViewPropertyHelper {

    /**
     * On the legacy path a change of alpha only invalidates the view itself, since alpha does not
     * move the view's drawn area.
     */
    public static void setAlpha(final View view, final float alpha) {
        if (LEGACY_SDK) {
            TransformAnimation.wrap(view).setAlpha(alpha);
        } else {
            view.setAlpha(alpha);
        }
    }

    /**
     * On the legacy path, setting either pivot switches the wrapper from its default centre pivot
     * to the stored pivots, so a pivot that was never set counts as 0.
     */
    public static void setPivotX(final View view, final float pivotX) {
        if (LEGACY_SDK) {
            TransformAnimation.wrap(view).setPivotX(pivotX);
        } else {
            view.setPivotX(pivotX);
        }
    }

    public static void setPivotY(final View view, final float pivotY) {
        if (LEGACY_SDK) {
            TransformAnimation.wrap(view).setPivotY(pivotY);
        } else {
            view.setPivotY(pivotY);
        }
    }

    public static void setRotation(final View view, final float rotation) {
        if (LEGACY_SDK) {
            TransformAnimation.wrap(view).setRotation(rotation);
        } else {
            view.setRotation(rotation);
        }
    }

    public static void setRotationX(final View view, final float rotationX) {
        if (LEGACY_SDK) {
            TransformAnimation.wrap(view).setRotationX(rotationX);
        } else {
            view.setRotationX(rotationX);
        }
    }

    public static void setRotationY(final View view, final float rotationY) {
        if (LEGACY_SDK) {
            TransformAnimation.wrap(view).setRotationY(rotationY);
        } else {
            view.setRotationY(rotationY);
        }
    }

    public static void setScaleX(final View view, final float scaleX) {
        if (LEGACY_SDK) {
            TransformAnimation.wrap(view).setScaleX(scaleX);
        } else {
            view.setScaleX(scaleX);
        }
    }

    public static void setScaleY(final View view, final float scaleY) {
        if (LEGACY_SDK) {
            TransformAnimation.wrap(view).setScaleY(scaleY);
        } else {
            view.setScaleY(scaleY);
        }
    }

    public static void setTranslationX(final View view, final float translationX) {
        if (LEGACY_SDK) {
            TransformAnimation.wrap(view).setTranslationX(translationX);
        } else {
            view.setTranslationX(translationX);
        }
    }

    public static void setTranslationY(final View view, final float translationY) {
        if (LEGACY_SDK) {
            TransformAnimation.wrap(view).setTranslationY(translationY);
        } else {
            view.setTranslationY(translationY);
        }
    }

}
