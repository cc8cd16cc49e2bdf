/*
 * Touch tests for HuePicker, SatValPicker and AlphaPicker, plus a drawing test for PreviewView.
 * Each picker gets a click listener that reads the colour from a Bundle in the view's tag, under
 * "color", and appends it to heard. Each test then compares the colours reported, one per touch,
 * in order. A touch past a picker's edge reports that edge's colour.
 */
package com.galrovex.nrg.skins.ui.color.colorpicker;

import static com.galrovex.nrg.skins.ui.Views.attrs;
import static com.galrovex.nrg.skins.ui.Views.layout;
import static com.galrovex.nrg.skins.ui.Views.pixel;
import static com.galrovex.nrg.skins.ui.Views.touch;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.galrovex.nrg.skins.ui.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest {

    private final Application app = Views.app();
    private final List<Integer> heard = new ArrayList<>();

    /**
     * Colours arrive through an OnClickListener, with the value stored in the tag of the view that
     * fired, not passed as an argument.
     */
    private <T extends View & Picker> T listen(T picker, int width, int height) {
        picker.setOnColorChangedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                heard.add(((Bundle) v.getTag()).getInt("color"));
            }
        });
        return layout(picker, width, height);
    }

    @Test
    public void eachPickerReportsTheTouchedColour() {
        HuePicker hue = listen(new HuePicker(app, attrs()), 40, 600);
        // On the 40x600 strip, y 300 (the midpoint) reports 0xFF00FFFF, and y 700, past the bottom
        // edge, reports 0xFFFF0000.
        touch(hue, MotionEvent.ACTION_DOWN, 20, 300);
        touch(hue, MotionEvent.ACTION_MOVE, 20, 700);
        assertEquals(List.of(0xFF00FFFF, 0xFFFF0000), heard);

        heard.clear();
        SatValPicker satVal = listen(new SatValPicker(app, attrs()), 200, 200);
        // Setting blue first fixes the hue. The top-right corner (200, 0) then gives back full
        // saturation and value, 0xFF0000FF. The left edge halfway down (0, 100) gives zero
        // saturation at half value, grey 0xFF808080.
        satVal.setColor(0xFF0000FF);
        touch(satVal, MotionEvent.ACTION_DOWN, 200, 0);
        touch(satVal, MotionEvent.ACTION_MOVE, 0, 100);
        assertEquals(List.of(0xFF0000FF, 0xFF808080), heard);

        heard.clear();
        AlphaPicker alpha = listen(new AlphaPicker(app, attrs()), 200, 20);
        alpha.setColor(0xFFFF0000);
        // x 100 of 200 reports half alpha, 0x7F. x -50, past the left edge, reports full alpha.
        touch(alpha, MotionEvent.ACTION_DOWN, 100, 10);
        touch(alpha, MotionEvent.ACTION_MOVE, -50, 10);
        assertEquals(List.of(0x7FFF0000, 0xFFFF0000), heard);
    }

    @Test
    public void thePreviewShowsThePreviousAndTheCurrentColour() {
        PreviewView preview = layout(new PreviewView(app, attrs()), 100, 40);
        Paint paint = new Paint();
        paint.setColor(0xFFFF0000);
        // The paint's colour changes after setPaint. The left half (x 25) keeps the red that was
        // set first, while the right half (x 75) shows the paint's later blue.
        preview.setPaint(paint);
        paint.setColor(0xFF0000FF);
        assertEquals(0xFFFF0000, pixel(preview, 25, 20));
        assertEquals(0xFF0000FF, pixel(preview, 75, 20));
    }
}
