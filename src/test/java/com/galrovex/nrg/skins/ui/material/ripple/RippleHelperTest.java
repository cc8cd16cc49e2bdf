/*
 * Checks the ripple drawn by a ColorFilterLinearLayout and when SkinController creates one. A
 * touch at the centre changes a nearby pixel 100 ms later while the far corner stays as it was,
 * and after a further second the view looks as it did before the touch. createRippleEffect returns
 * a helper for the app's own context but null for a context that reports the player's package
 * name.
 */
package com.galrovex.nrg.skins.ui.material.ripple;

import static com.galrovex.nrg.skins.ui.Views.attrs;
import static com.galrovex.nrg.skins.ui.Views.layout;
import static com.galrovex.nrg.skins.ui.Views.pixel;
import static com.galrovex.nrg.skins.ui.Views.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.MotionEvent;
import android.view.View;

import com.galrovex.nrg.skins.SkinController;
import com.galrovex.nrg.skins.ui.Views;
import com.galrovex.nrg.skins.ui.color.filter.ColorFilterLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RippleHelperTest {

    private final Application app = Views.app();

    @Test
    public void aTouchStartsARippleDrawnOverTheView() {
        // A plain white background makes any ripple drawing show up as a changed pixel.
        ColorFilterLinearLayout layout = layout(new ColorFilterLinearLayout(app, attrs(android.R.attr.background, "#FFFFFFFF")), 100, 100);
        int plain = pixel(layout, 60, 50);

        touch(layout, MotionEvent.ACTION_DOWN, 50, 50);
        // Advancing the Robolectric main looper runs 100 ms of the ripple's animation.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertNotEquals(plain, pixel(layout, 60, 50));
        // After 100 ms the corner (99, 99) has not been reached by the ripple.
        assertEquals(plain, pixel(layout, 99, 99));

        // After a further second the ripple has finished and left no trace.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(plain, pixel(layout, 60, 50));
    }

    @Test
    public void onlyAPackageWithConfRippleEffectGetsRipples() {
        assertNotNull(SkinController.createRippleEffect(new View(app), attrs()));
        Context player = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.galrovex.nrg.player";
            }
        };
        assertNull(SkinController.createRippleEffect(new View(player), attrs()));
    }
}
