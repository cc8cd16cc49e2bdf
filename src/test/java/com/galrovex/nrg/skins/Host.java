package com.galrovex.nrg.skins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.galrovex.nrg.player.db.MusicLibrary;
import com.galrovex.nrg.skins.provider.SkinsContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
}
