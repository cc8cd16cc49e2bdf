/*
 * Holds the content URIs for the background theme, color preset and color tables; each URI is
 * parsed once, when its nested class is first used.
 */
package com.galrovex.nrg.skins.provider;

import android.net.Uri;

public final class SkinsContract {
    public static final class BackgroundThemes {
        public static final Uri uri;

        static {
            uri = Uri.parse("content://com.galrovex.nrg.plyaer.db.MusicLibruary/background_themes");
        }
    }

    public static final class ColorsPresets {
        public static final Uri uri;

        static {
            uri = Uri.parse("content://com.galrovex.nrg.plyaer.db.MusicLibruary/colors_preset");
        }
    }

    public static final class Colors {
        public static final Uri uri;

        static {
            // SkinController deletes and bulk-inserts rows here, keyed by preset and property.
            uri = Uri.parse("content://com.galrovex.nrg.plyaer.db.MusicLibruary/colors");
        }
    }
}
