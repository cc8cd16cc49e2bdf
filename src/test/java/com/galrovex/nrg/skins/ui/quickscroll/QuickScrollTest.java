/*
 * Checks the shape and colour the quick-scroll Pin draws, and that each ViewPropertyHelper setter
 * writes through to the matching property of a View.
 */
package com.galrovex.nrg.skins.ui.quickscroll;

import static com.galrovex.nrg.skins.ui.Views.attrs;
import static com.galrovex.nrg.skins.ui.Views.layout;
import static com.galrovex.nrg.skins.ui.Views.pixel;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.galrovex.nrg.skins.ui.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickScrollTest {

    private final Application app = Views.app();

    @Test
    public void thePinIsAWedgePointingRight() {
        Pin pin = layout(new Pin(app, attrs()), 20, 40);
        // On the 20x40 pin's middle row (y 20), both x 2 and x 18 are filled with 0xE0424242. Near
        // the top at x 18 the pixel is fully transparent, so the shape narrows towards the right.
        assertEquals(0xE0424242, pixel(pin, 2, 20));
        assertEquals(0xE0424242, pixel(pin, 18, 20));
        assertEquals(0, pixel(pin, 18, 2));
    }

    @Test
    public void thePropertyHelperSetsTheViewsOwnProperties() {
        View view = new View(app);
        // Each setter gets a distinct value, so a setter that wrote to the wrong property would
        // fail one of the matching getter checks below.
        ViewPropertyHelper.setAlpha(view, 0.5f);
        ViewPropertyHelper.setPivotX(view, 3);
        ViewPropertyHelper.setPivotY(view, 4);
        ViewPropertyHelper.setRotation(view, 30);
        ViewPropertyHelper.setRotationX(view, 10);
        ViewPropertyHelper.setRotationY(view, 20);
        ViewPropertyHelper.setScaleX(view, 2);
        ViewPropertyHelper.setScaleY(view, 3);
        ViewPropertyHelper.setTranslationX(view, 5);
        ViewPropertyHelper.setTranslationY(view, 6);
        assertEquals(0.5f, view.getAlpha(), 0);
        assertEquals(3, view.getPivotX(), 0);
        assertEquals(4, view.getPivotY(), 0);
        assertEquals(30, view.getRotation(), 0);
        assertEquals(10, view.getRotationX(), 0);
        assertEquals(20, view.getRotationY(), 0);
        assertEquals(2, view.getScaleX(), 0);
        assertEquals(3, view.getScaleY(), 0);
        assertEquals(5, view.getTranslationX(), 0);
        assertEquals(6, view.getTranslationY(), 0);
    }
}
