/*
 * Checks SkinController against a signed skin and a player provider that holds two presets, the
 * state each test starts from. It covers the saved-skin fallback, the signature check, the player
 * version threshold, the preset rows written on a skin change, and the switch between day and
 * night colours. That switch is driven by advancing the main looper 5 s and then waiting on the
 * controller's executor. The @After wait stops that background work from running into the next
 * test.
 */
package com.galrovex.nrg.skins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import com.galrovex.nrg.skins.provider.SkinsContract;
import com.galrovex.nrg.skins.utils.ImageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SkinControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The default shared preferences, where the tests put the saved skin package and the colour
     * preset before calling setup.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void startPlayer() throws Exception {
        Host.signSkin();
        Host.registerProvider(2);
    }

    @After
    public void finishDayNightCheck() throws Exception {
        Host.awaitDayNightCheck();
    }

    /**
     * Reads the skin's colour resources in property order 0, 1, 2, matching Host.colors. For
     * "preset_0" it looks up preset_0_background, preset_0_ui and preset_0_text.
     */
    private int[] skinColors(String preset) {
        String[] names = { "_background", "_ui", "_text" };
        int[] colors = new int[3];
        for (int i = 0; i < 3; i++) {
            colors[i] = app.getResources().getColor(app.getResources().getIdentifier(preset + names[i], "color", app.getPackageName()));
        }
        return colors;
    }

    private SkinController changeSkin() throws Exception {
        Host.skinChosenAfterThePlayersLook();
        SkinController controller = new SkinController();
        controller.setup(app);
        return controller;
    }

    /** The check that SkinController runs every 5 s. */
    private static void checkDayNight() throws Exception {
        // Advancing the looper lets the controller's periodic task post its work. The executor
        // wait then makes that work finish before the assertions read the provider.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Host.awaitDayNightCheck();
    }

    private static void sendLight(ShadowSensorManager sensors, Sensor light, float... readings) {
        for (float lux : readings) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[] { lux }).build());
        }
    }

    @Test
    public void setupFallsBackToThisPackageWhenTheSavedSkinIsNotInstalled() {
        prefs.edit().putString("ui package", "com.galrovex.nrg.skin.missing").commit();
        SkinController controller = new SkinController();
        controller.setup(app);

        // The saved value is overwritten with this package's own name, and the names then resolve
        // to this package's resources.
        assertEquals(app.getPackageName(), prefs.getString("ui package", null));
        assertEquals("Carbo", controller.getStringRes("skin_name"));
        assertEquals(R.layout.welcome_skin, controller.getLayoutId("welcome_skin"));
        assertEquals(R.id.message, controller.getId("message"));
    }

    @Test
    public void aSavedSkinSignedOtherwiseIsNotLoaded() {
        PackageInfo foreign = new PackageInfo();
        foreign.packageName = "com.galrovex.nrg.skin.foreign";
        foreign.applicationInfo = new ApplicationInfo();
        foreign.applicationInfo.packageName = foreign.packageName;
        foreign.signatures = new Signature[] { new Signature("0304") };
        shadowOf(app.getPackageManager()).installPackage(foreign);
        prefs.edit().putString("ui package", foreign.packageName).commit();
        new SkinController().setup(app);
        // A package with a different signature is handled like a missing one, and the preference
        // is reset the same way.
        assertEquals(app.getPackageName(), prefs.getString("ui package", null));
    }

    @Test
    public void playerIsCompatibleFromMinPlayerVersionOn() {
        // With no player installed the answer is false. versionCode 99 is still false, and 100 is
        // the first accepted.
        assertFalse(SkinController.isPlayerCompatible(app, Host.PLAYER));
        Host.installPlayer(99);
        assertFalse(SkinController.isPlayerCompatible(app, Host.PLAYER));
        Host.installPlayer(100);
        assertTrue(SkinController.isPlayerCompatible(app, Host.PLAYER));
    }

    @Test
    public void aSkinChangeWritesThePresetsFromTheSkinColours() throws Exception {
        changeSkin();
        int[] day = skinColors("preset_0");
        // Presets 1 and 2 get the skin's preset_0 and preset_1 colours, and preset 0 also takes
        // the preset_0 colours.
        assertArrayEquals(day, Host.colors(1));
        assertArrayEquals(skinColors("preset_1"), Host.colors(2));
        assertArrayEquals(day, Host.colors(0));
        // ImageUtils gives background as primary, ui as tertiary and text as secondary.
        assertEquals(day[0], ImageUtils.getPrimaryColor());
        assertEquals(day[1], ImageUtils.getTertiaryColor());
        assertEquals(day[2], ImageUtils.getSecondaryColor());
        assertEquals(app.getPackageName(), prefs.getString("previous ui package", null));
    }

    @Test
    public void colorPresetMinusOneLeavesPresetZeroAlone() throws Exception {
        ContentValues own = new ContentValues();
        own.put("property", 0);
        own.put("color", 0xFF123456);
        own.put("preset", 0);
        app.getContentResolver().insert(SkinsContract.Colors.uri, own);
        // A colour preset of -1 must keep the row written into preset 0 above, while preset 1 is
        // still rewritten.
        prefs.edit().putInt("color preset", -1).commit();
        changeSkin();
        assertEquals(0xFF123456, Host.colors(0)[0]);
        assertArrayEquals(skinColors("preset_0"), Host.colors(1));
    }

    @Test
    public void theMedianOfTheLightReadingsSwitchesBetweenDayAndNight() throws Exception {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        sensors.addSensor(light);
        // With a light sensor registered before setup, getDayNightMode returns 2.
        assertEquals(2, changeSkin().getDayNightMode());

        // Readings 3, 9, 4 sort to 3, 4, 9 with median 4 and lead to the night colours. The next
        // batch, 10, 20, 3, sorts to 3, 10, 20 with median 10 and leads back to the day colours.
        sendLight(sensors, light, 3, 9, 4);
        checkDayNight();
        int[] night = skinColors("preset_1");
        assertArrayEquals(night, Host.colors(0));
        assertEquals(night[1], ImageUtils.getTertiaryColor());

        sendLight(sensors, light, 10, 20, 3);
        checkDayNight();
        assertArrayEquals(skinColors("preset_0"), Host.colors(0));
    }

    @Test
    public void withoutALightSensorTheClockDecides() throws Exception {
        changeSkin();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        checkDayNight();
        // With no sensor, hours 6 to 20 inclusive expect the day colours, and any other hour the
        // night colours.
        assertArrayEquals(skinColors(hour >= 6 && hour <= 20 ? "preset_0" : "preset_1"), Host.colors(0));
    }
}
