package com.galrovex.nrg.skins.ui.color.colorpicker;

import android.graphics.Color;

public final class ColorConverter {

    /**
     * Hue (0..360), saturation and value (0..1) of the colour.
     */
    public static float[] toHsv(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv;
    }
}
