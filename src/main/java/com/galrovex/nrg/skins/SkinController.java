/*
 * Chooses which installed package supplies UI resources (colors, strings, layouts, theme) and
 * keeps the color rows in a content provider in step with that choice. setup must run first. It
 * stores the context and resolves the saved UI package. It then builds that package's Resources,
 * context and inflater. If the package differs from the last recorded one, it clears the cache and
 * rewrites the preset rows. Later lookups ask the UI package first; for colors and strings they
 * fall back to the app's own resources when the name is missing there. On first setup a
 * light-sensor listener fills a shared reading list, and a repeating handler message queues
 * day/night checks on a background thread; each check that finds a new mode rewrites the presets
 * and calls setup again.
 */
package com.galrovex.nrg.skins;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.galrovex.nrg.skins.provider.SkinsContract;
import com.galrovex.nrg.skins.ui.material.ripple.RippleHelper;
import com.galrovex.nrg.skins.utils.BitmapHolder;
import com.galrovex.nrg.skins.utils.ImageUtils;
import com.galrovex.nrg.skins.utils.Logger;
import com.galrovex.nrg.skins.utils.MapCache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The controller registers itself as the light-sensor listener, so onSensorChanged runs for each
 * reading once setup has registered it.
 */
public final class SkinController implements SensorEventListener {
    /**
     * Static and shared by all instances; setup appends each resolved UI package that is not
     * already in the list.
     */
    private static ArrayList knownPackages;
    /**
     * Created by the first setup that finds it null, then shared. Being single-threaded, it runs
     * queued day/night checks one after another, never at the same time.
     */
    private static ExecutorService executor;
    /**
     * Maps a property name to the integer stored in the property column of color rows;
     * writePresets uses 0 to 2 the same way and adds 3 for the background theme.
     */
    public static final Map propertyIndex = new HashMap() {
        {
            put("text", 0);
            put("icon", 1);
            put("background", 2);
        }
    };
    private Context context;
    private Resources appResources;
    private String packageName;
    private String uiPackage;
    private Resources uiResources;
    private Context uiContext;
    private LayoutInflater uiInflater;
    private LayoutInflater defaultInflater;
    private boolean initialized;
    private boolean destroyed;
    /**
     * Last mode applied, 0 for day and 1 for night; it starts at day and is changed only by the
     * background check.
     */
    private int currentMode = 0;
    private Sensor lightSensor;
    /**
     * A Handler built with no arguments binds to the constructing thread's looper, so the
     * controller has to be created on a thread that has one.
     */
    private UpdateHandler handler = new UpdateHandler();
    /**
     * Holds up to 50 recent light values, newest last; the sensor callback and the background
     * check change it only while holding the list's own lock.
     */
    private LinkedList lightReadings = new LinkedList();
    private SkinListener listener;
    /**
     * Static, so the last UI package is read from preferences once per process and a change is
     * detected against it.
     */
    private static String previousUiPackage;
    /**
     * Recycled and dropped when the UI package changes, so a bitmap from the old skin is not
     * reused.
     */
    private static BitmapHolder cachedBackground;

    static {
        knownPackages = new ArrayList() {
            {
                add("com.galrovex.nrg.player");
            }
        };
    }

    /**
     * Returns 0 when the UI package has no resource of that name and type; resolveColor and
     * getStringRes take 0 as the cue to fall back to the app's resources.
     */
    private int getResourceId(String name, String type) {
        return uiResources.getIdentifier(name, type, uiPackage);
    }

    /**
     * Returns a RippleHelper only when the view's own package defines a conf_ripple_effect bool
     * that is true; a missing flag (id 0) or a false one gives null, which callers must handle.
     */
    public static RippleHelper createRippleEffect(View v, AttributeSet attrs) {
        Context ctx = v.getContext();
        int flagResId = ctx.getResources().getIdentifier("conf_ripple_effect", "bool", ctx.getPackageName());
        return (flagResId != 0 && ctx.getResources().getBoolean(flagResId) ? new RippleHelper(v, attrs) : null);
    }

    public static ArrayList getKnownPackages() {
        return knownPackages;
    }

