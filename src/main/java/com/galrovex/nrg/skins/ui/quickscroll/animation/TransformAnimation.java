/*
 * Emulates per-view transform properties on old Android versions by attaching a zero-length,
 * fill-after Animation to the view and rebuilding its matrix on every frame. wrap keeps one
 * instance per view in a weak map. Each setter stores a value, then invalidates the parent over
 * the union of the view's drawn area before and after the change, and applyTransformation feeds
 * alpha and the matrix from applyMatrix to the framework. The order inside each setter matters:
 * updateBounds must record the old area before the field changes, and invalidateParent computes
 * the new area afterwards.
 */
package com.galrovex.nrg.skins.ui.quickscroll.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Содержит value-поля, доступные у View начиная с sdk 11 но отсутствующие на предыдущих, с возможностью выставления
 * через сеттеры и перерисовкой через вызов invalidate.
 * <br/>
 * Явно использовать не надо, только через ViewPropertyHelper
 * 
 */
public final class TransformAnimation extends Animation {

    /**
     * True если версия андроида до 11
     */
    public static final boolean LEGACY_SDK = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    /**
     * Keys are views held weakly, so an entry disappears once its view is collected. Each value
     * refers back to its view only through a WeakReference, which keeps the key collectable.
     */
    private static final WeakHashMap animators = new WeakHashMap();

    public static TransformAnimation wrap(final View view) {
        TransformAnimation animation = (TransformAnimation) animators.get(view);
        // A new wrapper is made when the view has none, or when its animation has been replaced so
        // the stored one would no longer be applied. In that case earlier property values are not
        // carried over.
        if ((animation == null) || (animation != view.getAnimation())) {
            animation = new TransformAnimation(view);
            animators.put(view, animation);
        }
        return animation;
    }

    private final Camera camera = new Camera();

    private float alpha = 1;

    private float pivotX;

    private float pivotY;

    private float rotation;

    private float rotationX;

    private float rotationY;

    private float scaleX = 1;

    private float scaleY = 1;

    private float translationX;

    private float translationY;

    private final RectF bounds = new RectF();

    private final RectF tempBounds = new RectF();

    private final Matrix matrix = new Matrix();

    private final WeakReference targetRef;

    private boolean pivotSet;

    /**
     * Конструктор
     * 
     * @param view - view, с которой связана анимация
     */
    private TransformAnimation(final View view) {
        super();
        // Zero duration with fill-after keeps the final transformation applied for good, so the
        // stored properties stay in effect until the view's animation is replaced.
        setDuration(0);
        setFillAfter(true);
        view.setAnimation(this);
        targetRef = new WeakReference(view);
    }

    /**
     * Builds the full transform into the given matrix: rotation around the pivot, then scale
     * around the pivot, then translation. Until a pivot has been set, the pivot is the view's
     * centre.
     */
    private void applyMatrix(final Matrix matrix, final View view) {
        final float width = view.getWidth();
        final float height = view.getHeight();
        final float pivotX = pivotSet ? this.pivotX : width / 2;
        final float pivotY = pivotSet ? this.pivotY : height / 2;
        final float rotationX = this.rotationX;
        final float rotationY = this.rotationY;
        final float rotation = this.rotation;
        if ((rotationX != 0) || (rotationY != 0) || (rotation != 0)) {
            final Camera c = camera;
            c.save();
            c.rotateX(rotationX);
            c.rotateY(rotationY);
            c.rotateZ(-rotation);
            c.getMatrix(matrix);
            c.restore();
            // The camera rotates about the origin, so shifting by minus the pivot before and by
            // the pivot after makes the rotation turn about the pivot instead.
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
        }
        final float scaleX = this.scaleX;
        final float scaleY = this.scaleY;
        if ((scaleX != 1) || (scaleY != 1)) {
            matrix.postScale(scaleX, scaleY);
            // Shifts the scaled view back so the pivot stays fixed. For width 100, pivotX 25 and
            // scaleX 2, offsetX = -(25/100)*(200-100) = -25, so the pivot point 25 scales to 50
            // and moves back to 25.
            final float offsetX = (-(pivotX / width)) * ((scaleX * width) - width);
            final float offsetY = (-(pivotY / height)) * ((scaleY * height) - height);
            matrix.postTranslate(offsetX, offsetY);
        }
        matrix.postTranslate(translationX, translationY);
    }

