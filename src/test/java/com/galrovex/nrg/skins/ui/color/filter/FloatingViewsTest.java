/*
 * Tests ColorFilterFloatingActionButton and ColorFilterRevealFloatMenu. On the button, tintColor
 * colours the body and filterColor the icon, and pressing brightens the body with
 * ImageUtils.brighten. With no attributes, the body shows ImageUtils.getTertiaryColor() until
 * setBaseColor replaces it. The button must also come back from hidden at full scale, and the
 * reveal menu filters its background like the other filter views.
 */
package com.galrovex.nrg.skins.ui.color.filter;

import static com.galrovex.nrg.skins.ui.Views.TEXT;
import static com.galrovex.nrg.skins.ui.Views.UI;
import static com.galrovex.nrg.skins.ui.Views.attrs;
import static com.galrovex.nrg.skins.ui.Views.centre;
import static com.galrovex.nrg.skins.ui.Views.layout;
import static com.galrovex.nrg.skins.ui.Views.pixel;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.galrovex.nrg.skins.R;
import com.galrovex.nrg.skins.ui.Views;
import com.galrovex.nrg.skins.utils.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloatingViewsTest {

    private final Application app = Views.app();

    @Test
    public void theFloatingButtonTakesItsTintAndIconFilter() {
        ColorFilterFloatingActionButton button = layout(new ColorFilterFloatingActionButton(app, attrs(
                android.R.attr.src, "@drawable/bitmap_normal", R.attr.tintColor, "ui", R.attr.filterColor, "text")), 56, 56);
        // The icon centre is filtered to TEXT, while the point (28, 6), near the top of the
        // 56-pixel body, shows the tint UI.
        assertEquals(TEXT, centre(button.getImageDrawable()));
        assertEquals(UI, pixel(button, 28, 6));
        button.setPressed(true);
        assertEquals(ImageUtils.brighten(UI), pixel(button, 28, 6));

        ColorFilterFloatingActionButton plain = layout(new ColorFilterFloatingActionButton(app, attrs()), 56, 56);
        // The centre point (28, 28) is checked here because this button has no icon.
        assertEquals(ImageUtils.getTertiaryColor(), pixel(plain, 28, 28));
        plain.setBaseColor(TEXT);
        plain.invalidate();
        assertEquals(TEXT, pixel(plain, 28, 28));
    }

    @Test
    public void theFloatingButtonHidesAndShowsBySetVisibility() {
        ColorFilterFloatingActionButton button = new ColorFilterFloatingActionButton(app, attrs());
        button.setVisibility(View.GONE);
        assertEquals(View.GONE, button.getVisibility());
        button.setVisibility(View.VISIBLE);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.setVisibility(View.INVISIBLE);
        assertEquals(View.INVISIBLE, button.getVisibility());
        button.setVisibility(View.VISIBLE);
        // After being hidden and shown again, the button's X scale is back at 1.
        assertEquals(1f, button.getScaleX(), 0f);
    }

    @Test
    public void theRevealMenuFiltersItsBackground() {
        ColorFilterRevealFloatMenu menu = layout(new ColorFilterRevealFloatMenu(app, attrs(
                android.R.attr.background, "@drawable/bitmap_normal", R.attr.colorType, "ui")), 40, 40);
        assertEquals(UI, centre(menu.getBackground()));
    }
}