    /**
     * A package that is not found counts as version 0. A null context gives false. Example: a
     * minimum of 120 with version 118 installed gives false.
     */
    public static boolean isPlayerCompatible(Context context, String packageName) {
        boolean playerCompatible = false;
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            int installedVersionCode;
            try {
                PackageInfo pi = pm.getPackageInfo(packageName, 0);
                installedVersionCode = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e("[NRG:SkinController]", "Can't find current package info", e);
                installedVersionCode = 0;
            }
            // getIdentifier returns 0 for a missing name, and getInteger then throws
            // Resources.NotFoundException.
            int minVersion = context.getResources().getInteger(
                    context.getResources().getIdentifier("min_player_version", "integer", context.getPackageName()));
            playerCompatible = (minVersion <= installedVersionCode);
        }
        return playerCompatible;
    }

    private int getDefaultResourceId(String name, String type) {
        return appResources.getIdentifier(name, type, packageName);
    }

    /**
     * Replaces preset 0, the current colors. The delete removes every preset 0 row before the
     * insert, so repeated calls never duplicate rows. Property 3 stores a theme id in the color
     * column.
     */
    private static void writePresets(Context context) {
        ContentValues text = new ContentValues();
        text.put("property", 0);
        text.put("color", ImageUtils.getPrimaryColor());
        text.put("preset", 0);
        ContentValues icon = new ContentValues();
        icon.put("property", 1);
        icon.put("color", ImageUtils.getTertiaryColor());
        icon.put("preset", 0);
        ContentValues background = new ContentValues();
        background.put("property", 2);
        background.put("color", ImageUtils.getSecondaryColor());
        background.put("preset", 0);
        ContentValues mode = new ContentValues();
        mode.put("property", 3);
        mode.put("color", ImageUtils.getBackgroundThemeId(context));
        mode.put("preset", 0);
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.delete(SkinsContract.Colors.uri, "preset = 0", null);
        contentResolver.bulkInsert(SkinsContract.Colors.uri, new ContentValues[]{text, icon, background, mode});
    }

    /**
     * A not-found error is swallowed, so the result is false rather than an exception.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (ai != null)
                installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return installed;
    }

    /**
     * Checks the UI package first. If the app's own package also lacks the name, defId is 0 and
     * getColor throws.
     */
    private int resolveColor(String colorName) {
        int id = getResourceId(colorName, "color");
        int color;
        if (id == 0) {
            int defId = getDefaultResourceId(colorName, "color");
            color = appResources.getColor(defId);
        } else {
            color = uiResources.getColor(id);
        }
        return color;
    }

    /**
     * Counts the immutable presets and rewrites the colors of presets 1 through that count from
     * the UI package. Example: preset 2 reads preset_1_background, preset_1_ui and preset_1_text,
     * because resource names start at 0 while preset numbers start at 1.
     */
    private void rewritePresets() {
        Cursor cursor = context.getContentResolver().query(SkinsContract.ColorsPresets.uri, new String[]{BaseColumns._ID},
                "immutable = 'true' OR immutable = 1", null, null);
        int preset_count = cursor.getCount();
        cursor.close();
        for (int i = 1; i <= preset_count; i++) {
            ContentValues text = new ContentValues();
            text.put("property", 0);
            text.put("color", resolveColor("preset_" + (i - 1) + "_background"));
            text.put("preset", i);
            ContentValues icon = new ContentValues();
            icon.put("property", 1);
            icon.put("color", resolveColor("preset_" + (i - 1) + "_ui"));
            icon.put("preset", i);
            ContentValues background = new ContentValues();
            background.put("property", 2);
            background.put("color", resolveColor("preset_" + (i - 1) + "_text"));
            background.put("preset", i);
            ContentResolver contentResolver = context.getContentResolver();
            // Deleting first keeps exactly three rows per preset across repeated calls.
            contentResolver.delete(SkinsContract.Colors.uri, "preset = " + i, null);
            contentResolver.bulkInsert(SkinsContract.Colors.uri, new ContentValues[]{text, icon, background});
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // With no saved choice this defaults to 1. A value of -1 leaves preset 0 as it is.
        int overwrite_preset = prefs.getInt("color preset", 1);
        if (overwrite_preset != -1) {
            ImageUtils.initUiColor(context, true, overwrite_preset);
            writePresets(context);
        }
    }

    /**
     * Preference values 0 and 1 force day and night. Value 2 chooses automatically. Any other
     * value, including -1 from getDayNightMode, falls through and gives 0.
     */
    private int computeMode() {
        int mode = 0;
        int pref = getDayNightMode();
        switch (pref) {
            case 0:
                mode = 0;
                break;
            case 1:
                mode = 1;
                break;
            case 2:
                // With no readings yet, a device that has a sensor keeps its current mode until
                // values arrive; a device without one uses the clock.
                if (lightReadings.size() <= 0) {
                    if (lightSensor != null) {
                        mode = currentMode;
                        break;
                    }
                    long hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    // Hours 6 through 20 inclusive count as day, so 20:59 is day and 21:00 is
                    // night.
                    boolean isDay = (hour <= 20) && (hour >= 6);
                    mode = isDay ? 0 : 1;
                    break;
                }

                // the median of the recent light readings decides between day (0) and night (1)
                synchronized (lightReadings) {
                    // The newest value is saved before sorting and kept after the clear, so the
                    // next check still has one reading even if no new event arrives.
                    float last = (Float) lightReadings.get(lightReadings.size() - 1);
                    Collections.sort(lightReadings);
                    // Example: readings 2, 40 and 8 sort to 2, 8, 40; index 3/2 = 1 gives 8, which
                    // is above 5, so day.
                    int av = ((Float) lightReadings.get(lightReadings.size() / 2)).intValue();
                    mode = (av > 5) ? 0 : 1;
                    lightReadings.clear();
                    lightReadings.add(last);
                }


        }
        return mode;
    }

    public final int getId(String idName) {
        return getResourceId(idName, "id");
    }

    /**
     * The background check calls this again after each mode change. Later calls redo the package
     * resolution but do not start the sensor or the handler again.
     */
    public final void setup(Context context) {
        boolean firstSetup = !initialized;
        initialized = true;
        this.context = context;
        appResources = context.getResources();
        packageName = context.getPackageName();
        defaultInflater = LayoutInflater.from(context);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A saved skin package that is not installed, or not signed like this app, falls back to
        // the app's own package and that choice is saved.
        uiPackage = preferences.getString(context.getResources().getString(SkinResources.StringRes.stringPrefUiPackage), context.getPackageName());
        if (uiPackage == null) {
            uiPackage = packageName;
        }
        if (!packageName.equals(uiPackage) && (!isPackageInstalled(context, uiPackage)
                || context.getPackageManager().checkSignatures(packageName, uiPackage) != PackageManager.SIGNATURE_MATCH)) {
            uiPackage = packageName;
            preferences.edit().putString(context.getResources().getString(SkinResources.StringRes.stringPrefUiPackage), packageName).commit();
        }
        if (!knownPackages.contains(uiPackage)) {
            knownPackages.add(uiPackage);
        }
        try {
            // If the UI package's resources can't be loaded, the app's own are used instead. If
            // both fail, uiResources keeps its earlier value, which is null on first setup.
            uiResources = context.getPackageManager().getResourcesForApplication(uiPackage);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("[NRG:SkinController]", "Fail get ui resource", e);
            try {
                uiResources = context.getPackageManager().getResourcesForApplication(context.getPackageName());
            } catch (PackageManager.NameNotFoundException e1) {
                Logger.e("[NRG:SkinController]", "Fail get package name", e);
            }
        }
        try {
            // Including code and ignoring security lets layouts from another installed package,
            // signed like this app, be inflated with its own theme.
            uiContext = context.createPackageContext(uiPackage, Context.CONTEXT_IGNORE_SECURITY |
                    Context.CONTEXT_INCLUDE_CODE);
            // getIdentifier gives 0 if the package defines no nrgTheme style.
            uiContext.setTheme(uiResources.getIdentifier("nrgTheme", "style", uiPackage));
            uiInflater = (LayoutInflater) uiContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.w("[NRG:SkinController]", "Fail get layout inflator", e);
        }
        if (TextUtils.isEmpty(previousUiPackage)) {
            previousUiPackage = PreferenceManager.getDefaultSharedPreferences(this.context)
                    .getString("previous ui package", this.context.getPackageName());
        }
        if (!uiPackage.equals(previousUiPackage)) {
            Logger.i("[NRG:SkinController]", "Overwrite ui package: " + previousUiPackage + " -> " + uiPackage);
            previousUiPackage = uiPackage;
            PreferenceManager.getDefaultSharedPreferences(this.context).edit()
                    .putString("previous ui package", previousUiPackage).commit();
            MapCache.clear();
            // An error while rewriting presets or recycling the bitmap is logged, not thrown, so
            // setup still finishes.
            try {
                rewritePresets();
                if (cachedBackground != null && cachedBackground.getDrawable() != null) {
                    cachedBackground.getDrawable().getBitmap().recycle();
                    cachedBackground = null;
                }
            } catch (Exception e) {
                Logger.e("[NRG:SkinController]", "Fail to overwrite default preset", e);
            }
        }
        ImageUtils.initUiColors(this.context);
        // The first setup starts the day/night check; the setup of each mode change starts nothing.
        if (firstSetup) {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (lightSensor != null) {
                sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
            // Message 3 starts the repeating day/night check in UpdateHandler.
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Returns the saved choice (default 2, automatic) only when the UI package's color_mode string
     * is "day and night"; otherwise it returns -1.
     */
    public final int getDayNightMode() {
        return "day and night".equals(getStringRes("color_mode")) ?
                PreferenceManager.getDefaultSharedPreferences(this.context).getInt("day_and_night_mode", 2) : -1;
    }

    /**
     * Uses the same lookup-then-fallback order as resolveColor, applied to strings.
     */
    public final String getStringRes(String stringName) {
        int strId = getResourceId(stringName, "string");
        String str;
        if (strId == 0) {
            int defId = getDefaultResourceId(stringName, "string");
            str = appResources.getString(defId);
        } else {
            str = uiResources.getString(strId);
        }
        return str;
    }

    public final int getLayoutId(String layoutName) {
        return getResourceId(layoutName, "layout");
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        synchronized (lightReadings) {
            // Acts as a sliding window: once 50 values are held, the oldest is dropped for each
            // new one.
            if (lightReadings.size() < 50)
                lightReadings.add(event.values[0]);
            else {
                lightReadings.remove(0);
                lightReadings.add(event.values[0]);
            }
        }
    }

    public interface SkinListener {
    }

    /**
     * Each message 3 it handles queues one check on the executor and reposts itself.
     */
    private final class UpdateHandler extends Handler {
        private UpdateHandler() {
        }

        @Override
        public final void handleMessage(Message msg) {
            long delay = -1L;
            switch (msg.what) {
                case 3:
                    // Outside automatic mode no check runs and delay stays -1, so nothing is
                    // reposted and the loop ends; setup starts it only on its first call.
                    if (getDayNightMode() == 2) {
                        executor.execute(new Runnable() {
                            @Override
                            public final void run() {
                                int mode = computeMode();
                                if (currentMode != mode) {
                                    currentMode = mode;
                                    // The value passed on is one more than the mode: 1 for day, 2
                                    // for night.
                                    int uiModeToOpen = mode == 0 ? 1 : 2;
                                    ImageUtils.initUiColorsForPackages(context, uiModeToOpen);
                                    writePresets(context);
                                    // This setup runs on the executor thread, not the handler's
                                    // thread.
                                    setup(context);
                                    if (listener != null) {
                                    }
                                }
                            }
                        });
                        delay = 5000;
                        break;
                    }
            }
            // When destroyed is true, nothing is rescheduled.
            if (!destroyed) {
                // The copy is obtained before removeMessages clears any queued duplicates, so at
                // most one message 3 waits at a time, every 5 seconds.
                Message msg2 = handler.obtainMessage(msg.what);
                handler.removeMessages(msg.what);
                if (delay > 0)
                    handler.sendMessageDelayed(msg2, delay);
            }
        }
    }
}
