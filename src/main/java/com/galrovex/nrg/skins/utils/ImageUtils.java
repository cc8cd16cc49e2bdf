/*
 * Holds the app's UI colours in static fields, loaded from the skins content provider for a preset
 * or else taken from resources, and adjusts colour brightness in HSV space. initUiColor reads
 * (property, color) rows for one preset and maps property codes to the primary, tertiary and
 * secondary colours. For code 3 it copies a background theme's path and repeat flag into default
 * shared preferences. initUiColorsForPackages runs that load through reflection inside each known
 * package signed with the same key. Once initialized, later calls load nothing unless force is
 * true.
 */
package com.galrovex.nrg.skins.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.galrovex.nrg.skins.SkinController;
import com.galrovex.nrg.skins.SkinResources;
import com.galrovex.nrg.skins.provider.SkinsContract;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ImageUtils {

	/**
	 * Set by initUiColor, or from resources when its query yields no cursor; 0 until then.
	 */
	private static int primaryColor;
	private static int secondaryColor;
	private static int tertiaryColor;

	private static int oldColor;

	/**
	 * Darkens color by halving its brightness
	 * 
	 * @param color
	 *            color to darken
	 * @return darker color
	 */
	public static int darken(final int color) {
		return adjustBrightness(color, 0.5f);
	}

	/**
	 * Scales the HSV value component: darken passes 0.5, so a colour at value 0.9 comes back at
	 * 0.45 with hue and saturation kept.
	 */
	private static int adjustBrightness(final int color, final float factor) {

		final float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);

		hsv[2] *= factor;
		return Color.HSVToColor(hsv);
	}

	/**
	 * check if colors were retrieved already and if they were, skip whole thing
	 * */
	private static boolean initialized;

	public static void initUiColors(Context context) {
		initUiColorsForPackages(context, 0);
	}

	/**
	 * For each known package signed with this app's key, loads this class through that package's
	 * code and calls its initUiColor with force set, so that copy reloads preset presetId.
	 */
	public static void initUiColorsForPackages(Context context, int presetId) {
		ArrayList<String> knownPackages = SkinController.getKnownPackages();
		PackageManager pm = context.getPackageManager();
		for (String packageName : knownPackages) {
			try {
				if (pm.checkSignatures(context.getPackageName(), packageName) != PackageManager.SIGNATURE_MATCH) {
					Logger.w("ImageUtils", "Skip package with different signature: " + packageName);
					continue;
				}
				Context c = context.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE|Context.CONTEXT_IGNORE_SECURITY);
				Class<?> clazz = c.getClassLoader().loadClass("com.galrovex.nrg.skins.utils.ImageUtils");
				Method method = clazz.getMethod("initUiColor", Context.class, boolean.class, int.class);
				method.setAccessible(true);
				// For a static method the instance argument is ignored; any failure, such as a
				// package without this class, is logged and the loop moves on.
				method.invoke(clazz.newInstance(), c, true, presetId);
			} catch (Exception e) {
				Logger.e("ImageUtils", "Fail init Image Utils", e);
			}
		}
	}

	public static int getPrimaryColor() {
		return primaryColor;
	}

	public static int getTertiaryColor() {
		return tertiaryColor;
	}

	public static int getSecondaryColor() {
		return secondaryColor;
	}

	/**
	 * Multiplies the value component by 10, so 0.05 becomes 0.5.
	 */
	public static int brighten(final int color) {
		return adjustBrightness(color, 10f);
	}

	public static void initUiColor(Context context, boolean force, int presetId) {
		
		// Runs once unless force is set; initialized is set at the end whether the provider
		// answered or not.
		if (!initialized || force) {
			
			oldColor = PreferenceManager.getDefaultSharedPreferences(context).getInt("old_color", 0);

			ContentResolver resolver = context.getContentResolver();

			Cursor c = null;
			try {
				// A failing query leaves c null, which falls through to the resource colours.
				c = resolver.query(SkinsContract.Colors.uri, new String[] { "property", "color" }, "preset = " + presetId, null, null);
			} catch (Exception e) {
				Logger.e("ImageUtils", "Fail get current preset to init ui colors", e);
			}

			if (c != null) {

				// With no rows the loop body never runs, and the colours keep their earlier
				// values.
				c.moveToFirst();

				while (!c.isAfterLast()) {
					int prop = c.getInt(0);
					// Property codes: 0 primary, 1 tertiary, 2 secondary, 3 background theme id;
					// other codes are skipped.
					switch (prop) {
					case 0:
						primaryColor = c.getInt(1);
						break;
					case 1:
						tertiaryColor = c.getInt(1);
						break;
					case 2:
						secondaryColor = c.getInt(1);
						break;
					case 3:
						int id = c.getInt(1);
						// Only a positive theme id is looked up; its path, repeat flag and id go
						// to default shared preferences.
						if (id > 0) {
							Cursor cc = context.getContentResolver().query(SkinsContract.BackgroundThemes.uri, new String[] { "path", "repeat" }, "_id = ? ",
									new String[] { String.valueOf(id) }, null);
							if (cc != null) {
								if (cc.getCount() > 0) {
									cc.moveToFirst();
									SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
									SharedPreferences.Editor editor = pref.edit();
									editor.putString("background_theme_pref", cc.getString(0));
									// Repeat is stored as true only when the column holds exactly
									// "true".
									editor.putBoolean("background_theme_repeat_pref", cc.getString(1).equals("true"));
									editor.putInt("background_theme_id", id);
									editor.commit();
								}
								cc.close();
							}
						}
						break;
					}
					c.moveToNext();
				}

				try {
					c.close();
				} catch (Exception e) {
					Logger.e("ImageUtils", "Fail close color cursor", e);
				}
				
				String packageName = context.getPackageName();
				// In the player package only, a one-time step guarded by a preference flag writes
				// the accent and text resource colours into the primary and secondary rows of
				// preset 0.
				if ("com.galrovex.nrg.player".equals(packageName)) {
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
					boolean backgroundIssueFixed = prefs.getBoolean("background issue fixed", false);
					if (!backgroundIssueFixed) {
						Resources resources = context.getResources();
						int fixedPrimary = resources.getColor(SkinResources.Color.colorAccent);
						int fixedSecondary = resources.getColor(SkinResources.Color.colorText);
						// Only the colours of preset 0 itself change in memory.
						if (presetId == 0) {
							primaryColor = fixedPrimary;
							secondaryColor = fixedSecondary;
						}
						ContentValues values = new ContentValues();
						values.put("color", fixedPrimary);
						// These updates always target preset 0, whatever presetId was loaded.
						context.getContentResolver().update(SkinsContract.Colors.uri, values, "preset = 0 AND property = 0",null);
						ContentValues values2 = new ContentValues();
						values2.put("color", fixedSecondary);
						context.getContentResolver().update(SkinsContract.Colors.uri, values2, "preset = 0 AND property = 2",null);
						prefs.edit().putBoolean("background issue fixed", true).apply();
					}
				}

			} else {
				// No cursor means the provider gave nothing, so all three colours come from
				// resources.
				Resources resources = context.getResources();
				primaryColor = resources.getColor(SkinResources.Color.colorAccent);
				tertiaryColor = resources.getColor(SkinResources.Color.colorBackground);
				secondaryColor = resources.getColor(SkinResources.Color.colorText);
			}
			initialized = true;
		}
	}
	
	/**
	 * Returns the stored theme id. When none is stored, it looks up the id matching the stored
	 * path and repeat flag (defaults "default" and true) and gives -1 when no row matches; the
	 * found id is not written back.
	 */
	public static int getBackgroundThemeId(Context context) {
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		int id = prefs.getInt("background_theme_id", -1);
		
		if (id < 0) {

			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			boolean repeat = pref.getBoolean("background_theme_repeat_pref", true);
			String path = pref.getString("background_theme_pref", "default");

			Cursor cursor = context.getContentResolver().query(SkinsContract.BackgroundThemes.uri, new String[] { "_id" }, "path=? and repeat=?",
					new String[] { path, (repeat ? "true" : "false") }, null);

			if (cursor != null) {

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					id = cursor.getInt(0);
				}

				cursor.close();
			}
		}

		return id;
	}
}
