package com.galrovex.nrg.skins.utils;

public final class AngleUtils {

    /**
     * Angle of (x, y) as a fraction of half a turn, in 0..2. With y zero the atan argument is
     * infinite, which gives a quarter turn; with x and y both zero it is NaN.
     */
    public static double angle(float x, float y) {
        final double sign = Math.signum(x * y);
        double angle = Math.abs(Math.atan(x / y)) / Math.PI;
        if (x > 0 && y <= 0) {
            return angle;
        } else if (y > 0) {
            return 1 - angle * sign;
        } else {
            return 2 - angle;
        }
    }
}
