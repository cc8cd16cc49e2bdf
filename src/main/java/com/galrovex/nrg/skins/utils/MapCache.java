/*
 * Keeps one static map for the whole process, which clear() empties.
 */
package com.galrovex.nrg.skins.utils;

import java.util.HashMap;

public final class MapCache {

	private static HashMap map = new HashMap();
	
	public static void clear () {
		map.clear();
	}

}
