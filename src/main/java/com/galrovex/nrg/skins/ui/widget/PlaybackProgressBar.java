/*
 * Marker interface with no methods, implemented by CircleSeekBar.
 */
package com.galrovex.nrg.skins.ui.widget;

public interface PlaybackProgressBar {
}
