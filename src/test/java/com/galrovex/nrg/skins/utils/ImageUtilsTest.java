/*
 * Tests ImageUtils colour and background-theme lookups under Robolectric, using the application's
 * default shared preferences, its content resolver and the shadow package manager. Host helpers
 * prepare each case, either signing the skin or registering a provider before rows are inserted.
 * The tests then check the resource colours, the theme preferences and ids, the skipping of
 * packages by signature, and the colour arithmetic.
 */
package com.galrovex.nrg.skins.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.preference.PreferenceManager;

import com.galrovex.nrg.skins.Host;
import com.galrovex.nrg.skins.R;
import com.galrovex.nrg.skins.SkinController;
import com.galrovex.nrg.skins.provider.SkinsContract;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * After every test, this waits on Host.awaitDayNightCheck before the next test runs.
     */
    @After
    public void finishDayNightCheck() throws Exception {
        Host.awaitDayNightCheck();
    }

    /**
     * Takes column names and values in alternating order and stores each value as a string, so 3
     * becomes "3". An odd count fails on the last name.
     */
    private void insert(android.net.Uri uri, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        app.getContentResolver().insert(uri, values);
    }

    @Test
    public void withoutTheProviderTheColoursComeFromTheSkinResources() throws Exception {
        Host.signSkin();
        new SkinController().setup(app);
        // Primary matches colorAccent, tertiary matches colorBackground and secondary matches
        // colorText.
        assertEquals(app.getResources().getColor(R.color.colorAccent), ImageUtils.getPrimaryColor());
        assertEquals(app.getResources().getColor(R.color.colorBackground), ImageUtils.getTertiaryColor());
        assertEquals(app.getResources().getColor(R.color.colorText), ImageUtils.getSecondaryColor());
    }

    @Test
    public void aBackgroundThemeRowEndsInThePreferences() {
        Host.registerProvider(0);
        insert(SkinsContract.BackgroundThemes.uri, "path", "/themes/wood.png", "repeat", "true");
        // A colour row for preset 4, matching the preset passed to initUiColor.
        insert(SkinsContract.Colors.uri, "property", 3, "color", 1, "preset", 4);
        ImageUtils.initUiColor(app, true, 4);
        assertEquals("/themes/wood.png", prefs.getString("background_theme_pref", null));
        assertTrue(prefs.getBoolean("background_theme_repeat_pref", false));
        // 1 is the _id SQLite gives the first background_themes row.
        assertEquals(1, prefs.getInt("background_theme_id", -1));
    }

    @Test
    public void backgroundThemeIdIsFoundByPathAndRepeat() {
        Host.registerProvider(0);
        insert(SkinsContract.BackgroundThemes.uri, "path", "/themes/wood.png", "repeat", "true");
        insert(SkinsContract.BackgroundThemes.uri, "path", "/themes/wood.png", "repeat", "false");
        // With no background_theme_pref saved, the result is -1 even though rows exist.
        assertEquals(-1, ImageUtils.getBackgroundThemeId(app));
        prefs.edit().putString("background_theme_pref", "/themes/wood.png").putBoolean("background_theme_repeat_pref", false).commit();
        // Both rows share the path, and repeat false picks the second row, _id 2.
        assertEquals(2, ImageUtils.getBackgroundThemeId(app));
    }

    /**
     * Looks for the exact skip message under the ImageUtils log tag.
     */
    private static boolean skipped(String packageName) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ImageUtils")) {
            if (item.msg.equals("Skip package with different signature: " + packageName)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void packagesSignedOtherwiseAreSkipped() throws Exception {
        Host.signSkin();
        PackageInfo player = new PackageInfo();
        player.packageName = Host.PLAYER;
        player.signatures = new Signature[] { new Signature("0304") };
        shadowOf(app.getPackageManager()).installPackage(player);
        ImageUtils.initUiColorsForPackages(app, 0);
        assertTrue(skipped(Host.PLAYER));

        // Clearing the log makes the second check see only the new run's entries.
        ShadowLog.clear();
        player.signatures = new Signature[] { new Signature("0102") };
        shadowOf(app.getPackageManager()).installPackage(player);
        ImageUtils.initUiColorsForPackages(app, 0);
        assertFalse(skipped(Host.PLAYER));
    }

    @Test
    public void darkenHalvesTheValueAndBrightenRaisesIt() {
        // The red channel 0x80 becomes 0x40 when darkened and 0xFF when brightened, and alpha
        // stays 0xFF.
        assertEquals(0xFF400000, ImageUtils.darken(0xFF800000));
        assertEquals(0xFFFF0000, ImageUtils.brighten(0xFF800000));
    }
}
