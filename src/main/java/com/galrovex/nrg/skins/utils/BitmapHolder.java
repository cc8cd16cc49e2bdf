/*
 * Holds one BitmapDrawable and hands it out through a getter.
 */
package com.galrovex.nrg.skins.utils;

import android.graphics.drawable.BitmapDrawable;

public final class BitmapHolder {

	private BitmapDrawable drawable;

	public final BitmapDrawable getDrawable() {
		return drawable;
	}

}
