/*
 * Checks how ColorBitmapPaint tints the drawables of the ColorBitmap views, by reading pixels from
 * drawables rendered with native graphics. The colour name "ui" resolves to Views.UI, which
 * Views.app() sets up. A pressed state is expected to show ImageUtils.brighten of that colour, and
 * a disabled state to match the bitmap_disabled resource. Pixels are sampled at a drawable's
 * centre (dx 0) and 8 pixels left of it (dx 8). On the five-layer color_bitmap these two points
 * give the tinted colour and plain white respectively, which tells its parts apart.
 */
package com.galrovex.nrg.skins.ui.color.bitmap;

import static com.galrovex.nrg.skins.ui.Views.UI;
import static com.galrovex.nrg.skins.ui.Views.attrs;
import static com.galrovex.nrg.skins.ui.Views.layout;
import static com.galrovex.nrg.skins.ui.Views.pixel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.drawable.Drawable;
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
public class ColorBitmapPaintTest {

    private static final int WHITE = 0xFFFFFFFF;
    private final Application app = Views.app();

    /**
     * Builds a 32x32 image view with bitmap_normal as src, the given skin drawable, and "ui" as
     * the default colour.
     */
    private ColorBitmapImageView image(String drawable) {
        return layout(new ColorBitmapImageView(app, attrs(android.R.attr.src, "@drawable/bitmap_normal",
                R.attr.drawable, drawable, R.attr.defaultColor, "ui")), 32, 32);
    }

    @Test
    public void aFiveLayerDrawableIsTintedIntoItsStates() {
        ColorBitmapImageView view = image("@drawable/color_bitmap");
        Drawable states = view.getDrawable();
        // The point 8 pixels off centre carries the tint, while the centre of the same drawable
        // stays white.
        assertEquals(UI, pixel(states, 8));
        assertEquals(WHITE, pixel(states, 0));

        view.setPressed(true);
        // Pressing switches the state drawable's current child to one tinted with the brightened
        // colour.
        assertEquals(ImageUtils.brighten(UI), pixel(states.getCurrent(), 8));
        view.setPressed(false);
        view.setEnabled(false);
        // When disabled, the current child draws the same colour as the untinted bitmap_disabled
        // resource at the same point.
        assertEquals(pixel(app.getResources().getDrawable(R.drawable.bitmap_disabled), 8), pixel(states.getCurrent(), 8));
    }

    @Test
    public void aPlainDrawableIsTintedWhole() {
        ColorBitmapImageView view = image("@drawable/bitmap_normal");
        // A plain single drawable is tinted all over, centre included.
        assertEquals(UI, pixel(view.getDrawable(), 0));
        view.setPressed(true);
        assertEquals(ImageUtils.brighten(UI), pixel(view.getDrawable().getCurrent(), 0));
    }

    @Test
    public void anImageViewWithNeitherImageNorBackgroundTakesTheSkinDrawableAtItsSize() {
        ColorBitmapImageView view = layout(new ColorBitmapImageView(app, attrs(R.attr.drawable, "@drawable/bitmap_normal",
                R.attr.defaultColor, "ui")), 32, 32);
        // With no src and no background, the view takes the skin drawable. The expected width of
        // 32 matches the laid-out size.
        assertEquals(32, view.getDrawable().getIntrinsicWidth());
        assertEquals(UI, pixel(view.getDrawable(), 0));
    }

