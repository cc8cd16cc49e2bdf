/*
 * Tests the tutorial overlay under Robolectric with native graphics on a 480x800 dp screen. The
 * setup puts a 100x40 preview at the top left and an 80x50 download button at the top right, lays
 * a HelpView over both, attaches the screen to an activity and lays it out. The tests move through
 * the pages with the next, previous and close buttons and with taps on the pages, and they read
 * pixels of the hole overlay. A click listener on the help view records the tag of the clicked
 * view, so each test can see how the tutorial ended.
 */
package com.galrovex.nrg.skins.ui.tutorial;

import static com.galrovex.nrg.skins.ui.Views.attrs;
import static com.galrovex.nrg.skins.ui.Views.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galrovex.nrg.skins.R;
import com.galrovex.nrg.skins.ui.Views;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class HelpViewTest {

    private final Application app = Views.app();
    /**
     * Tags passed to the help view's click listener, in order: false after close, true after
     * finishing on the last page, null after the view is hidden by setVisibility.
     */
    private final List<Object> heard = new ArrayList<>();
    private HelpView help;
    private ViewPager pager;

    @Before
    public void tutorialOverItsTargets() {
        FrameLayout screen = new FrameLayout(app);
        View preview = new View(app);
        preview.setId(R.id.preview);
        screen.addView(preview, new FrameLayout.LayoutParams(100, 40));
        View button = new View(app);
        button.setId(R.id.download_button);
        screen.addView(button, new FrameLayout.LayoutParams(80, 50, Gravity.END));
        // The attributes name two resource arrays, one of page layouts and one of target view ids,
        // which the help view reads for its pages.
        help = new HelpView(app, attrs(R.attr.pageLayouts, "@array/help_pages", R.attr.targetViewIds, "@array/help_targets"));
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                heard.add(v.getTag());
            }
        });
        screen.addView(help);
        // The pager makes its pages once it is in a window.
        Robolectric.setupActivity(Activity.class).setContentView(screen);
        // With the screen at 480x800 pixels, the Gravity.END button spans x 400 to 480 and y 0 to
        // 50, and the preview spans x 0 to 100 and y 0 to 40.
        layout(screen, 480, 800);
        pager = help.findViewById(R.id.help_pager);
    }

    @Test
    public void theFirstPageCutsItsHoleOnFirstShow() {
        View hole = help.findViewById(R.id.help_hole);
        // (50, 20) is the preview's centre and sits inside the hole, so it is transparent. (440,
        // 25) is the button's centre and is still covered by the overlay.
        assertEquals(0, Views.pixel(hole, 50, 20));
        assertNotEquals(0, Views.pixel(hole, 440, 25));

        // Detaching and re-adding the hole view must leave the button covered, so the hole is not
        // moved onto the button when the view is reattached.
        ViewGroup container = (ViewGroup) hole.getParent();
        container.removeView(hole);
        container.addView(hole);
        assertNotEquals(0, Views.pixel(hole, 440, 25));
    }

    @Test
    public void nextPreviousAndCloseLeadThroughTheTutorial() {
        assertEquals(0, pager.getCurrentItem());
        help.findViewById(R.id.help_next_button).performClick();
        assertEquals(1, pager.getCurrentItem());
        help.findViewById(R.id.help_prev_button).performClick();
        assertEquals(0, pager.getCurrentItem());
        help.findViewById(R.id.help_close_button).performClick();
        assertEquals(View.GONE, help.getVisibility());
        // Only the close button reached the listener, with tag false. The next and previous clicks
        // added nothing.
        assertEquals(List.of(false), heard);
    }

    @Test
    public void aTapOnTheLastPageCompletesTheTutorial() {
        // The next button's parent is the first page's root. Tapping the page itself, not the
        // button, still moves to page 1.
        View firstPage = (View) help.findViewById(R.id.help_next_button).getParent();
        firstPage.performClick();
        assertEquals(1, pager.getCurrentItem());
        View lastPage = (View) help.findViewById(R.id.help_prev_button).getParent();
        lastPage.performClick();
        assertEquals(View.GONE, help.getVisibility());
        assertEquals(List.of(true), heard);

        // Hiding the view again reports a second click with a null tag. Showing it again puts the
        // pager back on page 0.
        help.setVisibility(View.GONE);
        assertNull(heard.get(1));
        help.setVisibility(View.VISIBLE);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aHoleIsCutFromTheTargetsLargerSideRadiusAndWeight() {
        // A 20 px radius and an opaque black overlay make the hole's edge easy to test by pixel.
        HoleView hole = new HoleView(app, attrs(R.attr.holeRadius, "20px", R.attr.overlayColor, "#FF000000"));
        FrameLayout screen = new FrameLayout(app);
        View target = new View(app);
        screen.addView(target, new FrameLayout.LayoutParams(100, 40));
        screen.addView(hole);
        layout(screen, 300, 300);
        ArrayList<Object> targets = new ArrayList<>(List.of(target));
        // One target with weight 0.3, in the same order as the target list.
        hole.setTargets(targets, new ArrayList<Object>(List.of(0.3f)));

        // Drawing into a 300x300 ARGB bitmap gives exact pixel values to compare.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        hole.draw(new Canvas(bitmap));
        // (50 + 20) * 0.3 = 21 around the target's centre (50, 20).
        assertEquals(0, bitmap.getPixel(50 + 19, 20));
        // x 69 is 19 px from the centre, inside the radius of 21, so it is cleared. x 73 is 23 px
        // away, so it keeps the black overlay, as does the far corner.
        assertEquals(0xFF000000, bitmap.getPixel(50 + 23, 20));
        assertEquals(0xFF000000, bitmap.getPixel(200, 200));
    }
}
