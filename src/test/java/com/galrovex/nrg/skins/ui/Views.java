package com.galrovex.nrg.skins.ui;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galrovex.nrg.skins.utils.ImageUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

/**
 * The player's side of the view tests: the skin's colours, attributes as an inflater reads them,
 * layout, touches, and the pixels a view or drawable draws.
 */
public final class Views {

    /** The skin's colours without the player's presets: colorAccent, colorBackground, colorText. */
    public static final int BACKGROUND = 0xFF1E88E5;
    public static final int UI = 0xFF37474F;
    public static final int TEXT = 0xFFFAFAFA;
    public static final int GREY = -9079435;

    public static Application app() {
        ImageUtils.initUiColor(RuntimeEnvironment.getApplication(), true, 0);
        return RuntimeEnvironment.getApplication();
    }

    /** Attribute ids and values, in turn. */
    public static AttributeSet attrs(Object... attributes) {
        AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        for (int i = 0; i < attributes.length; i += 2) {
            builder.addAttribute((Integer) attributes[i], (String) attributes[i + 1]);
        }
        return builder.build();
    }

    public static <T extends View> T layout(T view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return view;
    }

    public static boolean touch(View view, int action, float x, float y) {
        return view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    public static int centre(Drawable drawable) {
        return pixel(drawable, 0);
    }

    /** The pixel dx to the left of the drawable's centre, drawn at its own size. */
    public static int pixel(Drawable drawable, int dx) {
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(width / 2 - dx, height / 2);
    }

    public static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }
}
