/*
 * Covers its area with a translucent overlay colour and cuts round holes, each ringed in thin
 * white, over chosen views elsewhere on screen. setTargets turns each target view into a radius
 * and a screen position. onDraw repaints an offscreen bitmap the size of the display with the
 * overlay, clears circles in it with a CLEAR-mode paint, and then copies the bitmap onto the
 * view's canvas. The lists targets, radii and locations run in parallel and are indexed together.
 */
package com.galrovex.nrg.skins.ui.tutorial;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.galrovex.nrg.skins.SkinResources;
import com.galrovex.nrg.skins.utils.Logger;

import java.util.ArrayList;

/**
 * Кастомное View, которое закрывает экран цветом overlay'я, оставляя "дырки" над заданными вью.
 * 
 */
public class HoleView extends View {

    private static final int DEFAULT_OVERLAY_COLOR = Color.parseColor("#cc000000");

    private Canvas bitmapCanvas;

    /**
     * Sized to the whole display at construction rather than to the view; bitmapCanvas draws into
     * it.
     */
    private Bitmap bitmap;

    private Paint eraserPaint, ringPaint;

    private int holeRadius, ringOffset, strokeWidth;

    /**
     * May hold null entries, which get radius 0 and location (0,0) and are skipped when drawing.
     */
    private ArrayList targets = new ArrayList();

    private ArrayList radii = new ArrayList();

    private ArrayList locations = new ArrayList();

    private float density;

    private int overlayColor = DEFAULT_OVERLAY_COLOR;

    /**
     * Конструктор
     * 
     * @param context - контекст приложения
     * @param attrs - параметры, определенные в xml-файле
     */
    public HoleView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Конструктор
     * 
     * @param context - контекст приложения
     * @param attrs - параметры, определенные в xml-файле
     * @param defStyle - параметр темы
     */
    public HoleView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Конструктор
     * 
     * @param context - контекст приложения
     * @param attrs - параметры, определенные в xml-файле
     * @param defStyleAttr - параметр темы
     * @param defStyleRes - ресурс стиля по умолчанию
     */
    public HoleView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    /**
     * Загрузка из xml ресурсы у вью
     * 
     * @param context - контекст приложения
     * @param attrs - параметры, определенные в xml-файле
     */
    private void readAttributes(final Context context, final AttributeSet attrs) {
        density = context.getResources().getDisplayMetrics().density;
        final TypedArray a = context.obtainStyledAttributes(attrs, SkinResources.Styleable.HoleView);
        // The fallback 20 is raw pixels, while the ring offset and stroke width below scale with
        // density. At density 1.5, ringOffset is (int)7.5 = 7 and strokeWidth is 1.
        holeRadius = (int) a.getDimension(SkinResources.Styleable.HoleView_holeRadius, 20f);
        overlayColor = a.getColor(SkinResources.Styleable.HoleView_overlayColor, DEFAULT_OVERLAY_COLOR);
        a.recycle();
        ringOffset = (int) (5 * density);
        strokeWidth = (int) (1 * density);
        final Point size = new Point();
        size.x = context.getResources().getDisplayMetrics().widthPixels;
        size.y = context.getResources().getDisplayMetrics().heightPixels;
        bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        eraserPaint = new Paint();
        eraserPaint.setColor(Color.WHITE);
        // используем очищающий porterduff - делает дыру в overlay
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraserPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // paint - для обводки вокруг дырки
        ringPaint = new Paint();
        ringPaint.setColor(Color.WHITE);
        ringPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStrokeCap(Paint.Cap.BUTT);
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Устанавливаем вью, над которыми нужно вырезать "дырки", и их веса. Радиус дырки равен половине большей стороны
     * вью плюс holeRadius, умноженной на вес. Для вью, равной null, дырка не рисуется.
     * 
     * @param targets - массив вью, для которых нужно сделать дырку
     * @param weights - массив весов для этих вью, в границах от 0 до 1
     */
    public final void setTargets(final ArrayList targets, final ArrayList weights) {
        // The list is kept by reference, not copied, so later changes by the caller show up in
        // onDraw.
        this.targets = targets;
        radii.clear();
        locations.clear();
        for (int i = 0; i < this.targets.size(); i++) {
            final View t = (View) this.targets.get(i);
            final float weight = (Float) weights.get(i);
            int chosenRadius = 0;
            if (t != null) {
                // The radius is half the larger side plus holeRadius, scaled by the weight and
                // truncated to int. A 100x40 view with holeRadius 20 and weight 0.3 gives (50 +
                // 20) * 0.3 = 21.
                if (t.getHeight() > t.getWidth()) {
                    chosenRadius = (t.getHeight() / 2) + holeRadius;
                } else {
                    chosenRadius = (t.getWidth() / 2) + holeRadius;
                }
            }
            chosenRadius *= weight;
            radii.add(chosenRadius);
            // The position is captured now, so a target that moves later keeps its hole at the old
            // place until setTargets runs again.
            final int[] location = new int[2];
            if (t != null) {
                t.getLocationOnScreen(location);
            }
            locations.add(location);
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the bitmap from both the canvas and the field so its memory can be reclaimed after
        // detach. A NullPointerException from setBitmap(null) is logged instead of thrown.
        if (bitmapCanvas != null) {
            try {
                bitmapCanvas.setBitmap(null);
            } catch (final NullPointerException e) {
                Logger.e("", "Fail to reset eraser canvas bitmap", e);
            }
        }
        bitmap = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached again after a detach gets a new bitmap the size of the display.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // очищаем canvas для отрисовки
        bitmap.eraseColor(Color.TRANSPARENT);
        if (targets != null) {
            // закрасить всю вьюху в этот цвет overlay'я + вырезать в местах, где нужны дырки
            // (для этой цели и нужен был eraserPaint - он прозрачный по всей области, в которую
            // рисуется)
            // закрашиваем все это вью цветом, заданным по параметру, в известном канвасе
            bitmapCanvas.drawColor(overlayColor);

            // Target positions are screen coordinates, so this view's own screen position is
            // subtracted to get canvas coordinates. A 100x40 target at (200,300), seen from a
            // HoleView at (0,50), gets its centre at (250,270).
            final int[] windowLocation = new int[2];
            this.getLocationOnScreen(windowLocation);
            for (int i = 0; i < targets.size(); i++) {
                final View view = (View) targets.get(i);
                if (view != null) {
                    final int radius = (Integer) radii.get(i);
                    final int[] location = (int[]) locations.get(i);
                    // отрисовываем то бишь прозрачный круг
                    bitmapCanvas.drawCircle(location[0] + (view.getWidth() / 2) - windowLocation[0], location[1] + (view.getHeight() / 2) - windowLocation[1], radius, eraserPaint);
                    // A zero radius, for example from weight 0, draws neither a hole nor a ring.
                    if (radius > 0) {
                        // и обводку вокруг дырки
                        bitmapCanvas.drawCircle(location[0] + (view.getWidth() / 2) - windowLocation[0], location[1] + (view.getHeight() / 2) - windowLocation[1],
                                radius + ringOffset, ringPaint);
                    }
                }
            }
        }
        // A null paint copies the bitmap as is, so the cleared circles stay transparent and show
        // what lies beneath the view.
        canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
