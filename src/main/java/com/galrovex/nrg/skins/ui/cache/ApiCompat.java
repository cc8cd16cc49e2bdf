package com.galrovex.nrg.skins.ui.cache;

import android.os.Build;

//в этом классе будут собраны методы различных api, чтоб запускаться на старых устройствах
public final class ApiCompat {

    /**
     * Check if OS version has honeycomb.
     *
     * @return <code>true</code> if running on a device with api version 11 or above
     */
    public static boolean hasHoneycomb() {
        // True on API 11 and above; the callers use it to enable bitmap reuse.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

}
