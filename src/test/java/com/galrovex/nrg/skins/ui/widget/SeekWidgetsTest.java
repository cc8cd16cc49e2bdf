/*
 * Tests the custom seek widgets under Robolectric with native graphics. Each widget is laid out at
 * a fixed size and given a tap or a drag at chosen points. It is then checked through getProgress,
 * the shared listener and its drawn pixels. The listener keeps only progress changes marked as
 * made by the user, so heard shows what each touch reported, including a value reported twice when
 * a widget reports on both down and up.
 */
package com.galrovex.nrg.skins.ui.widget;

import static com.galrovex.nrg.skins.ui.Views.attrs;
import static com.galrovex.nrg.skins.ui.Views.layout;
import static com.galrovex.nrg.skins.ui.Views.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Parcelable;
import android.os.Vibrator;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.galrovex.nrg.skins.R;
import com.galrovex.nrg.skins.ui.Views;
import com.galrovex.nrg.skins.ui.widget.eqbar.EqSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeekWidgetsTest {

    private final Application app = Views.app();
    /**
     * Progress values reported as user changes, in order. Tests clear it between cases.
     */
    private final List<Integer> heard = new ArrayList<>();
    private final SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                heard.add(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * A tap is a down followed by an up at the same point.
     */
    private void touch(View view, float x, float y) {
        Views.touch(view, MotionEvent.ACTION_DOWN, x, y);
        Views.touch(view, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void theCircleSeekBarFollowsTheTouchAngleAndSnapsAtItsEnds() {
        CircleSeekBar bar = layout(new CircleSeekBar(app, attrs()), 200, 200);
        bar.setOnSeekBarChangeListener(listener);
        // Angles run clockwise from 12 o'clock around the centre (100, 100). The corner (200, 200)
        // is at 135°, and 135 / 360 * 100 = 37.5 gives 37 on the default scale.
        touch(bar, 200, 200);
        assertEquals(37, bar.getProgress());
        // (110, 0) is about 5.7° past 12 o'clock, which would give 1 but snaps to 0 and starts the
        // vibrator.
        touch(bar, 110, 0);
        assertEquals(0, bar.getProgress());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // (90, 0) is about 354°, near the top end, and also lands on 0. Three taps give three
        // entries.
        touch(bar, 90, 0);
        assertEquals(List.of(37, 0, 0), heard);

        CircleSeekBar fine = layout(new CircleSeekBar(app, attrs(android.R.attr.max, "1000")), 200, 200);
        touch(fine, 200, 100);
        // With max 1000, 3 o'clock at 90° gives 250 and 9 o'clock at 270° gives 750.
        assertEquals(250, fine.getProgress());
        touch(fine, 0, 100);
        assertEquals(750, fine.getProgress());
    }

    @Test
    public void theSeekArcTurnsTheTouchAngleIntoProgress() {
        SeekArc arc = layout(new SeekArc(app, attrs(android.R.attr.max, "360")), 200, 200);
        arc.setOnSeekBarChangeListener(listener);
        // With max 360, one unit is one degree: 3 o'clock is 90 and 6 o'clock is 180.
        touch(arc, 200, 100);
        assertEquals(90, arc.getProgress());
        touch(arc, 100, 200);
        assertEquals(180, arc.getProgress());
        // A tap on the centre has no angle, so progress stays at 180 and nothing is reported.
        touch(arc, 100, 100);
        assertEquals(180, arc.getProgress());
        // (105, 0) is about 2.9° and comes out as 0. (95, 0) at about 357° does too, as the last
        // entry in heard shows.
        touch(arc, 105, 0);
        assertEquals(0, arc.getProgress());
        touch(arc, 0, 100);
        touch(arc, 95, 0);
        assertEquals(List.of(90, 180, 0, 270, 0), heard);

        SeekArc turned = layout(new SeekArc(app, attrs(android.R.attr.max, "360", R.attr.rotation, "180")), 200, 200);
        touch(turned, 200, 100);
        // Turned by 180°, the 90° touch at 3 o'clock reads 90 - 180 = -90, which wraps to 270.
        assertEquals(270, turned.getProgress());
    }

    @Test
    public void theSeekArcDrawsItsInitialProgressAndThumb() {
        SeekArc quarter = layout(new SeekArc(app, attrs(android.R.attr.max, "100", R.attr.progress, "25",
                R.attr.progressColor, "text", R.attr.trackColor, "none")), 200, 200);
        // The arc's radius is (200 - 4) / 2 = 98: progress from 12 to 3 o'clock, no track.
        assertEquals(Views.TEXT, Views.pixel(quarter, 169, 30));
        // The lower right quadrant lies outside the quarter of progress, and there is no track, so
        // it stays transparent.
        assertEquals(0, Views.pixel(quarter, 169, 169));

        // The thumb at progress 0 is centred at 12 o'clock, (100, 2).
        assertNotEquals(0, Views.pixel(layout(new SeekArc(app), 200, 200), 100, 14));
    }

    @Test
    public void theEqSeekBarStepsOnATapAndFollowsADrag() {
        EqSeekBar bar = layout(new EqSeekBar(app, attrs(R.attr.thumbs, "@drawable/eq_thumb")), 200, 40);
        bar.setOnSeekBarChangeListener(listener);
        // Each tap moves one step toward the touch and reports on both down and up, so two taps at
        // x 150 give 1, 1, 2, 2.
        touch(bar, 150, 20);
        touch(bar, 150, 20);
        assertEquals(List.of(1, 1, 2, 2), heard);
        heard.clear();
        // Taps at the left end step down to 0 and then stay at 0.
        touch(bar, 0, 20);
        touch(bar, 0, 20);
        touch(bar, 0, 20);
        assertEquals(List.of(1, 1, 0, 0, 0), heard);

        heard.clear();
        // Dragging from x 16 to x 100, the middle of the 200 px bar, follows the finger to 50,
        // reported on the move and again on the up.
        Views.touch(bar, MotionEvent.ACTION_DOWN, 16, 20);
        Views.touch(bar, MotionEvent.ACTION_MOVE, 100, 20);
        Views.touch(bar, MotionEvent.ACTION_UP, 100, 20);
        assertEquals(List.of(50, 50), heard);

        EqSeekBar turned = layout(new EqSeekBar(app, attrs(R.attr.thumbs, "@drawable/eq_thumb")), 200, 40);
        // Saving under id 1 and restoring into a second bar with the same id carries over progress
        // 50, so one tap at the right end steps to 51.
        SparseArray<Parcelable> state = new SparseArray<>();
        bar.setId(1);
        bar.saveHierarchyState(state);
        turned.setId(1);
        turned.restoreHierarchyState(state);
        turned.setOnSeekBarChangeListener(listener);
        heard.clear();
        touch(turned, 190, 20);
        assertEquals(List.of(51, 51), heard);

        // A bar without the thumbs attribute only has to draw without throwing.
        Views.pixel(layout(new EqSeekBar(app), 200, 40), 100, 20);
    }

    @Test
    public void unlockSlidersKeepWithinTheirDistanceOfRest() {
        HorizontalUnlockSlider line = layout(new HorizontalUnlockSlider(app, attrs()), 500, 40);
        touch(line, 300, 20);
        assertEquals(300, line.getProgress());
        touch(line, 480, 20);
        // A tap at 480 is capped at 416. A later tap at 10, far below, leaves 416 unchanged.
        assertEquals(416, line.getProgress());
        touch(line, 10, 20);
        assertEquals(416, line.getProgress());
        line.setProgress(250);
        touch(line, 10, 20);
        // After setProgress(250), the tap at 10 again leaves progress alone.
        assertEquals(250, line.getProgress());

        CircleUnlockSlider circle = layout(new CircleUnlockSlider(app, attrs(android.R.attr.progressDrawable, "@null")), 200, 200);
        touch(circle, 200, 200);
        assertEquals(250, circle.getProgress());
        touch(circle, 67.5f, 200);
        assertEquals(275, circle.getProgress());
        touch(circle, 0, 200);
        assertEquals(305, circle.getProgress());
        // The tag holds a Bundle whose unlock distance, 55, equals 305 minus the first tap's 250.
        assertEquals(55, ((android.os.Bundle) circle.getTag()).getInt("unlock distance"));
    }
}
