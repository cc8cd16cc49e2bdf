/*
 * Tests ColorFilterPaint and the ColorFilter views. Colour names map to skin colours. A drawable
 * is either filtered in place or, when it has a pressed colour, wrapped into a state drawable. The
 * parts attribute is a bit mask choosing what gets filtered: 2 compound drawables, 4 the image, 8
 * the text colour, 16 and 32 text colour lists with normal and pressed swapped, 64 the list
 * divider. 3 covers the background and the compound drawables, each with its own colour type.
 * Unknown names and disabled states come out as Views.GREY, and centre() reads the middle pixel of
 * a drawable drawn at its own size.
 */
package com.galrovex.nrg.skins.ui.color.filter;

import static com.galrovex.nrg.skins.ui.Views.BACKGROUND;
import static com.galrovex.nrg.skins.ui.Views.GREY;
import static com.galrovex.nrg.skins.ui.Views.TEXT;
import static com.galrovex.nrg.skins.ui.Views.UI;
import static com.galrovex.nrg.skins.ui.Views.attrs;
import static com.galrovex.nrg.skins.ui.Views.centre;
import static com.galrovex.nrg.skins.ui.Views.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.TextView;

import com.galrovex.nrg.skins.R;
import com.galrovex.nrg.skins.ui.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorFilterPaintTest {

    private static final int PLAIN_GREY = 0xFF9E9E9E;
    private final Application app = Views.app();

    /**
     * mutate() gives each copy its own state, so a filter set on one circle does not show up on
     * another loaded from the same resource.
     */
    private Drawable circle() {
        return app.getResources().getDrawable(R.drawable.bitmap_normal).mutate();
    }

    @Test
    public void aButtonsBackgroundTakesItsColoursByState() {
        ColorFilterButton button = layout(new ColorFilterButton(app, attrs(android.R.attr.background, "@drawable/bitmap_normal",
                R.attr.colorType, "ui", R.attr.secondaryColorType, "text")), 64, 64);
        // The normal state takes colorType "ui", pressed takes secondaryColorType "text", and
        // disabled takes GREY.
        assertEquals(UI, centre(button.getBackground()));
        button.setPressed(true);
        assertEquals(TEXT, centre(button.getBackground()));
        button.setPressed(false);
        button.setEnabled(false);
        assertEquals(GREY, centre(button.getBackground()));
    }

    @Test
    public void colourNamesResolveToTheSkinColours() {
        assertEquals(BACKGROUND, ColorFilterPaint.resolveColor(app, "background"));
        assertEquals(TEXT, ColorFilterPaint.resolveColor(app, "text"));
        assertEquals(UI, ColorFilterPaint.resolveColor(app, "ui"));
        // "none" resolves to 0, a preset name is looked up as a colour resource, and any other
        // unknown name falls back to GREY.
        assertEquals(0, ColorFilterPaint.resolveColor(app, "none"));
        assertEquals(app.getResources().getColor(R.color.preset_1_ui), ColorFilterPaint.resolveColor(app, "preset_1_ui"));
        assertEquals(GREY, ColorFilterPaint.resolveColor(app, "no_such_colour"));
    }

    @Test
    public void withoutAPressedColourTheDrawableIsFilteredInPlace() {
        Drawable circle = circle();
        // A pressed colour of Integer.MAX_VALUE means there is nothing to wrap. The call returns
        // null and filters the drawable itself.
        assertNull(ColorFilterPaint.wrapDrawable(circle, UI, Integer.MAX_VALUE));
        assertEquals(UI, centre(circle));
        // Colour 0 removes the filter again, so the centre shows the drawable's own PLAIN_GREY.
        ColorFilterPaint.setDrawableColor(circle, 0);
        assertEquals(PLAIN_GREY, centre(circle));

        Drawable overlay = circle();
        LayerDrawable twoLayers = new LayerDrawable(new Drawable[] { circle(), overlay });
        // On a LayerDrawable only the first layer is filtered, and the overlay keeps its plain
        // colour.
        ColorFilterPaint.setDrawableColor(twoLayers, UI);
        assertEquals(UI, centre(twoLayers.getDrawable(0)));
        assertEquals(PLAIN_GREY, centre(overlay));
    }

    @Test
    public void aStateDrawableIsUnwrappedBeforeItIsWrappedAgain() {
        Drawable circle = circle();
        Drawable once = ColorFilterPaint.wrapDrawable(circle, UI, TEXT);
        // Wrapping an already wrapped drawable unwraps it first. The result has one layer, the
        // original circle, rather than a wrapper nested in a wrapper.
        LayerDrawable twice = (LayerDrawable) ColorFilterPaint.wrapDrawable(once, TEXT, UI);
        assertEquals(1, twice.getNumberOfLayers());
        assertSame(circle, twice.getDrawable(0));
    }

    @Test
    public void thePartsMaskPicksWhatIsFiltered() {
        ColorFilterTextView compound = layout(new ColorFilterTextView(app, attrs(android.R.attr.drawableLeft, "@drawable/bitmap_normal",
                R.attr.colorType, "ui", R.attr.parts, "2")), 100, 40);
        assertEquals(UI, centre(compound.getCompoundDrawables()[0]));

        ColorFilterImageView image = layout(new ColorFilterImageView(app, attrs(android.R.attr.src, "@drawable/bitmap_normal",
                R.attr.colorType, "ui", R.attr.parts, "4")), 32, 32);
        assertEquals(UI, centre(image.getDrawable()));

        ColorFilterTextView text = layout(new ColorFilterTextView(app, attrs(R.attr.colorType, "ui", R.attr.textType, "text",
                R.attr.parts, "8")), 100, 40);
        assertEquals(TEXT, text.getCurrentTextColor());

        int gray = app.getResources().getColor(R.color.text_gray);
        // Parts 16 gives UI when normal and gray when pressed, and parts 32 swaps the two.
        assertTextColours(UI, gray, new ColorFilterTextView(app, attrs(R.attr.colorType, "ui", R.attr.parts, "16")));
        assertTextColours(gray, UI, new ColorFilterTextView(app, attrs(R.attr.colorType, "ui", R.attr.parts, "32")));

        ColorFilterListView list = layout(new ColorFilterListView(app, attrs(android.R.attr.divider, "@drawable/bitmap_normal",
                R.attr.colorType, "ui", R.attr.parts, "64")), 100, 100);
        assertEquals(UI, centre(list.getDivider()));
    }

    @Test
    public void eachPartKeepsItsOwnColourType() {
        ColorFilterPaint paint = new ColorFilterPaint(app, attrs(R.attr.colorType, "ui", R.attr.backgroundType, "text",
                R.attr.secondaryColorType, "background", R.attr.parts, "3"));
        TextView view = new TextView(app);
        view.setBackground(circle());
        view.setCompoundDrawables(circle(), null, circle(), null);
        paint.applyTo(view, false);
        assertEquals(TEXT, centre(view.getBackground()));
        Drawable[] icons = view.getCompoundDrawables();
        assertEquals(UI, centre(icons[0]));
        assertEquals(UI, centre(icons[2]));

        Drawable progress = circle();
        paint.applyDrawable(progress, "text");
        assertEquals(TEXT, centre(progress));

        ColorFilterListView list = layout(new ColorFilterListView(app, attrs(R.attr.colorType, "ui", R.attr.parts, "64")), 100, 100);
        // A null divider with parts 64 is then redrawn. There is no assertion, so the test only
        // checks that nothing throws.
        list.setDivider(null);
        list.invalidate();
    }

    /**
     * The enabled state gives the normal colour, enabled plus pressed gives the pressed colour,
     * and an empty state set, meaning disabled, must give GREY.
     */
    private static void assertTextColours(int normal, int pressed, TextView view) {
        layout(view, 100, 40);
        ColorStateList colours = view.getTextColors();
        assertEquals(normal, colours.getColorForState(new int[] { android.R.attr.state_enabled }, 0));
        assertEquals(pressed, colours.getColorForState(new int[] { android.R.attr.state_enabled, android.R.attr.state_pressed }, 0));
        assertEquals(GREY, colours.getColorForState(new int[0], 0));
    }

    @Test
    public void eachFilterViewTakesItsColour() {
        Object[] background = { android.R.attr.background, "@drawable/bitmap_normal", R.attr.colorType, "ui" };
        assertEquals(UI, centre(layout(new ColorFilterLinearLayout(app, attrs(background)), 40, 40).getBackground()));
        assertEquals(UI, centre(layout(new ColorFilterRelativeLayout(app, attrs(background)), 40, 40).getBackground()));
        assertEquals(UI, centre(layout(new ColorFilterEditText(app, attrs(background)), 40, 40).getBackground()));

        ColorFilterRatingBar rating = layout(new ColorFilterRatingBar(app, attrs(android.R.attr.progressDrawable, "@drawable/color_bitmap",
                R.attr.colorType, "ui")), 200, 40);
        assertEquals(UI, centre(((LayerDrawable) rating.getProgressDrawable()).getDrawable(0)));

        ColorFilterProgressBar progress = layout(new ColorFilterProgressBar(app, attrs(android.R.attr.progressDrawable, "@drawable/color_bitmap")), 32, 32);
        progress.setProgress(50);
        // This bar has no colorType attribute, yet layer 2 of its progress drawable is expected to
        // be UI. The progress is set to 50 before that layer's centre is sampled.
        assertEquals(UI, centre(((LayerDrawable) progress.getProgressDrawable()).getDrawable(2)));

        ColorFilterInfiniteMarqueeTextView marquee = new ColorFilterInfiniteMarqueeTextView(app, attrs());
        // Calling clearFocus on the marquee view leaves it focused.
        marquee.clearFocus();
        assertTrue(marquee.isFocused());

        // The animation attribute attaches an animation when the view is constructed.
        AnimatedColorFilterImageView animated = new AnimatedColorFilterImageView(app, attrs(R.attr.animation, "@android:anim/fade_in"));
        assertNotNull(animated.getAnimation());
    }
}