    /**
     * Maps the view's local rectangle through the current transform, then moves it into parent
     * coordinates using the view's left and top, giving the area the view covers when drawn.
     */
    private void computeBounds(final RectF bounds, final View view) {
        bounds.set(0, 0, view.getWidth(), view.getHeight());
        final Matrix matrix = this.matrix;
        matrix.reset();
        applyMatrix(matrix, view);
        matrix.mapRect(bounds);
        bounds.offset(view.getLeft(), view.getTop());
        // Mirroring scales or rotations can leave the edges reversed. Swapping keeps left <= right
        // and top <= bottom so the later union and rounding behave.
        if (bounds.right < bounds.left) {
            final float temp = bounds.right;
            bounds.right = bounds.left;
            bounds.left = temp;
        }
        if (bounds.bottom < bounds.top) {
            final float temp = bounds.top;
            bounds.top = bounds.bottom;
            bounds.bottom = temp;
        }
    }

    /**
     * Saves the area covered before a change into bounds. Does nothing once the view has been
     * collected.
     */
    private void updateBounds() {
        final View view = (View) targetRef.get();
        if (view != null) {
            computeBounds(bounds, view);
        }
    }

    /**
     * Invalidates the union of the new area and the one saved by updateBounds. The edges are
     * rounded outward with floor and ceil so fractional edges are included, and a view with no
     * parent is skipped.
     */
    private void invalidateParent() {
        final View view = (View) targetRef.get();
        if ((view != null) && (view.getParent() != null)) {
            final RectF bounds = tempBounds;
            computeBounds(bounds, view);
            bounds.union(this.bounds);
            final int left = (int) Math.floor(bounds.left);
            final int top = (int) Math.floor(bounds.top);
            final int right = (int) Math.ceil(bounds.right);
            final int bottom = (int) Math.ceil(bounds.bottom);
            final View parent = (View) view.getParent();
            parent.invalidate(left, top, right, bottom);
        }
    }

    public final float getAlpha() {
        return alpha;
    }

    public final void setAlpha(final float alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            final View view = (View) targetRef.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }

    /**
     * Runs for every frame in which the animation is applied. It ignores interpolatedTime and
     * always applies the stored alpha and matrix.
     */
    @Override
    protected final void applyTransformation(final float interpolatedTime, final Transformation t) {
        final View view = (View) targetRef.get();
        if (view != null) {
            t.setAlpha(alpha);
            final Matrix matrix = t.getMatrix();
            applyMatrix(matrix, view);
        }
    }

    public final float getRotation() {
        return rotation;
    }

    /**
     * The first call always proceeds, even if the value matches, because it switches applyMatrix
     * from the centre to the stored pivots.
     */
    public final void setPivotX(final float pivotX) {
        if (!this.pivotSet || (this.pivotX != pivotX)) {
            updateBounds();
            this.pivotSet = true;
            this.pivotX = pivotX;
            invalidateParent();
        }
    }

    public final float getRotationX() {
        return rotationX;
    }

    public final void setPivotY(final float pivotY) {
        if (!this.pivotSet || (this.pivotY != pivotY)) {
            updateBounds();
            this.pivotSet = true;
            this.pivotY = pivotY;
            invalidateParent();
        }
    }

    public final float getRotationY() {
        return rotationY;
    }

    public final void setRotation(final float rotation) {
        if (this.rotation != rotation) {
            updateBounds();
            this.rotation = rotation;
            invalidateParent();
        }
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final void setRotationX(final float rotationX) {
        if (this.rotationX != rotationX) {
            updateBounds();
            this.rotationX = rotationX;
            invalidateParent();
        }
    }

    public final float getScaleY() {
        return scaleY;
    }

    public final void setRotationY(final float rotationY) {
        if (this.rotationY != rotationY) {
            updateBounds();
            this.rotationY = rotationY;
            invalidateParent();
        }
    }

    public final float getTranslationX() {
        return translationX;
    }

    public final void setScaleX(final float scaleX) {
        if (this.scaleX != scaleX) {
            updateBounds();
            this.scaleX = scaleX;
            invalidateParent();
        }
    }

    public final float getTranslationY() {
        return translationY;
    }

    public final void setScaleY(final float scaleY) {
        if (this.scaleY != scaleY) {
            updateBounds();
            this.scaleY = scaleY;
            invalidateParent();
        }
    }

    public final void setTranslationX(final float translationX) {
        if (this.translationX != translationX) {
            updateBounds();
            this.translationX = translationX;
            invalidateParent();
        }
    }

    public final void setTranslationY(final float translationY) {
        if (this.translationY != translationY) {
            updateBounds();
            this.translationY = translationY;
            invalidateParent();
        }
    }

}