    @Test
    public void theBackgroundIsTintedFromItsOwnStyle() {
        ColorBitmapImageButton button = layout(new ColorBitmapImageButton(app, attrs(android.R.attr.src, "@drawable/bitmap_normal",
                android.R.attr.background, "@drawable/bitmap_normal", R.attr.drawable, "@drawable/bitmap_normal",
                R.attr.secondaryDrawable, "@drawable/color_bitmap", R.attr.defaultColor, "ui", R.attr.pressedColor, "ui")), 32, 32);
        // The src follows the default colour UI, but the background, shaped by the color_bitmap
        // secondary drawable, stays white at its centre.
        assertEquals(UI, pixel(button.getDrawable(), 0));
        assertEquals(WHITE, pixel(button.getBackground(), 0));
        // Setting the background again from bitmap_normal yields a background tinted UI at the
        // centre.
        button.setBackgroundResource(R.drawable.bitmap_normal);
        assertEquals(UI, pixel(button.getBackground(), 0));

        ColorBitmapPaint paint = new ColorBitmapPaint();
        // The paint is initialised directly, with no colour attributes, so the colours come only
        // from the apply calls.
        paint.init(app, attrs(R.attr.drawable, "@drawable/bitmap_normal", R.attr.secondaryDrawable, "@drawable/color_bitmap"));
        View view = new View(app);
        view.setBackgroundResource(R.drawable.bitmap_normal);
        // The centre comes out white here as well, as it did for the button's background above.
        paint.applyBackground(view, UI);
        Drawable tinted = view.getBackground();
        assertEquals(WHITE, pixel(tinted, 0));
        // After applySecondaryStyle with 0, a further applyBackground in another colour must leave
        // the same drawable object in place.
        paint.applySecondaryStyle(view, 0);
        paint.applyBackground(view, Views.TEXT);
        assertSame(tinted, view.getBackground());
    }

    @Test
    public void aCheckBoxShowsThePressedImagesWhenChecked() {
        ColorBitmapCheckBox box = layout(new ColorBitmapCheckBox(app, attrs(R.attr.drawable, "@drawable/color_bitmap",
                R.attr.defaultColor, "ui")), 64, 32);
        Drawable button = box.getButtonDrawable();
        Drawable unchecked = button.getCurrent();
        assertEquals(UI, pixel(unchecked, 8));
        box.setChecked(true);
        // Checking the box must swap in a different current drawable, which is also tinted UI at 8
        // pixels off centre.
        assertNotSame(unchecked, button.getCurrent());
        assertEquals(UI, pixel(button.getCurrent(), 8));

        // This box is built in code with no attributes and gets its button drawable afterwards.
        // The test expects it to come out Views.GREY rather than UI.
        ColorBitmapCheckBox made = new ColorBitmapCheckBox(app);
        made.setButtonDrawable(R.drawable.color_bitmap);
        layout(made, 64, 32);
        assertEquals(Views.GREY, pixel(made.getButtonDrawable().getCurrent(), 8));
    }

    @Test
    public void eachColorBitmapViewTakesItsColour() {
        // These shared attributes give a Button and an EditText the same background, and each is
        // expected to be tinted UI 8 pixels off centre.
        Object[] background = { android.R.attr.background, "@drawable/bitmap_normal", R.attr.drawable, "@drawable/color_bitmap",
                R.attr.defaultColor, "ui" };
        assertEquals(UI, pixel(layout(new ColorBitmapButton(app, attrs(background)), 32, 32).getBackground(), 8));
        assertEquals(UI, pixel(layout(new ColorBitmapEditText(app, attrs(background)), 32, 32).getBackground(), 8));

        ColorBitmapImageButton imageButton = layout(new ColorBitmapImageButton(app, attrs(android.R.attr.src, "@drawable/bitmap_normal",
                android.R.attr.background, "@drawable/bitmap_normal", R.attr.drawable, "@drawable/color_bitmap",
                R.attr.secondaryDrawable, "@drawable/color_bitmap", R.attr.defaultColor, "ui", R.attr.pressedColor, "text")), 32, 32);
        assertEquals(UI, pixel(imageButton.getDrawable(), 8));
        // pressedColor "text" drives the background to TEXT, while the src keeps the default
        // colour UI.
        assertEquals(Views.TEXT, pixel(imageButton.getBackground(), 8));

        ColorBitmapSeekBar seekBar = layout(new ColorBitmapSeekBar(app, attrs(android.R.attr.progressDrawable, "@drawable/color_bitmap",
                R.attr.drawable, "@drawable/color_bitmap", R.attr.defaultColor, "ui")), 200, 32);
        assertEquals(UI, pixel(seekBar.getThumb(), 8));
        // The progress drawable is the five-layer color_bitmap, and the test checks the centre of
        // its layer at index 2.
        assertEquals(UI, pixel(((android.graphics.drawable.LayerDrawable) seekBar.getProgressDrawable()).getDrawable(2), 0));
    }
}
