package com.galrovex.nrg.skins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.galrovex.nrg.player.db.MusicLibrary;
import com.galrovex.nrg.skins.provider.SkinsContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;

/**
 * What a device with the player gives the skin, for the tests and examples: the player package,
 * its music-library provider and the skin's signature.
 */
public final class Host {

    public static final String PLAYER = "com.galrovex.nrg.player";

    public static void installPlayer(int versionCode) {
        PackageInfo player = new PackageInfo();
        player.packageName = PLAYER;
        player.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(player);
    }

    /** Signs the skin's package, as a device install does; Robolectric's has no signature. */
    public static void signSkin() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo own = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        own.signatures = new Signature[] { new Signature("0102") };
        shadowOf(app.getPackageManager()).installPackage(own);
    }

    /** Registers the player's provider with the given number of immutable presets. */
    public static void registerProvider(int presets) {
        Robolectric.setupContentProvider(MusicLibrary.class, MusicLibrary.AUTHORITY);
        for (int i = 0; i < presets; i++) {
            ContentValues preset = new ContentValues();
            preset.put("immutable", "true");
            RuntimeEnvironment.getApplication().getContentResolver().insert(SkinsContract.ColorsPresets.uri, preset);
        }
    }

    /** The colours (properties 0, 1, 2) of a preset in the provider. */
    public static int[] colors(int preset) {
        int[] colors = new int[3];
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(SkinsContract.Colors.uri,
                new String[] { "property", "color" }, "preset = ? AND property < 3", new String[] { String.valueOf(preset) }, null);
        while (c.moveToNext()) {
            colors[c.getInt(0)] = c.getInt(1);
        }
        c.close();
        return colors;
    }

    /**
     * A new player process that showed the player's own look until this skin was chosen:
     * SkinController reads the previous skin package from the preferences again.
     */
    public static void skinChosenAfterThePlayersLook() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("previous ui package", PLAYER).commit();
        staticField("previousUiPackage").set(null, null);
    }

    /** Waits for the day/night work that SkinController has handed to its executor. */
    public static void awaitDayNightCheck() throws Exception {
        ExecutorService executor = (ExecutorService) staticField("executor").get(null);
        if (executor != null) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                }
            }).get();
        }
    }

    private static Field staticField(String name) throws NoSuchFieldException {
        Field field = SkinController.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
