/*
 * Shared contract of the pickers: take a colour to show and take a listener for picks.
 */
package com.galrovex.nrg.skins.ui.color.colorpicker;

import android.view.View;

public interface Picker {
    void setColor(int color);

    void setOnColorChangedListener(View.OnClickListener listener);
}
